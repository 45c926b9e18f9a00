/*
 * Checks identity against the member record that OrgManager returns. The password must equal the
 * stored one exactly. Expiry is the last credential change plus pwd_expiration_time days.
 */
package com.rentedex.ctp.organization.principal;

import com.rentedex.ctp.common.config.SystemConfig;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;

import java.util.Date;

/**
 * 登录身份管理：读人员表；密码有效期为配置项pwd_expiration_time（天）
 */
public class PrincipalManagerImpl implements PrincipalManager {

	private OrgManager orgManager;
	private SystemConfig systemConfig;

	public void setOrgManager(OrgManager orgManager) {
		this.orgManager = orgManager;
	}

	public void setSystemConfig(SystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	private V3xOrgMember getMember(String loginName) {
		try {
			return orgManager.getMemberByLoginName(loginName);
		} catch (BusinessException e) {
			// The checked BusinessException becomes an unchecked IllegalStateException, because
			// these interface methods declare none.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean authenticate(String loginName, String password) {
		V3xOrgMember member = getMember(loginName);
		return member != null && member.getPassword() != null && member.getPassword().equals(password);
	}

	@Override
	public boolean isExist(String loginName) {
		return getMember(loginName) != null;
	}

	@Override
	public Date getPwdExpirationDate(String loginName) {
		Date updated = getCredentialUpdateDate(loginName);
		if (updated == null) {
			return null;
		}
		long days = Long.parseLong(systemConfig.get("pwd_expiration_time"));
		// Days are converted to milliseconds; for example, 90 days after time t gives t +
		// 7776000000. A missing or non-numeric setting makes parseLong throw.
		return new Date(updated.getTime() + days * 24L * 60 * 60 * 1000);
	}

	@Override
	public Date getCredentialUpdateDate(String loginName) {
		V3xOrgMember member = getMember(loginName);
		return member == null ? null : member.getCredentialUpdateDate();
	}
}
