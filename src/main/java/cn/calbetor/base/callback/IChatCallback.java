/*
 * Reports whether a chat group was created or fetched, with the group and messages.
 */
package cn.calbetor.base.callback;

import cn.calbetor.base.model.ChatGroup;

public interface IChatCallback {
	
	/** 创建群聊 */
	public void onCreateChatGroup(boolean result, ChatGroup group, String status, String msg);
	
	/** 获取群聊信息 */
	public void onGetChatGroup(boolean result, ChatGroup group, String msg);
	
}
