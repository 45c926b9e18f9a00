/*
 * Implements the comment lookups with one HQL query per method against CtpCommentAll, each
 * filtered by module type key and module id and run through the inherited find. The three methods
 * differ only in sort order and in whether rows are wrapped as Comment objects.
 */
package com.rentedex.ctp.common.content.comment.dao;

import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.comment.Comment;
import com.rentedex.ctp.common.dao.BaseHibernateDao;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.po.comment.CtpCommentAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDaoImpl extends BaseHibernateDao<CtpCommentAll> implements CommentDao {

    public List<CtpCommentAll> getComments(ModuleType moduleType, Long moduleId) throws BusinessException {
        String hql = " from CtpCommentAll cc where cc.moduleType = :moduleType and cc.moduleId = :moduleId order by cc.forwardCount, cc.pid, cc.createDate";

        Map<String,Object> params = new HashMap<String,Object>();
        // The enum's key is bound, not the enum itself, so a null moduleType throws
        // NullPointerException here.
        params.put("moduleType", moduleType.getKey());
        params.put("moduleId", moduleId);
        return super.find(hql, -1, -1, params);
    }

    public List<CtpCommentAll> getCommentsByDesc(ModuleType moduleType, Long moduleId) throws BusinessException {
        // Here desc binds only to createDate; forwardCount and pid still sort ascending, so only
        // rows that tie on both come newest first.
        String hql = "    from CtpCommentAll cc where cc.moduleType = :moduleType and cc.moduleId = :moduleId order by cc.forwardCount, cc.pid, cc.createDate desc";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("moduleType", moduleType.getKey());
        params.put("moduleId", moduleId);
        return super.find(hql, -1, -1, params);
    }

	@Override
	public List<Comment> getCommentAllByModuleId(
			ModuleType moduleType, Long moduleId) throws BusinessException {
		List<Comment>  commentList = new ArrayList<Comment>();
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("moduleType", moduleType.getKey());
        params.put("moduleId", moduleId);
		// Unlike the other two queries, forwardCount plays no part in the order.
		String hql = " from CtpCommentAll cc where cc.moduleType = :moduleType and cc.moduleId = :moduleId order by cc.pid, cc.createDate";
		List<CtpCommentAll> commentAllList = super.find(hql, -1, -1, params);
		for(CtpCommentAll commentAll : commentAllList){
			// Wrapping keeps the query order; an empty result gives an empty list, not null.
			commentList.add(new Comment(commentAll));
		}
		return commentList;
	}

}
