/*
 * Comment view built from a comment row; BeanUtils copies every matching readable property,
 * including the id, onto the new object.
 */
package com.rentedex.ctp.common.content.comment;

import com.rentedex.ctp.common.po.comment.CtpCommentAll;

import org.springframework.beans.BeanUtils;

/**
 * 评论：评论行的副本
 */
public class Comment extends CtpCommentAll {

	private static final long serialVersionUID = 1L;

	public Comment(CtpCommentAll commentAll) {
		BeanUtils.copyProperties(commentAll, this);
	}
}
