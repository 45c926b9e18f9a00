/*
 * Shows a menu only to members that OrgManager reports as audit administrators; the login account
 * id passed in is ignored.
 */
package com.rentedex.ctp.menu.check;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.manager.OrgManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditAdminMenuCheck extends AbstractMenuCheck{
	private static final Log log = LogFactory
			.getLog(AuditAdminMenuCheck.class);
	
	private OrgManager orgManager;

	/**
	 * Fetches the orgManager bean from AppContext on first use and caches it in the field.
	 */
	public OrgManager getOrgManager() {
		if(orgManager == null) {
            this.orgManager = (OrgManager)AppContext.getBean("orgManager");
		}
		return orgManager;
	}

	@Override
	public boolean check(long memberId, long loginAccountId) {
		boolean isAdmin = false;
		try {
			isAdmin = getOrgManager().isAuditAdminById(memberId);
		} catch (BusinessException e) {
			// A failed lookup is logged, and the menu stays hidden because isAdmin keeps false.
			log.error("判断是否为单位审计员发生异常", e);
		}
		return isAdmin;
	}
}
