/*
 * Base for menu checks whose default check hides the menu from every user until a subclass
 * overrides it.
 */
package com.rentedex.ctp.menu.check;

public abstract class AbstractMenuCheck implements MenuCheck {

	@Override
	public boolean check(long memberId, long loginAccountId) {
		return false;
	}
}
