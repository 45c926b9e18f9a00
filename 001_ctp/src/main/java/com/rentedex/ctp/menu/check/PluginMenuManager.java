package com.rentedex.ctp.menu.check;

/* 空的标记接口 */
public interface PluginMenuManager {
	
}
