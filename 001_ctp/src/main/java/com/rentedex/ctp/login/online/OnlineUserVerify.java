package com.rentedex.ctp.login.online;

import com.rentedex.ctp.common.authenticate.domain.User;

/**
 * Creates the logout log for the given user.
 */
public interface OnlineUserVerify {
    /**
     * 检查是否超过登陆临界值
     * @param maxNumber
     * @param userName
     * @return
     */
    public boolean isExceedMaxLoginNumber(int maxNumber,String userName);
    /**
     * 
     * @param max_clients_ip
     * @return
     */
    public boolean isExceedMaxLoginNumberM1(int max_clients_ip);

	public void createLogoutLog(User user);
}
