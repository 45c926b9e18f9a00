/*
 * JPA entity for table ctp_comment_all holding one comment with its module, author, creation time
 * and forward count; Comment copies it into a view object.
 */
package com.rentedex.ctp.common.po.comment;

import com.rentedex.ctp.common.po.BasePO;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 评论（ctp_comment_all）
 */
@Entity
@Table(name = "ctp_comment_all")
public class CtpCommentAll extends BasePO {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds a ModuleType key, such as 1 for collaboration.
	 */
	private Integer moduleType;
	private Long moduleId;
	private Long pid;
	private String content;
	private Long createId;
	private Date createDate;
	/**
	 * Boxed, so an unset count is null rather than 0.
	 */
	private Integer forwardCount;

	public Integer getModuleType() {
		return moduleType;
	}

	public void setModuleType(Integer moduleType) {
		this.moduleType = moduleType;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateId() {
		return createId;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getForwardCount() {
		return forwardCount;
	}

	public void setForwardCount(Integer forwardCount) {
		this.forwardCount = forwardCount;
	}
}
