/*
 * Finds members and answers role questions by member id. Every method may throw BusinessException.
 */
package com.rentedex.ctp.organization.manager;

import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;

/**
 * 组织机构管理
 */
public interface OrgManager {

	/**
	 * OrgManagerImpl returns null when no member has this login name.
	 */
	V3xOrgMember getMemberByLoginName(String loginName) throws BusinessException;

	/** 是否为该单位的单位管理员 */
	boolean isAdministratorById(long memberId, long accountId) throws BusinessException;

	boolean isAuditAdminById(long memberId) throws BusinessException;

	boolean isGroupAdminById(long memberId) throws BusinessException;

	boolean isSystemAdminById(long memberId) throws BusinessException;
}
