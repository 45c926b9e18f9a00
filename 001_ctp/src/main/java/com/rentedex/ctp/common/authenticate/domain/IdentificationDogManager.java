/*
 * Singleton that tracks dog sessions in memory and answers whether a login must use a dog.
 * openSession stores a dog id and user name under a random session id, and getDogIdBySessionId
 * returns that pair. Dog records come from the database through DBAgent, per-member rules come
 * from the orgManager bean, and the outside-network rule comes from SystemConfig.
 */
package com.rentedex.ctp.common.authenticate.domain;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.config.SystemConfig;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.util.DBAgent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 身份验证狗管理：狗取自identification_dog表；人员是否必须用狗、能否用移动端取自人员表；
 * 外网是否必须用狗取自配置项dog_required_outside与inner_network（内网地址前缀，逗号分隔）。
 */
public class IdentificationDogManager {

	private static final IdentificationDogManager INSTANCE = new IdentificationDogManager();

	/**
	 * Keyed by the random UUID string that openSession returns.
	 */
	private final Map<String, SessionInfo> sessions = new ConcurrentHashMap<String, SessionInfo>();

	public static IdentificationDogManager getInstance() {
		return INSTANCE;
	}

	/**
	 * USB狗握手成功后打开一个狗会话
	 * @return 狗会话id
	 */
	public String openSession(String dogId, String username) {
		// A random UUID keeps session ids distinct across calls, whatever dog or user opens them.
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, new SessionInfo(dogId, username));
		return sessionId;
	}

	public SessionInfo getDogIdBySessionId(String sessionId) {
		return sessions.get(sessionId);
	}

	public IdentificationDog getDogByEncodeId(String encodeId) {
		List<IdentificationDog> dogs = DBAgent.find("from IdentificationDog where encodeId = :encodeId",
				Collections.<String, Object>singletonMap("encodeId", encodeId));
		// If several rows match, only the first is returned; no match gives null.
		return dogs.isEmpty() ? null : dogs.get(0);
	}

	/**
	 * 从该地址（外网）登录是否必须使用狗
	 */
	public boolean isSystemMustUseDogLogin(String remoteAddr) {
		SystemConfig config = new SystemConfig();
		if (!"true".equals(config.get("dog_required_outside"))) {
			return false;
		}
		// Prefixes are split on commas, ignoring the spaces around them, so "p1 , p2" yields p1
		// and p2. An address that starts with any prefix counts as inner network and needs no dog.
		for (String prefix : config.get("inner_network").split("\\s*,\\s*")) {
			// Empty prefixes are skipped because every address starts with the empty string.
			if (prefix.length() > 0 && remoteAddr != null && remoteAddr.startsWith(prefix)) {
				return false;
			}
		}
		return true;
	}

	public boolean isMustUseDogLogin(String loginName) {
		V3xOrgMember member = getMember(loginName);
		// An unknown login name gives false here and in canAccessMobile.
		return member != null && member.getMustUseDog();
	}

	public boolean canAccessMobile(String loginName) {
		V3xOrgMember member = getMember(loginName);
		return member != null && member.getDogAccessMobile();
	}

	private V3xOrgMember getMember(String loginName) {
		try {
			return ((OrgManager) AppContext.getBean("orgManager")).getMemberByLoginName(loginName);
		} catch (BusinessException e) {
			// The checked BusinessException is wrapped so that callers of these boolean checks
			// need not declare it.
			throw new IllegalStateException(e);
		}
	}

	public static class SessionInfo {
		private final String dogId;
		private final String username;

		SessionInfo(String dogId, String username) {
			this.dogId = dogId;
			this.username = username;
		}

		public String getDogId() {
			return dogId;
		}

		public String getUsername() {
			return username;
		}
	}
}
