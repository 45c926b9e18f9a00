/*
 * Offers a process-wide static entry point to content records: callers obtain the singleton
 * through getInstance, and each method forwards to the MainbodyManager bean fetched at that first
 * call. Single-record getters take the first element of the manager's list and map null or empty
 * to null. The HTML getters render through the manager and strip quoted onclick attributes and one
 * icon class from the first result before returning it. The delete overload with a form flag
 * removes the linked form data first, reading its ids from the content row before that row is
 * deleted.
 */
package com.rentedex.ctp.common.content.mainbody;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.po.content.CtpContentAll;
import com.rentedex.ctp.form.service.FormService;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

import www.rentedex.com.utils.DateUtil;

public class MainbodyService {
	private static final Logger logger = Logger.getLogger(MainbodyService.class);
	private static MainbodyService contentService = null;
	
    /**
     * Every public query delegates to this; if setContentManager is given null, they throw
     * NullPointerException.
     */
    private MainbodyManager contentManager;
    
    /**
     * Private so instances come only from getInstance, which also injects the manager.
     */
    private MainbodyService(){
    	
    }
    
    /**
     * The first call creates the instance and fetches "ctpMainbodyManager" from AppContext. Later
     * calls return the same instance; concurrent first calls wait for it.
     */
    public static synchronized MainbodyService getInstance(){
    	if(contentService == null){
    		contentService = new MainbodyService();
    		contentService.setContentManager((MainbodyManager)AppContext.getBean("ctpMainbodyManager"));
    	}
    	return contentService;
    }
	
	//****************************************** 正文组件调用 ************************************************
	/**
	 * 取正文List
	 * @param moduleType
	 * @param moduleId
	 * @param rightId
	 * @return
	 * @throws BusinessException
	 */
	public List<CtpContentAll> getContentList(ModuleType moduleType, long moduleId, String rightId) throws BusinessException{
	    return contentManager.getContentList(moduleType, moduleId, rightId);
	}
	
	/**
	 * 获取正文内容CtpContentall列表 <br>
	 * 说明：Title被显示出来。
	 * @param moduleType
	 * @param moduleId
	 * @return
	 * @throws BusinessException
	 */
	 public List<CtpContentAll> getContentList(ModuleType moduleType, long moduleId) throws BusinessException{
	     // Defaults needSetTitle to true.
	     return getContentList(moduleType, moduleId, true);
	 }
	 
	 /**
	  * 获取正文内容CtpContentall列表 <br>
	  * 
	  * @param moduleType
	  * @param moduleId
	  * @param needSetTitle 是否需要重置title，内部处理：原来title有序号作为文件名则去掉序号再显示给用户
	  * @return
	  * @throws BusinessException
	  */
	 public List<CtpContentAll> getContentList(ModuleType moduleType, long moduleId, boolean needSetTitle) throws BusinessException{
	     return contentManager.getContentListByModuleIdAndModuleType(moduleType, moduleId,needSetTitle);
	 }
	
	public CtpContentAll getContent(ModuleType moduleType, long moduleId) throws BusinessException{
	    List<CtpContentAll> contentList = contentManager.getContentListByModuleIdAndModuleType(moduleType, moduleId);
	    if(contentList == null || contentList.isEmpty()){
	        return null;
	    }
	    // When a module has several content rows, only the first in the manager's order is
	    // returned.
	    return contentList.get(0);
	}
	
	/**
	 * 取正文内容
	 * @param moduleType
	 * @param moduleId
	 * @return
	 * @throws BusinessException
	 */
	public CtpContentAll getContent(int moduleType, long moduleId) throws BusinessException{
	    // Converts the int key with ModuleType.getEnumByKey before the same lookup as the enum
	    // overload.
	    List<CtpContentAll> contentList = contentManager.getContentListByModuleIdAndModuleType(ModuleType.getEnumByKey(moduleType), moduleId);
	    if(contentList == null || contentList.isEmpty()){
	        return null;
	    }
	    return contentList.get(0);
	}
    /**
     * 取渲染好的HTML正文代码
     * @param moduleType
     * @param moduleId
     * @return
     * @throws BusinessException
     */
	public String getContentHTML(int moduleType, long moduleId,String rightId) throws BusinessException{
	    // Only the first bean's HTML is used.
	    List<CtpContentAllBean> contentList = contentManager.transContentViewResponse(ModuleType.getEnumByKey(moduleType), moduleId, CtpContentAllBean.viewState_readOnly, rightId);
	    // Starts empty so a null or empty bean list yields an empty string.
	    String html = "";
	    if(contentList != null && !contentList.isEmpty()){
	    	html = contentList.get(0).getContentHtml();
	    }
	    // Both a missing list and a bean without HTML end as an empty string, so callers never
	    // receive null.
	    if(html != null){
	        // Removes quoted onclick attributes with any spacing around the equals sign; for
	        // example onclick = 'go()' is dropped whole while the other attributes stay.
	        html = html.replaceAll("onclick\\s*=\\s*(\"|\')[^\"\']*(\"|\')" , ""); 
	        // Plain text replace, not a regex, so only that exact text is removed wherever it
	        // appears.
	        html = html.replace("ico16 correlation_form_16", "");
	    }else{
	    	html = "";
	    }
	    return html;
	}
	
	public String getContentHTML(int moduleType, long moduleId) throws BusinessException{
	    // Uses the manager's int overload with no view state or permission id, then applies the
	    // same cleanup as the method above.
	    List<CtpContentAllBean> contentList = contentManager.transContentViewResponse(moduleType, moduleId);
	    String html = "";
	    if(contentList != null && !contentList.isEmpty()){
	    	html = contentList.get(0).getContentHtml();
	    }
	    if(html != null){
	        html = html.replaceAll("onclick\\s*=\\s*(\"|\')[^\"\']*(\"|\')" , ""); 
	        html = html.replace("ico16 correlation_form_16", "");
	    }else{
	    	html = "";
	    }
	    return html;
	}
	
	/**
	 * 取与正文数据相关联的正文信息
	 * @param moduleType
	 * @param contentDataId
	 * @return
	 * @throws BusinessException
	 */
	public List<CtpContentAll> getContentListByContentDataId(int moduleType, long contentDataId) throws BusinessException{
	    return contentManager.getContentListByContentDataIdAndModuleType(moduleType, contentDataId);
	}
	
	/**
	 * 取与正文数据相关联的正文信息
	 * @param moduleType
	 * @param contentDataId
	 * @return
	 * @throws BusinessException
	 */
	public CtpContentAll getContentByContentDataId(int moduleType, long contentDataId) throws BusinessException{
	    // Like getContent, returns the first row found for the data id, or null when there is
	    // none.
	    List<CtpContentAll> contentList = contentManager.getContentListByContentDataIdAndModuleType(moduleType, contentDataId);
	    if(contentList == null || contentList.isEmpty()){
	        return null;
	    }
	    return contentList.get(0);
	}

	/**
	 * 保存或更新正文
	 * @param contentAll
	 * @throws BusinessException
	 */
	public void saveOrUpdateContentAll(CtpContentAll contentAll) throws BusinessException{
	    contentManager.saveOrUpdateContentAll(contentAll);
	}
	
	/**
	 * 删除正文
	 * @param moduleType
	 * @param moduleId
	 * @throws BusinessException
	 */
	public void deleteContentAllByModuleId(ModuleType moduleType, Long moduleId) throws BusinessException{
		contentManager.deleteContentAllByModuleId(moduleType, moduleId);
	}
	
	/**
	 * 删除正文
	 * @param moduleType
	 * @param moduleId
	 * @param deleteFormData
	 * @throws BusinessException
	 */
	public void deleteContentAllByModuleId(ModuleType moduleType, Long moduleId, boolean deleteFormData) throws BusinessException, SQLException{
		// The form data goes first because its ids are read from the content row, which the final
		// call deletes.
		if(deleteFormData){
			// A missing content row, or a null template or data id, throws NullPointerException on
			// the unboxing below before anything is deleted.
			CtpContentAll content = getInstance().getContent(moduleType, moduleId);
    		long formId = content.getContentTemplateId();
    		long masterId = content.getContentDataId();
    		// If this throws, the call below is skipped and the content rows stay in place.
    		FormService.deleteFormData(masterId,formId);
    		logger.info("deleteFormDataId:" + DateUtil.get19DateAndTime() +"moduleType="+ moduleType.getKey()+" delete formId="+formId+"formDataId="+masterId);
		}
		contentManager.deleteContentAllByModuleId(moduleType, moduleId);
	}
	
	public MainbodyManager getContentManager() {
		return contentManager;
	}

	/**
	 * Replaces the manager for every caller, since all share the one instance.
	 */
	public void setContentManager(MainbodyManager contentManager) {
		this.contentManager = contentManager;
	}
}
