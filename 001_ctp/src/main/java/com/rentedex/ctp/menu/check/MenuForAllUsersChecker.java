package com.rentedex.ctp.menu.check;

/**
 * Shows the menu to every user; both ids are ignored.
 */
public class MenuForAllUsersChecker implements MenuCheck{

	@Override
	public boolean check(long memberId, long loginAccountId) {
		return true;
	}

}
