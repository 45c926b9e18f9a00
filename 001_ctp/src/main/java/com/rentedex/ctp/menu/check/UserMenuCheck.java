/*
 * Shows a menu only to ordinary users, refusing anyone that OrgManager reports as an account,
 * audit, group or system administrator.
 */
package com.rentedex.ctp.menu.check;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.manager.OrgManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 普通用户
 *
 */
public class UserMenuCheck extends AbstractMenuCheck{
	private static final Log log = LogFactory.getLog(UserMenuCheck.class);
	private OrgManager orgManager;
	public OrgManager getOrgManager() {
		if(orgManager == null) {
			this.orgManager = (OrgManager) AppContext.getBean("orgManager");
		}
		return orgManager;
	}


	@Override
	public boolean check(long memberId, long loginAccountId) {
		// Access starts as allowed, so if any OrgManager call throws, the error is logged and the
		// menu stays visible; results from the calls before the failing one are discarded.
		boolean access = true;
		try {
		// All four checks run even when an earlier one is already true, and only the account-admin
		// check uses loginAccountId.
		boolean isAdmin = getOrgManager().isAdministratorById(memberId, loginAccountId);
		boolean isAuditAdmin = getOrgManager().isAuditAdminById(memberId);
		boolean isGroupAdmin = getOrgManager().isGroupAdminById(memberId);
		boolean isSystemAdmin = getOrgManager().isSystemAdminById(memberId);
		if(isAdmin || isAuditAdmin || isGroupAdmin || isSystemAdmin) {
			access = false;
		}
		} catch (BusinessException e) {
			log.error("判断是否为管理员发生异常", e);
		}
		return access;
		
	}
}
