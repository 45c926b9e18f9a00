/*
 * Declares the lookups that read the comments attached to one record, identified by a module type
 * and a module id, either as stored rows or wrapped as Comment objects.
 */
package com.rentedex.ctp.common.content.comment.dao;

import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.comment.Comment;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.po.comment.CtpCommentAll;

import java.util.List;

public interface CommentDao {
	public List<CtpCommentAll> getCommentsByDesc(ModuleType moduleType, Long moduleId) throws BusinessException;
	public List<CtpCommentAll> getComments(ModuleType moduleType, Long moduleId) throws BusinessException;
	public List<Comment> getCommentAllByModuleId(ModuleType moduleType,Long moudleId) throws BusinessException;
}
