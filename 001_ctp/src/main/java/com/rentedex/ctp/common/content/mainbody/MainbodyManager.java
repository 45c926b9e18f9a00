/*
 * Defines the content operations that MainbodyService delegates to: listing, building display
 * beans, saving, deleting and title updates for the content rows attached to a module record.
 * Records are keyed either by the ModuleType enum or by its raw int key, and several lookups come
 * as overloads that add a view state, permission id, row count or content data id.
 */
package com.rentedex.ctp.common.content.mainbody;

import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.mainbody.handler.MainbodyHandler;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.po.content.CtpContentAll;
import com.rentedex.ctp.util.FlipInfo;

import java.util.List;
import java.util.Map;

public interface MainbodyManager {
	public CtpContentAllBean transContentNewResponse(ModuleType moduleType, Long moduleId, MainbodyType type, String rightId) throws BusinessException;
	
	public List<CtpContentAll> getContentList(ModuleType moduleType, Long moduleId, String rightId) throws BusinessException;
	
	/**
	 * MainbodyService calls the four-argument form with viewState_readOnly and uses only the first
	 * bean of the result.
	 */
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId, Integer rowCount) throws BusinessException;
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId) throws BusinessException;
	
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId, Integer rowCount, Long contentDataId) throws BusinessException;
	
	/**
	 * The overload used by the two-argument getContentHTML; it takes no view state or permission
	 * id.
	 */
	public List<CtpContentAllBean> transContentViewResponse(int moduleType, Long moduleId) throws BusinessException;
	
	public boolean transContentSaveOrUpdate(CtpContentAllBean bean) throws BusinessException;
	
	/**
	 * MainbodyService's getContent reads the first element and treats null or empty as no content.
	 */
	public List<CtpContentAll> getContentListByModuleIdAndModuleType(ModuleType moduleType, Long moduleId);
	/**
	 * getContentList passes true here unless the caller chooses otherwise.
	 */
	public List<CtpContentAll> getContentListByModuleIdAndModuleType(ModuleType moduleType, Long moduleId,boolean needSetTitle);
	
	public List<CtpContentAll> getContentListByContentDataIdAndModuleType(int moduleType, Long contentDataId);
	
	public void saveOrUpdateContentAll(CtpContentAll contentAll) throws BusinessException;
	
	public void deleteContentAllByModuleId(ModuleType moduleType, Long moduleId) throws BusinessException;
	
	public FlipInfo testContentList(FlipInfo fi, Map params) throws BusinessException;
	
	public MainbodyHandler getContentHandler(Integer moduleType) throws BusinessException;
	
	public int updateContentTitle(Long contentId, String title);
	
	public void deleteById(Long id) throws BusinessException;
	
	public Map getByModuleIdAndType(Map<String, Object> map) throws BusinessException;

}
