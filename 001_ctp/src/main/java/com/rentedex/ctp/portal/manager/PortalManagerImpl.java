/*
 * Decides whether a user may log in by SMS, and if so returns the phone number to use.
 */
package com.rentedex.ctp.portal.manager;

import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.portal.customize.manager.CustomizeManager;
import com.rentedex.v3x.mobile.message.manager.MobileMessageManager;

/**
 * 门户管理：短信登录须系统、单位启用短信，且人员个人设置smsLoginEnabled为true
 */
public class PortalManagerImpl implements PortalManager {

	private OrgManager orgManager;
	private MobileMessageManager mobileMessageManager;
	private CustomizeManager customizeManager;

	public void setOrgManager(OrgManager orgManager) {
		this.orgManager = orgManager;
	}

	public void setMobileMessageManager(MobileMessageManager mobileMessageManager) {
		this.mobileMessageManager = mobileMessageManager;
	}

	public void setCustomizeManager(CustomizeManager customizeManager) {
		this.customizeManager = customizeManager;
	}

	@Override
	public String smsLoginEnabled(String loginName) throws BusinessException {
		V3xOrgMember member = orgManager.getMemberByLoginName(loginName);
		// Checks stop at the first failure, in this order: the member exists, SMS is usable
		// system-wide, SMS is usable in the member's account, and the setting is exactly "true".
		// So "TRUE" or an unset value gives null.
		if (member == null || !mobileMessageManager.isCanUseSMS() || !mobileMessageManager.isAccountOfCanUseSMS(member.getOrgAccountId())
				|| !"true".equals(customizeManager.getCustomizeValue(member.getId(), "smsLoginEnabled"))) {
			return null;
		}
		// A qualifying member with no phone number also yields null.
		return member.getTelNumber();
	}
}
