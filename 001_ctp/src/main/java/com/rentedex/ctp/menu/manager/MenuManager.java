/*
 * Declares the lookup of the MenuBO entries that a member may access under a given login account.
 */
package com.rentedex.ctp.menu.manager;

import com.rentedex.ctp.login.bo.MenuBO;

import java.util.List;

public interface MenuManager {
	/**
	 * 返回用户可以访问的应用的MenuBO
	 * @return
	 */
	public List<MenuBO> getAccessMenuBO(long memberId, long loginAccountId);
}
