package com.rentedex.ctp.login.bo;

/**
 * 菜单
 */
public class MenuBO {
}
