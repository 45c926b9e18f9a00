/*
 * Applies hardware lock rules to a login request and can resolve the user name from a lock
 * session. A request is rejected with ERROR_IdentificationDog in three cases: the remote address
 * requires a lock, the user must use one, or the session or lock cannot be found. A mobile login
 * that is allowed for the user skips the lock requirements. It returns a name and password pair
 * only when the lock identifies the user; otherwise it returns null.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.IdentificationDog;
import com.rentedex.ctp.common.authenticate.domain.IdentificationDogManager;
import com.rentedex.ctp.common.authenticate.domain.LoginUtil;
import com.rentedex.ctp.common.constants.Constants;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.organization.principal.PrincipalManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 加密锁验证处理.
 */
public class IdentificationDogLoginAuthentication implements LoginAuthentication {

	private PrincipalManager principalManager = null;
	public IdentificationDogLoginAuthentication(){
		if (principalManager == null) {
			principalManager = (PrincipalManager) AppContext.getBean("principalManager");
		}
	}

	@Override
	public String[] authenticate(HttpServletRequest request, HttpServletResponse response)
			throws LoginAuthenticationException {
        IdentificationDogManager idManager = IdentificationDogManager.getInstance();
		
        String dogSessionId = request.getParameter("dogSessionId");
        
        String userAgentFrom = request.getParameter("UserAgentFrom");
        
        // An id beginning with Err or ERR is cleared, so every blank check below treats it as
        // absent.
        if(!isBlank(dogSessionId) && (dogSessionId.startsWith("Err") || dogSessionId.startsWith("ERR"))) {
            dogSessionId = "";            
        }
        
        // Mobile means either the mobile user agent name or anything LoginUtil.isFromM1 accepts;
        // the exemption also needs canAccessMobile to allow the login name.
        boolean isFromMobile = Constants.login_useragent_from.mobile.name().equals(userAgentFrom) || LoginUtil.isFromM1( userAgentFrom) ; 
        
        String loginUserName = request.getParameter("login_username");
        // 判断外网登录 ，移动端只对允许用移动端登录的用户免狗
        if(idManager.isSystemMustUseDogLogin(request.getRemoteAddr()) 
        		&& isBlank(dogSessionId) 
        		&& !(isFromMobile && idManager.canAccessMobile(loginUserName))){
        	// Reached when the remote address requires a lock, no usable session id was sent, and
        	// the mobile exemption does not apply.
        	throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
        }
        
		String password = request.getParameter("login_password");
        
        // Per-user rule: a lock-bound user on an allowed mobile client is accepted with null
        // before any session lookup; without a session id, the user is refused.
        if(!isBlank(loginUserName)){
	        // 判断该用户必须使用硬件锁登录
			if(idManager.isMustUseDogLogin(loginUserName) ) {
				// 如果用户登录是移动端登录
				if ( isFromMobile && idManager.canAccessMobile(loginUserName)) {
					// 可使用移动端登录
					return null;
				}else if (isBlank(dogSessionId)){
					// 没有得到加密锁Session，在( loginUserName != null )的情况下直接取消登录
					throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
				}	
			} 
        }
        
		if (!isBlank(dogSessionId)) {
			// Session info supplies the encoded lock id and the bound user name; if either lookup
			// returns null, the login ends with a lock error.
			IdentificationDogManager.SessionInfo sessionInfo = idManager.getDogIdBySessionId(dogSessionId);
			if(sessionInfo == null) {
				throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
			}
			IdentificationDog dog = idManager.getDogByEncodeId(sessionInfo.getDogId());
			
			if(dog == null) {
				throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
			}

			// 必须使用硬件锁登录的用户不能使用已启用的共享加密锁
			if (  (!isBlank(loginUserName)) && idManager.isMustUseDogLogin(loginUserName) && dog.isEnabled() && dog.isGenericDog()){
				// Lock-bound users may not log in through an enabled shared (generic) lock.
				throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
			}

			// The posted name must equal the session's name, and principalManager must accept the
			// password. An exception becomes ERROR_UNKNOWN_USER, and a false result falls through
			// to the check below.
			if(dog != null && dog.isNeedCheckUsername()) {
				
				// 验证用户名密码
				if(loginUserName == null || !loginUserName.equals(sessionInfo.getUsername())) {
					throw new LoginAuthenticationException(LoginResult.ERROR_IdentificationDog);
				} else {
					loginUserName = sessionInfo.getUsername();
				}
				try {
					if (principalManager.authenticate(loginUserName, password)) {
						return new String[] { loginUserName, password };
					}
				} catch (Exception e) {
					throw new LoginAuthenticationException(LoginResult.ERROR_UNKNOWN_USER);
				}
			}
			
			// An enabled, non-shared lock that skips user checks logs in as the session's user
			// name, replacing the posted name.
			if (dog.isEnabled() && !dog.isGenericDog() && !dog.isNeedCheckUsername()) {
					// 此加密锁已经启用, 且已绑定用户名, 则直接登录
					loginUserName = sessionInfo.getUsername();
					return new String[] { loginUserName, password };
			}
		
		}
		
        return null;
	}

	/**
	 * Blank means null or empty; a whitespace-only string counts as not blank.
	 */
	private static boolean isBlank(String str) {
		return str == null || str.length() == 0;
	}
}
