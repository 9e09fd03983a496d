/*
 * Reports friend list, friendship status, pending invitations and each invite, accept, decline or
 * delete outcome.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.FriendItem;

import java.util.ArrayList;

public interface IFriendCallback {

	/** 获取好友列表 */
	public void onGetFriendList(boolean result, ArrayList<FriendItem> friendList, String msg);

	/**
	 * Passes the friendship state as a plain int status together with the result and message.
	 */
	public void onGetFriendship(boolean result, int status, String msg);

	/** 获取请求添加好友名单 */
	public void onGetFriendInvitorList(boolean result, ArrayList<FriendItem> friendInvitorList, String msg);

	/** 添加好友 */
	public void onInviteFriend(boolean result, String msg);

	/** 接受邀请 */
	public void onAcceptFriend(boolean result, String msg);

	/** 拒绝邀请 */
	public void onDeclineFriend(boolean result, String msg);

	/** 删除好友 */
	public void onDeleteFriend(boolean result, long friendId, String msg);
}
