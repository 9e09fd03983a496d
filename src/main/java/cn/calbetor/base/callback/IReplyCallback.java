/*
 * Reports replies, a user's reply threads grouped by parent, and whether posting a reply
 * succeeded.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;

import java.util.ArrayList;

public interface IReplyCallback {

	/** 获取回复列表 */
	public void onGetReplys(boolean result, ArrayList<Reply> replys, String msg);
	
	/** 获取用户评价回复列表 */
	public void onGetUserReplys(boolean result, ArrayList<ReplyParent> replyParents, String msg);
	
	/** 回复评论 */
	public void onReply(boolean result, String msg);
}
