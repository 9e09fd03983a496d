/*
 * Reports a page of comments with its pagination, or whether adding a comment succeeded.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Comment;

import java.util.ArrayList;

import network.user.model.Pagination;

public interface ICommentCallback {

	/** 获取评论列表 */
	public void onGetCommentList(boolean result, ArrayList<Comment> commentList, Pagination pagination ,String msg);

	/** 添加评论 */
	public void onAddComment(boolean result, String msg);
}
