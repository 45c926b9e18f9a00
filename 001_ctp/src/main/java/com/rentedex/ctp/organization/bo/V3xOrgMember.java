/*
 * JPA entity for a member row. Login, role checks, password and expiry checks, and SMS login all
 * read it: OrgManagerImpl compares its role and account, PrincipalManagerImpl its password and
 * credential change date, and PortalManagerImpl its phone and the smsLoginEnabled setting.
 */
package com.rentedex.ctp.organization.bo;

import com.rentedex.ctp.common.po.BasePO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Table;

/**
 * 人员（org_member）。role：accountAdmin、auditAdmin、groupAdmin、systemAdmin 或空（普通用户）；customize 为个人设置
 */
@Entity
@Table(name = "org_member")
public class V3xOrgMember extends BasePO {

	private static final long serialVersionUID = 1L;

	/**
	 * Lookups by login name go through this column, and getMemberByLoginName takes only the first
	 * match.
	 */
	@Column(unique = true)
	private String loginName;
	private String password;
	private Long orgAccountId;
	/**
	 * OrgManagerImpl compares this by exact string equality with role names, so case and spelling
	 * must match exactly.
	 */
	private String role;
	private String telNumber;
	/**
	 * PrincipalManagerImpl adds the configured number of days to this date to get the password
	 * expiry. A null date means no expiry date.
	 */
	private Date credentialUpdateDate;
	private boolean mustUseDog;
	private boolean dogAccessMobile;
	/**
	 * Loaded eagerly into its own table, so getCustomize still works after the Hibernate session
	 * has closed.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "org_member_customize")
	private Map<String, String> customize = new HashMap<String, String>();

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Long getOrgAccountId() {
		return orgAccountId;
	}

	public void setOrgAccountId(Long orgAccountId) {
		this.orgAccountId = orgAccountId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public Date getCredentialUpdateDate() {
		return credentialUpdateDate;
	}

	public void setCredentialUpdateDate(Date credentialUpdateDate) {
		this.credentialUpdateDate = credentialUpdateDate;
	}

	public boolean getMustUseDog() {
		return mustUseDog;
	}

	public void setMustUseDog(boolean mustUseDog) {
		this.mustUseDog = mustUseDog;
	}

	public boolean getDogAccessMobile() {
		return dogAccessMobile;
	}

	public void setDogAccessMobile(boolean dogAccessMobile) {
		this.dogAccessMobile = dogAccessMobile;
	}

	public Map<String, String> getCustomize() {
		return customize;
	}

	public void setCustomize(Map<String, String> customize) {
		this.customize = customize;
	}
}
