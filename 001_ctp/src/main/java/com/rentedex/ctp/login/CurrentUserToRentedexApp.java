/*
 * Builds the message shown to the current user about their login or online state, or returns null
 * when there is nothing to show. A user who is still logging in, who is online or in the leave
 * state, or who is logged in through the email user agent gets null. The two member-limit states
 * map to fixed error texts. Otherwise the online manager reports why the user went offline, and
 * that reason selects a localized message.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.Constants;
import com.rentedex.ctp.common.i18n.ResourceBundleUtil;
import com.rentedex.ctp.common.i18n.ResourceUtil;
import com.rentedex.ctp.login.online.OnlineManager;

import org.apache.log4j.Logger;

public class CurrentUserToRentedexApp {

	private final static Logger LOGGER=Logger.getLogger(CurrentUserToRentedexApp.class);

    /**
     * Shared bean fetched lazily from the application context; initOnlineManager must run before
     * any use of this field.
     */
    private static OnlineManager onlineManager = null;

    private static void  initOnlineManager() {
       if(onlineManager == null ) onlineManager = (OnlineManager) AppContext.getBean("onlineManager");
    }

    /**
    * 获得用户登录的在线状态
    * @return
    */
    public static String getUserOnlineMessage(){

        initOnlineManager();
        User currentUser = AppContext.getCurrentUser();
        Constants.LoginUserState state = null;
        if(currentUser == null){
        	state = Constants.LoginUserState.offline;
        }else{
            // Any login state other than the four checked leaves state null, so it falls through
            // to the offline-message path below.
            if (currentUser.getLoginState() == User.login_state_enum.logging) {
             return null;
            }
            else if (currentUser.getLoginState() == User.login_state_enum.exceed_max_member) {
             return ResourceUtil.getString("login.label.ErrorCode.7");
            }
            else if (currentUser.getLoginState() == User.login_state_enum.exceed_max_member_in_account) {
             return ResourceUtil.getString("login.label.ErrorCode.30");
            }else if(currentUser.getLoginState() == User.login_state_enum.ok){
             state = onlineManager.getOnlineState(currentUser);
             if(Constants.login_useragent_from.email.name().equals(currentUser.getUserAgentFrom())){
             return null;
            }
           }
        }

       if (Constants.LoginUserState.online.equals(state) || Constants.LoginUserState.leave.equals(state)){
        return null;
       }

        // unknown is the default reason, so a request with no current user reads the
        // loginUserState.unknown text.
        Constants.LoginOfflineOperation offlineOperation = Constants.LoginOfflineOperation.unknown;

        //当前用户为空时直接走到这,直接使用默认的错误信息就行
        if(currentUser != null){
         offlineOperation = onlineManager.getOfflineOperation(currentUser);
        }
        String message = null;
        // adminKickoff uses the lookup overload that takes an extra 0 argument. loginAnotherone
        // gives no message in test running mode. Every other reason reads the key loginUserState
        // plus the enum name, e.g. networkOff reads loginUserState.networkOff.
        if (Constants.LoginOfflineOperation.adminKickoff.equals(offlineOperation)) {
         message = ResourceBundleUtil.getString("com.rentedex.v3x.main.resources.i18n.MainResources","loginUserState.adminKickoff",0);
        }else if(Constants.LoginOfflineOperation.loginAnotherone.equals(offlineOperation) && AppContext.isRunningModeTest()){
         message = null;
        }else {
         message = ResourceBundleUtil.getString("com.rentedex.v3x.main.resources.i18n.MainResources","loginUserState."+offlineOperation.name());
        }
        // Diagnostics only: the Exception is built just to record the call stack. A failure while
        // loading the comparison texts is logged and does not change the returned message.
        if (LOGGER.isDebugEnabled() && message != null) {
         try {
          // 纪录下掉线的原因
          String unknownMessage = ResourceBundleUtil.getString("com.rentedex.v3x.main.resources.i18n.MainResources","loginUserState.unknown");
          String networkOffMessage = ResourceBundleUtil.getString("com.rentedex.v3x.main.resources.i18n.MainResources","loginUserState.networkOff");
          if (unknownMessage.equals(message) || networkOffMessage.equals(message)) {
           LOGGER.error("", new Exception("!!! 强迫掉线: " + message));
          }
         } catch (Exception e) {
          LOGGER.error("", e);
         }
        }
        return message;

	}


}
