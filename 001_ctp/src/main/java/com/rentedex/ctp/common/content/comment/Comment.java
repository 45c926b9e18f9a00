package com.rentedex.ctp.common.content.comment;

import com.rentedex.ctp.common.po.comment.CtpCommentAll;

import java.util.Date;

/**
 * 评论（由评论行复制）
 */
public class Comment {

	public Comment(CtpCommentAll commentAll) {
		this.id = commentAll.getId();
		this.moduleType = commentAll.getModuleType();
		this.moduleId = commentAll.getModuleId();
		this.pid = commentAll.getPid();
		this.content = commentAll.getContent();
		this.createId = commentAll.getCreateId();
		this.createDate = commentAll.getCreateDate();
		this.forwardCount = commentAll.getForwardCount();
	}

	private Long id;
	private Integer moduleType;
	private Long moduleId;
	private Long pid;
	private String content;
	private Long createId;
	private Date createDate;
	private Integer forwardCount;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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
