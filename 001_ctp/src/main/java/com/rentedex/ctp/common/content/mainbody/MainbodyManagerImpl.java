/*
 * Reads and writes body content rows and turns them into beans for new or viewed responses. List
 * queries filter by module type key and module id, or by content data id, and order by sort and
 * then id. The view path passes each row through render, so text bodies are HTML-escaped. The
 * class-level Transactional annotation runs each public method in a Spring transaction, which lets
 * updateContentTitle change a loaded row without an explicit save.
 */
package com.rentedex.ctp.common.content.mainbody;

import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.mainbody.handler.MainbodyHandler;
import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.common.po.content.CtpContentAll;
import com.rentedex.ctp.util.FlipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.util.HtmlUtils;

/**
 * 正文管理：正文存于ctp_content_all；渲染时HTML正文原样输出，文本正文转义。
 */
@Transactional
public class MainbodyManagerImpl extends BaseHibernateDao<CtpContentAll> implements MainbodyManager {

	@Override
	public CtpContentAllBean transContentNewResponse(ModuleType moduleType, Long moduleId, MainbodyType type, String rightId) {
		// Builds an unsaved bean with the new-response status and editable view state; nothing is
		// read from or written to the database.
		CtpContentAllBean bean = new CtpContentAllBean();
		bean.setModuleType(moduleType.getKey());
		bean.setModuleId(moduleId);
		bean.setContentType(type.getKey());
		bean.setRightId(rightId);
		bean.setStatus(MainbodyStatus.STATUS_RESPONSE_NEW);
		bean.setViewState(CtpContentAllBean.viewState__editable);
		return bean;
	}

	@Override
	public List<CtpContentAll> getContentList(ModuleType moduleType, Long moduleId, String rightId) {
		return getContentListByModuleIdAndModuleType(moduleType, moduleId);
	}

	@Override
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId, Integer rowCount) {
		return transContentViewResponse(moduleType, moduleId, viewState, rightId, rowCount, null);
	}

	@Override
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId) {
		return transContentViewResponse(moduleType, moduleId, viewState, rightId, null, null);
	}

	/**
	 * contentDataId不为null时只取该正文数据的正文；rowCount不为null时最多取rowCount条
	 */
	@Override
	public List<CtpContentAllBean> transContentViewResponse(ModuleType moduleType, Long moduleId, Integer viewState, String rightId, Integer rowCount,
			Long contentDataId) {
		// Example: with rowCount 2 and five rows of which the first three match, two beans come
		// back; rowCount 0 returns an empty list.
		List<CtpContentAllBean> beans = new ArrayList<CtpContentAllBean>();
		for (CtpContentAll content : getContentListByModuleIdAndModuleType(moduleType, moduleId)) {
			// The cap is checked before the content data filter, so it limits the beans kept, not
			// the rows read.
			if (rowCount != null && beans.size() >= rowCount) {
				break;
			}
			if (contentDataId == null || contentDataId.equals(content.getContentDataId())) {
				CtpContentAllBean bean = new CtpContentAllBean(content);
				bean.setViewState(viewState);
				bean.setRightId(rightId);
				bean.setStatus(MainbodyStatus.STATUS_RESPONSE_VIEW);
				// Rendering is done per row, so for TXT bodies the bean carries escaped display
				// text rather than the raw stored text.
				bean.setContentHtml(render(content));
				beans.add(bean);
			}
		}
		return beans;
	}

	@Override
	public List<CtpContentAllBean> transContentViewResponse(int moduleType, Long moduleId) {
		// An unknown module key becomes a null ModuleType, and the query method answers that with
		// an empty list.
		return transContentViewResponse(ModuleType.getEnumByKey(moduleType), moduleId, CtpContentAllBean.viewState_readOnly, null, null, null);
	}

	private String render(CtpContentAll content) {
		// Only TXT bodies are escaped, e.g. <b> becomes &lt;b&gt;; other types and null content
		// pass through as stored.
		if (content.getContent() != null && content.getContentType() != null && content.getContentType() == MainbodyType.TXT.getKey()) {
			return HtmlUtils.htmlEscape(content.getContent(), "UTF-8");
		}
		return content.getContent();
	}

	/**
	 * id为空或正文不存在时新建，否则更新正文的可修改字段
	 */
	@Override
	public boolean transContentSaveOrUpdate(CtpContentAllBean bean) {
		// A null id and an id with no row both lead to an insert.
		CtpContentAll content = bean.getId() == null ? null : getHibernateTemplate().get(CtpContentAll.class, bean.getId());
		if (content == null) {
			content = bean.toContentAll();
			// Clearing the id lets the generator assign a fresh one, even when the bean carried an
			// id that no longer exists.
			content.setId(null);
			getHibernateTemplate().save(content);
			// The generated id is copied back so the caller's bean refers to the saved row.
			bean.setId(content.getId());
		} else {
			bean.updateContentAll(content);
		}
		return true;
	}

	@Override
	public List<CtpContentAll> getContentListByModuleIdAndModuleType(ModuleType moduleType, Long moduleId) {
		// Returning an empty list here avoids calling getKey on null.
		if (moduleType == null) {
			return new ArrayList<CtpContentAll>();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moduleType", moduleType.getKey());
		params.put("moduleId", moduleId);
		// Passing -1 for first and max turns paging off.
		return find("from CtpContentAll where moduleType = :moduleType and moduleId = :moduleId order by sort, id", -1, -1, params);
	}

	@Override
	public List<CtpContentAll> getContentListByModuleIdAndModuleType(ModuleType moduleType, Long moduleId, boolean needSetTitle) {
		return getContentListByModuleIdAndModuleType(moduleType, moduleId);
	}

	@Override
	public List<CtpContentAll> getContentListByContentDataIdAndModuleType(int moduleType, Long contentDataId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moduleType", moduleType);
		params.put("contentDataId", contentDataId);
		return find("from CtpContentAll where moduleType = :moduleType and contentDataId = :contentDataId order by sort, id", -1, -1, params);
	}

	@Override
	public void saveOrUpdateContentAll(CtpContentAll contentAll) {
		getHibernateTemplate().saveOrUpdate(contentAll);
	}

	@Override
	public void deleteContentAllByModuleId(ModuleType moduleType, Long moduleId) {
		// Matching rows are loaded and then deleted; nothing happens when none match.
		getHibernateTemplate().deleteAll(getContentListByModuleIdAndModuleType(moduleType, moduleId));
	}

	@Override
	public FlipInfo testContentList(FlipInfo fi, Map params) {
		throw new UnsupportedOperationException("testContentList");
	}

	@Override
	public MainbodyHandler getContentHandler(Integer moduleType) {
		throw new UnsupportedOperationException("getContentHandler");
	}

	@Override
	public int updateContentTitle(Long contentId, String title) {
		// Returns 1 when the row exists and 0 otherwise, like an update count.
		CtpContentAll content = getHibernateTemplate().get(CtpContentAll.class, contentId);
		if (content == null) {
			return 0;
		}
		// The row is a managed entity, so the new title is written when the transaction commits.
		content.setTitle(title);
		return 1;
	}

	@Override
	public void deleteById(Long id) {
		CtpContentAll content = getHibernateTemplate().get(CtpContentAll.class, id);
		// A missing id is ignored rather than raising an error.
		if (content != null) {
			getHibernateTemplate().delete(content);
		}
	}

	@Override
	public Map getByModuleIdAndType(Map<String, Object> map) {
		throw new UnsupportedOperationException("getByModuleIdAndType");
	}
}
