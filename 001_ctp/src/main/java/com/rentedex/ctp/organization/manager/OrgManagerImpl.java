/*
 * Reads org_member through Hibernate. A login-name lookup returns only the first row. Each role
 * check loads the member by id and compares its role string; the account admin check also compares
 * the account.
 */
package com.rentedex.ctp.organization.manager;

import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.organization.bo.V3xOrgMember;

import java.util.Collections;
import java.util.List;

/**
 * 组织机构管理：读人员表
 */
public class OrgManagerImpl extends BaseHibernateDao<V3xOrgMember> implements OrgManager {

	@Override
	public V3xOrgMember getMemberByLoginName(String loginName) {
		List<V3xOrgMember> list = find("from V3xOrgMember where loginName = :loginName", -1, 1,
				Collections.<String, Object>singletonMap("loginName", loginName));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 人员是否有该角色；accountId不为null时还须属于该单位
	 */
	private boolean hasRole(long memberId, String role, Long accountId) {
		V3xOrgMember member = getHibernateTemplate().get(V3xOrgMember.class, memberId);
		// A missing member or a null role gives false. For example, accountAdmin in account 5
		// passes for accountId 5 but not for 6, while a null accountId skips the account test.
		return member != null && role.equals(member.getRole()) && (accountId == null || accountId.equals(member.getOrgAccountId()));
	}

	@Override
	public boolean isAdministratorById(long memberId, long accountId) {
		return hasRole(memberId, "accountAdmin", accountId);
	}

	@Override
	public boolean isAuditAdminById(long memberId) {
		return hasRole(memberId, "auditAdmin", null);
	}

	@Override
	public boolean isGroupAdminById(long memberId) {
		return hasRole(memberId, "groupAdmin", null);
	}

	@Override
	public boolean isSystemAdminById(long memberId) {
		return hasRole(memberId, "systemAdmin", null);
	}
}
