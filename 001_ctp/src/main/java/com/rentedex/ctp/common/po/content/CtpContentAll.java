/*
 * JPA entity for table ctp_content_all holding one body of content for a module record.
 * MainbodyManagerImpl queries it by module type and module id or by content data id, builds view
 * beans from it, and inserts, updates or deletes it.
 */
package com.rentedex.ctp.common.po.content;

import com.rentedex.ctp.common.po.BasePO;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 正文（ctp_content_all）
 */
@Entity
@Table(name = "ctp_content_all")
public class CtpContentAll extends BasePO {

	private static final long serialVersionUID = 1L;

	private Long moduleId;
	/**
	 * Stores ModuleType.getKey(), e.g. 6 for news, and the queries match on this key.
	 */
	private Integer moduleType;
	private Long moduleTemplateId;
	@Lob
	private String content;
	/**
	 * Compared with the key of MainbodyType.TXT when rendering; only that type is HTML-escaped.
	 */
	private Integer contentType;
	private Long contentTemplateId;
	/**
	 * Matched by the content data id query and by the optional filter in transContentViewResponse.
	 */
	private Long contentDataId;
	/**
	 * Changed in place by updateContentTitle.
	 */
	private String title;
	private Date createDate;
	private Long createId;
	private Date modifyDate;
	private Long modifyId;
	/**
	 * First ordering key in the list queries, with id breaking ties.
	 */
	private Integer sort;

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public Integer getModuleType() {
		return moduleType;
	}

	public void setModuleType(Integer moduleType) {
		this.moduleType = moduleType;
	}

	public Long getModuleTemplateId() {
		return moduleTemplateId;
	}

	public void setModuleTemplateId(Long moduleTemplateId) {
		this.moduleTemplateId = moduleTemplateId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public Long getContentTemplateId() {
		return contentTemplateId;
	}

	public void setContentTemplateId(Long contentTemplateId) {
		this.contentTemplateId = contentTemplateId;
	}

	public Long getContentDataId() {
		return contentDataId;
	}

	public void setContentDataId(Long contentDataId) {
		this.contentDataId = contentDataId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getCreateId() {
		return createId;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Long getModifyId() {
		return modifyId;
	}

	public void setModifyId(Long modifyId) {
		this.modifyId = modifyId;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
