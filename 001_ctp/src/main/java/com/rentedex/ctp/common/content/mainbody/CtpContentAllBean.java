/*
 * Carries one content record between the stored CtpContentAll entity and the rendering layer,
 * adding fields the entity lacks: rendered HTML, a permission id, a call status, a view state and
 * a free-form attribute map. The entity constructor copies fourteen stored fields in; toContentAll
 * builds a fresh entity from the same fourteen, while updateContentAll writes just five of them
 * onto an entity already loaded. The extra fields are never copied either way, so they must be set
 * on the bean after construction. The view state decides whether isEditable or isReadOnly answers
 * true.
 */
package com.rentedex.ctp.common.content.mainbody;

import com.rentedex.ctp.common.po.content.CtpContentAll;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title       : 正文实体类</p>
 * <p>Description : 使用统一方式组装需要渲染的正文实体类，并带有视图状态</p>
 */
public class CtpContentAllBean {
	
	/**
	 * View states. A new bean starts at viewState_readOnly, which MainbodyService also passes
	 * when it renders read-only HTML.
	 */
	public final static int viewState__editable = 1;	
	public final static int viewState_readOnly = 2;
	/**
	 * Preview, design and print (3 to 5) make both isEditable and isReadOnly return false.
	 */
	public final static int viewState_preview = 3;
	public final static int viewState_design = 4;
	public final static int viewState_print = 5;
	
	private Long					_id;			//本表主键
	private Long					_moduleId;		//模块ID
	private Integer				_moduleType;	//模块类型
	private Long					_moduleTemplateId;//模块模板号
	private String				_content;		//正文内容
	private Integer 				_contentType;	//正文类型
	private Long					_contentTemplateId;//正文模板号
	private Long					_contentDataId;	//正文数据号
	private String				_title;			//标题
	private Date				_createDate;	//创建时间
	private Long					_createId;		//创建者Id
	private Date				_modifyDate;	//修改时间
	private Long					_modifyId;		//修改者Id
	private Integer				_sort;			//排序号
	private String				_contentHtml;	//正文内容前端转换，客户端使用
 	private String				_rightId;		//权限域
	private MainbodyStatus _status;			//调用状态
	private Integer 			_viewState = viewState_readOnly; //视图状态
 	/**
 	 * Created eagerly, so putExtraMap and getAttr never meet a null map.
 	 */
 	private Map<String,Object> _extraMap = new HashMap<String,Object>();
	/**
	 * Leaves every field null except the view state and extra map; callers fill the rest through
	 * setters.
	 */
	public CtpContentAllBean() {
		
	}
	
	public CtpContentAllBean (CtpContentAll contentAll) {
		initialize(contentAll);
	}
	
	/**
	 * A null entity throws NullPointerException at the first getter. Id, module, template, data,
	 * audit, title and sort fields are copied; rightId, contentHtml, status and viewState keep
	 * their defaults.
	 */
	private void initialize(CtpContentAll contentAll) {
		this.setId(contentAll.getId());
		this.setModuleId(contentAll.getModuleId());
		this.setModuleType(contentAll.getModuleType());
		this.setModuleTemplateId(contentAll.getModuleTemplateId());
		this.setContent(contentAll.getContent());
		this.setContentType(contentAll.getContentType());
		this.setContentTemplateId(contentAll.getContentTemplateId());
		this.setContentDataId(contentAll.getContentDataId());
		this.setModifyId(contentAll.getModifyId());
		this.setModifyDate(contentAll.getModifyDate());
		this.setCreateId(contentAll.getCreateId());
		this.setCreateDate(contentAll.getCreateDate());
		this.setTitle(contentAll.getTitle());
		this.setSort(contentAll.getSort());
	}
	
	/**
	 * Returns a new entity on each call; later bean changes do not reach it, and the view-only
	 * fields are dropped.
	 */
	public CtpContentAll toContentAll () {
		CtpContentAll contentAll = new CtpContentAll();
		contentAll.setId(this.getId());
		contentAll.setModuleId(this.getModuleId());
		contentAll.setModuleType(this.getModuleType());
		contentAll.setModuleTemplateId(this.getModuleTemplateId());
		contentAll.setContent(this.getContent());
		contentAll.setContentType(this.getContentType());
		contentAll.setContentTemplateId(this.getContentTemplateId());
		contentAll.setContentDataId(this.getContentDataId());
		contentAll.setModifyId(this.getModifyId());
		contentAll.setModifyDate(this.getModifyDate());
		contentAll.setCreateId(this.getCreateId());
		contentAll.setCreateDate(this.getCreateDate());
		contentAll.setTitle(this.getTitle());
		contentAll.setSort(this.getSort());
		return contentAll;
	}
	
	/**
	 * Only sort, modifier, content, title and modify date change; id, module, templates, data id
	 * and creator on the given entity stay as loaded.
	 */
	public void updateContentAll(CtpContentAll contentAll) {
		contentAll.setSort(getSort());
		contentAll.setModifyId(getModifyId());
		contentAll.setContent(getContent());
		contentAll.setTitle(getTitle());
		contentAll.setModifyDate(getModifyDate());
	}

	public Long getId() {
		return _id;
	}

	public void setId(Long id) {
		this._id = id;
	}

	public Integer getContentType() {
		return _contentType;
	}

	public void setContentType(Integer _contentType) {
		this._contentType = _contentType;
	}

	public Long getModuleId() {
		return _moduleId;
	}

	public void setModuleId(Long _moduleId) {
		this._moduleId = _moduleId;
	}

	public Long getModuleTemplateId() {
		return _moduleTemplateId;
	}

	public void setModuleTemplateId(Long _moduleTemplateId) {
		this._moduleTemplateId = _moduleTemplateId;
	}

	public Integer getSort() {
		return _sort;
	}

	public void setSort(Integer _sort) {
		this._sort = _sort;
	}

	public Long getContentTemplateId() {
		return _contentTemplateId;
	}

	public void setContentTemplateId(Long _contentTemplateId) {
		this._contentTemplateId = _contentTemplateId;
	}

	public Long getContentDataId() {
		return _contentDataId;
	}

	public void setContentDataId(Long _contentDataId) {
		this._contentDataId = _contentDataId;
	}

	public Long getModifyId() {
		return _modifyId;
	}

	public void setModifyId(Long _modifyId) {
		this._modifyId = _modifyId;
	}

	public String getContent() {
		return _content;
	}

	public void setContent(String _content) {
		this._content = _content;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(Date _createDate) {
		this._createDate = _createDate;
	}

	public Long getCreateId() {
		return _createId;
	}

	public void setCreateId(Long _createId) {
		this._createId = _createId;
	}

	public Integer getModuleType() {
		return _moduleType;
	}

	public void setModuleType(Integer _moduleType) {
		this._moduleType = _moduleType;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String _title) {
		this._title = _title;
	}

	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setModifyDate(Date _modifyDate) {
		this._modifyDate = _modifyDate;
	}

	public String getRightId() {
		return _rightId;
	}

	public void setRightId(String rightId) {
		this._rightId = rightId;
	}

	public String getContentHtml() {
		return _contentHtml;
	}

	public void setContentHtml(String _contentHtml) {
		this._contentHtml = _contentHtml;
	}

	public MainbodyStatus getStatus() {
		return _status;
	}

	public void setStatus(MainbodyStatus status) {
		this._status = status;
	}
	
	/**
	 * Compares the boxed view state with an int, so a null view state throws NullPointerException
	 * instead of returning false.
	 */
	public Boolean isEditable(){
		if(this._viewState == viewState__editable){
			return true;
		}else{
			return false;
		}
	}
	public Boolean isReadOnly(){
		if(this._viewState == viewState_readOnly){
			return true;
		}else{			return false;
		}
	}
	
	public Integer getViewState() {
		return _viewState;
	}

	public void setViewState(Integer _viewState) {
		this._viewState = _viewState;
	}
	/**
	 * Returns the live map, raw-typed; changes made through it show up in getAttr.
	 */
	public Map getExtraMap() {
		return _extraMap;
	}
	/**
	 * A repeated key replaces the earlier value.
	 */
	public void putExtraMap(String key,Object v) {
		this._extraMap.put(key, v);
	}
	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public Object getAttr(String key){
		return _extraMap.get(key);
	}
}
