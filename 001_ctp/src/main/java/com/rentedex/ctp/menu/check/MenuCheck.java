package com.rentedex.ctp.menu.check;

/**
 * 通过配置类来配置显示权限 .
 *
 */
public interface MenuCheck {
	
	/**
	 * 检查是否可以显示菜单
	 * @return true 可以显示菜单，否则不显示
	 */
	public boolean check(long memberId, long loginAccountId);
}
