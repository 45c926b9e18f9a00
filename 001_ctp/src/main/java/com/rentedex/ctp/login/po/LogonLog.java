/*
 * Holds one login record for a member: the account, department and member ids, the logon and
 * logout times and types, the IP address, the online time, and the logon year, month and day as
 * separate integers. It extends BasePO and is Serializable, and its members are plain getters and
 * setters. The one derived value is getLoginType, which turns the stored logonType ordinal into
 * the name of a login_useragent_from constant for display.
 */
package com.rentedex.ctp.login.po;

import com.rentedex.ctp.common.constants.Constants;
import com.rentedex.ctp.common.po.BasePO;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.util.EnumUtil;

import java.io.Serializable;
import java.util.Date;

public class LogonLog extends BasePO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;
	private Long departmentId;
	private Long memberId;

	private Date logonTime;
	private Date logoutTime;

	/**
	 * logonType stores an ordinal of Constants.login_useragent_from, which getLoginType reads
	 * back.
	 */
	private Integer logonType;
	private Integer logoutType;

	private String ipAddress;
	private Integer onlineTime;
	/**
	 * Year, month and day are set separately from logonTime, and nothing in this class keeps them
	 * in step with it.
	 */
	private Integer logonYear;
	private Integer logonMonth;
	private Integer logonDate;
	
	public Integer getLogonDate() {
		return logonDate;
	}

	public void setLogonDate(Integer logonDate) {
		this.logonDate = logonDate;
	}

	public Integer getLogonMonth() {
		return logonMonth;
	}

	public void setLogonMonth(Integer logonMonth) {
		this.logonMonth = logonMonth;
	}

	public Integer getLogonYear() {
		return logonYear;
	}

	public void setLogonYear(Integer logonYear) {
		this.logonYear = logonYear;
	}

	/**
	 * The member object is held alongside memberId, but the setters do not link the two, so
	 * callers keep them consistent.
	 */
	private V3xOrgMember member;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Date getLogonTime() {
		return logonTime;
	}

	public void setLogonTime(Date logonTime) {
		this.logonTime = logonTime;
	}

	public Integer getLogonType() {
	    return logonType;
	}
	
	/**
	 * 直接用于显示出登录终端的描述
	 */
	public String getLoginType(){
	    // A null logonType and an ordinal that the lookup cannot map both fall back to pc, so the
	    // result is never null; for example, a null logonType returns "pc".
	    Constants.login_useragent_from f = null;
	    if(logonType == null){
	        f = Constants.login_useragent_from.pc;
	    }else{
	        f = EnumUtil.getEnumByOrdinal(Constants.login_useragent_from.class,logonType);
	        if(f == null){
                f = Constants.login_useragent_from.pc;
            }  
	    }
	    // name() gives the constant's declared identifier, and callers show it directly as the
	    // terminal description.
	    return f.name();
	}

	public void setLogonType(Integer logonType) {
		this.logonType = logonType;
	}

	public Date getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	public Integer getLogoutType() {
		return logoutType;
	}

	public void setLogoutType(Integer logoutType) {
		this.logoutType = logoutType;
	}

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public Integer getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(Integer onlineTime) {
		this.onlineTime = onlineTime;
	}

	public V3xOrgMember getMember() {
		return member;
	}

	public void setMember(V3xOrgMember member) {
		this.member = member;
	}
}
