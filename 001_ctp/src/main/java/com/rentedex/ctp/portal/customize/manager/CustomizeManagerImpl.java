/*
 * Reads one personal setting from the customize map of the member loaded by id. An unknown member
 * and an unset key both give null.
 */
package com.rentedex.ctp.portal.customize.manager;

import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.organization.bo.V3xOrgMember;

/**
 * 个人设置：读人员的customize
 */
public class CustomizeManagerImpl extends BaseHibernateDao<V3xOrgMember> implements CustomizeManager {

	@Override
	public String getCustomizeValue(Long memberId, String key) {
		V3xOrgMember member = getHibernateTemplate().get(V3xOrgMember.class, memberId);
		return member == null ? null : member.getCustomize().get(key);
	}
}
