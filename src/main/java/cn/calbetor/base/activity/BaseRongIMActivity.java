/*
 * Connects a logged-in merchant to the RongIM chat service and turns incoming messages into
 * events, a badge count and system notifications. After loginSuccess the controller fetches a
 * token. onGetRongIMToken stores it on the current user, installs ReceiveRongMessageListener and
 * calls connect. When the connection succeeds, connect stores the returned user id and registers
 * the connection-status and unread-count listeners. Each received message is posted on EventBus
 * and shown on the new_message badge. When the main tab screen is not on top, it is also raised as
 * a vibrating notification. Being kicked offline by another client logs the user out to the
 * sign-in screen.
 */
package cn.calbetor.base.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.calbetor.base.CarCityApplication;
import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseMerchantActivity;
import cn.calbetor.base.event.MessageReceivedEvent;
import cn.calbetor.base.fragment.MessageFragment;
import cn.calbetor.base.model.UserMerchant;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import network.user.callback.IRongIMCallback;
import network.user.controller.RongIMController;
import network.user.model.User;

import org.greenrobot.eventbus.EventBus;

public class BaseRongIMActivity extends BaseMerchantActivity implements IRongIMCallback {
    /**
     * A new controller is created on each login, and it reports the token through
     * onGetRongIMToken.
     */
    private RongIMController mRongIMController;
    /**
     * Forwards every unread-count change as an app-wide broadcast with action
     * Rong.IM.action.unreadCount and extra unread_count, so any registered receiver can react
     * without a reference to this activity. It is registered for private and group conversations
     * only.
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            Intent intent = new Intent("Rong.IM.action.unreadCount");
            intent.putExtra("unread_count", count);
            BaseApplication.getInstance().sendBroadcast(intent);
        }
    };

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        mRongIMController = new RongIMController(this, this);
        mRongIMController.getRongIMToken(false);
    }

    @Override
    public void onGetRongIMToken(boolean success, String token, String rmsg) {
        if (success) {
            LogUtil.d("devlog rong token:" + token);
            // The token is written to the current user first, and connect reads it back from
            // there. The receive listener is set before connecting.
            CarCityApplication.getInstance().getCurrentUser().rongToken = token;
            RongIMClient.setOnReceiveMessageListener(new ReceiveRongMessageListener());
            connect(CarCityApplication.getInstance().getCurrentUser().rongToken);
        } else {
            // On failure no connection is attempted and only the message is shown.
            showCustomToast(rmsg);
        }
    }

    /**
     * <p/>
     * 连接融云服务器，仅在主进程中执行。</p>
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */

    protected void connect(String token) {
        // Called from any process other than the one named after the package, this method returns
        // without connecting.
        if (getApplicationInfo().packageName.equals(Utility.getCurProcessName(getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误。
                 */
                @Override
                public void onTokenIncorrect() {
                    LogUtil.d("devlog --onTokenIncorrect");
                }
                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // The id from the server replaces the current user's userid. Status and
                    // unread-count listeners are registered only after this success, so a token or
                    // connection error leaves them uninstalled.
                    User user = CarCityApplication.getInstance().getCurrentUser();
                    if (user != null) user.userid = userid;
                    LogUtil.d("devlog --onSuccess---" + userid);
                    initRongIMListener();
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.d("devlog --onError" + errorCode);
                }
            });
        }
    }

    /**
     * 消息接收监听器
     */
    public class ReceiveRongMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, final int left) {
            LogUtil.d("devlog send MessageReceivedEvent:" + left);
            // Subscribers get the message together with the count of messages still pending.
            EventBus.getDefault().post(new MessageReceivedEvent(message, left));
            // The library calls this on its own thread; the badge changes on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    TextView newMsgView = (TextView) findViewById(R.id.new_message);
                    if (newMsgView != null) {
                        // left counts the messages still to come after this one, so left + 1
                        // includes it: left 2 shows "3". The sum is computed before the string
                        // join because evaluation runs left to right.
                        newMsgView.setText(left + 1 + "");
                        newMsgView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // MainTabActivity is the screen whose presence on top suppresses the notification.
            notifyChat(message, MainTabActivity.class);
            return false;
        }
    }

    private void initRongIMListener() {
        RongIM.getInstance();

        /**
         * 设置连接状态变化的监听器.
         */
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                // Only the kicked-offline status is handled, and other status changes are ignored.
                // The toast and logout are posted to the UI thread because they touch the UI and
                // the activity stack.
                if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    runOnUiThread(new Runnable() {//RongLib 连接断开
                        public void run() {
                            Toast.makeText(BaseRongIMActivity.this, "您的账号已经被其他人登陆或帐号已过期，请尝试重新登陆!", Toast.LENGTH_LONG).show();
                            //回到登录页面
                            logout();
                        }
                    });
                    Log.d("devlog", "KICKED_OFFLINE_BY_OTHER_CLIENT");
                }
            }
        });

        LogUtil.d("devlog setOnReceiveMessageListener");
        RongIMClient.init(this);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP);
    }

    /**
     * Builds a notification only when the top activity of the most recent running task is not
     * mainActivity. The message id serves as both the PendingIntent request code and the
     * notification id. Messages with different ids therefore get separate notifications, while
     * FLAG_UPDATE_CURRENT refreshes the extras for a repeated id. A tap opens mainActivity with
     * extra tab set to 3.
     */
    private void notifyChat(Message chat, Class mainActivity) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        String topActivity = "";
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (null != runningTaskInfos) {
            // When the task list is null, topActivity stays empty and never equals a class name,
            // so a notification is posted.
            topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        }
        if (!topActivity.equals(mainActivity.getName())) {
            Intent i = new Intent(BaseApplication.getInstance().getApplicationContext(), mainActivity);
            i.putExtra("tab", 3);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, chat.getMessageId(), i, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(BaseApplication.getInstance().getApplicationContext().getText(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis());

            builder.setContentText(getMessageContent(chat));

            Notification notification = builder.getNotification();
            // DEFAULT_ALL adds the default sound, vibration and lights. The flags field is then
            // overwritten with FLAG_AUTO_CANCEL alone.
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager)
                    BaseApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(chat.getMessageId(), notification);

            Vibrator vibrator = (Vibrator) BaseApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // Times are in milliseconds: no delay, buzz 350, pause 220, buzz 350. Repeat index -1
            // plays the pattern once.
            long[] pattern = {0, 350, 220, 350};
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Builds the notification text from the message type and sender. A TextMessage "hi" from a
     * friend whose fullname is X gives "X: hi". An image from an unknown sender gives "您有新的消息:
     * [图片]". Any other content type, or a text with empty content, gives just "您有新的消息".
     */
    private String getMessageContent(Message message) {
        MessageContent msgContent = message.getContent();
        String latestMsg = "";
        if (msgContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msgContent;
            latestMsg = textMessage.getContent();
        } else if (msgContent instanceof VoiceMessage) {
            latestMsg = "[语音]";
        } else if (msgContent instanceof ImageMessage) {
            latestMsg = "[图片]";
        }
        String senderName = "";
        // The sender name is our own when we sent it. Otherwise it comes from the friend map, and
        // stays empty when no friend matches.
        if (TextUtils.equals(message.getSenderUserId(), "" + MainTabActivity.mProfile.id)) {
            senderName = MainTabActivity.mProfile.fullname;
        } else {
            if (getCurrentFriend(message) != null) {
                senderName = getCurrentFriend(message).fullname;
            }
        }

        if (TextUtils.isEmpty(latestMsg)) {
            return "您有新的消息";
        }
        if (!TextUtils.isEmpty(senderName)) {
            latestMsg = senderName + ": " + latestMsg;
        } else {
            latestMsg = "您有新的消息: " + latestMsg;
        }
        return latestMsg;
    }

    /**
     * A message addressed to our own profile id is looked up by its sender. Any other message is
     * looked up by its target id, which covers messages we sent. Returns null when the map has no
     * entry.
     */
    private UserMerchant getCurrentFriend(Message message) {
        UserMerchant userMerchant = null;
        if (TextUtils.equals(message.getTargetId(), "" + MainTabActivity.mProfile.id)) {
            userMerchant = MessageFragment.mFriendMap.get(message.getSenderUserId());
        } else {
            userMerchant = MessageFragment.mFriendMap.get(message.getTargetId());
        }
        return userMerchant;
    }

    /**
     * Clears the saved password and the current user, disconnects and logs out of RongIM, and
     * clears notifications. It then opens sign-in and finishes this screen.
     */
    public void logout() {
        Preferences.getInstance().putString("key_login_password", "");
        CarCityApplication.getInstance().setUser(null);
        RongIMClient.getInstance().disconnect();
        RongIMClient.getInstance().logout();
        Utility.clearNotification();

        startActivity(SignInActivity.class);
        finish();
    }
}
