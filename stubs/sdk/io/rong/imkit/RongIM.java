package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the chat SDK's UI kit entry point: opens the app's conversation screen through
 * the rong://&lt;package&gt;/conversation/&lt;private|group&gt;?targetId=&amp;title= intent and sends through
 * the stand-in client.
 */
public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM sInstance;
    private static UserInfoProvider sUserInfoProvider;
    private Context mContext;

    public static void init(Context context) {
        sInstance = new RongIM();
        sInstance.mContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * The listener is dropped here, so it never hears of portrait or message taps; the SDK's kit
     * keeps it and calls it on those taps.
     */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    /**
     * The cache flag is ignored, so the chat view asks the provider again for each sender it
     * names; the SDK caches the answers when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    /**
     * Does nothing here; in the SDK, true attaches the current user's info to each message sent.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    /**
     * The types are ignored, so every received message in any conversation raises the count; the
     * SDK counts only the listed types.
     */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        RongIMClient.RongIMUnread.sListener = new RongIMClient.RongIMUnread.Listener() {
            @Override
            public void onUnreadChanged(int count) {
                listener.onMessageIncreased(count);
            }
        };
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, "private", targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, "group", targetGroupId, title);
    }

    private void startConversation(Context context, String type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getApplicationInfo().packageName)
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * pushContent and pushData are dropped here; the SDK uses them for the push notification sent
     * to an offline receiver.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, callback, resultCallback);
    }
}
