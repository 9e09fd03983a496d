package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Stand-in for the chat cloud SDK's client (the cloud is not reachable here). It connects with
 * the token our server issued at /v1/rong/token and sends and receives text messages through the
 * small relay of the replacement server (/rong/connect, /rong/send, /rong/poll), found at the
 * system property "rong.server" or else "carcity.server". Incoming messages, the connection
 * status and all callbacks arrive on the main thread; conversations are kept in memory.
 */
public class RongIMClient {

    /**
     * Only three codes exist here; the SDK defines many more.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);

        public void onCallback(T t) {
            onSuccess(t);
        }
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public void onCallback(Integer messageId) {
            onSuccess(messageId);
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * Only three states exist here, and only KICKED_OFFLINE_BY_OTHER_CLIENT is ever reported;
         * the SDK also reports CONNECTED, connecting and network changes.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /** Hears of every stored message, sent or received (the chat view refreshes from it). */
    public interface MessageStoreListener {
        void onMessageStored(Message message);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnReceiveMessageListener sReceiveListener;

    private ConnectionStatusListener mStatusListener;
    private MessageStoreListener mStoreListener;
    private String mSession;
    private String mUserId;
    private long mLastId;
    private int mUnread;
    private Thread mPoller;
    private final List<Message> mMessages = new ArrayList<>();
    private final Map<String, Conversation> mConversations = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here, and connect works without it; the SDK's init sets up the client with the
     * app key.
     */
    public static void init(Context context) {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.disconnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = request("GET", "/rong/connect?token=" + URLEncoder.encode(token, "UTF-8"), null);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (answer.optInt("code", -1) != 0) {
                                callback.onTokenIncorrect();
                            } else {
                                // The status listener is not told of the new connection here; the
                                // SDK reports CONNECTED to it.
                                INSTANCE.start(answer.optString("session"), answer.optString("userId"));
                                callback.onSuccess(INSTANCE.mUserId);
                            }
                        }
                    });
                } catch (Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                        }
                    });
                }
            }
        }).start();
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mStatusListener = listener;
    }

    public void setMessageStoreListener(MessageStoreListener listener) {
        mStoreListener = listener;
    }

    /**
     * A single total over all conversations; the SDK also counts unread messages per conversation.
     */
    public int getUnreadCount() {
        return mUnread;
    }

    public void clearUnreadCount() {
        mUnread = 0;
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = new ArrayList<>();
        for (Message message : mMessages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Answers at once on the caller's thread, newest first, because store moves each updated
     * conversation to the end of the map before the list is reversed; the SDK reads the list from
     * its local store.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list;
        synchronized (this) {
            list = new ArrayList<>(mConversations.values());
        }
        java.util.Collections.reverse(list);
        callback.onCallback(list);
    }

    /**
     * Only TextMessage content can be sent here, since the content is cast for the form; the SDK
     * sends any MessageContent.
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId, final MessageContent content,
                            final SendMessageCallback sendCallback, final ResultCallback<Message> resultCallback) {
        final String session = mSession;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    if (session != null) {
                        answer = request("POST", "/rong/send", "session=" + URLEncoder.encode(session, "UTF-8")
                                + "&type=" + type.name() + "&targetId=" + URLEncoder.encode(targetId, "UTF-8")
                                + "&content=" + URLEncoder.encode(((TextMessage) content).getContent(), "UTF-8"));
                    }
                } catch (Exception e) {
                    answer = null;
                }
                final JSONObject result = answer;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.optInt("code", -1) != 0) {
                            ErrorCode code = session == null ? ErrorCode.NOT_CONNECTED : ErrorCode.RC_NET_UNAVAILABLE;
                            if (sendCallback != null) sendCallback.onError(-1, code);
                            if (resultCallback != null) resultCallback.onError(code);
                        } else {
                            Message message = new Message(result.optInt("id"), type, targetId, mUserId,
                                    result.optLong("sentTime"), content);
                            store(message);
                            if (sendCallback != null) sendCallback.onCallback(message.getMessageId());
                            if (resultCallback != null) resultCallback.onCallback(message);
                        }
                    }
                });
            }
        }).start();
    }

    public void disconnect() {
        mSession = null;
        mPoller = null;
    }

    public synchronized void logout() {
        disconnect();
        mUserId = null;
        mUnread = 0;
        mLastId = 0;
        mMessages.clear();
        mConversations.clear();
    }

    private synchronized void store(Message message) {
        mMessages.add(message);
        String key = message.getConversationType() + "/" + message.getTargetId();
        Conversation conversation = mConversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversation.update(message);
        mConversations.put(key, conversation);
        if (mStoreListener != null) {
            mStoreListener.onMessageStored(message);
        }
    }

    private void start(String session, String userId) {
        if (!userId.equals(mUserId)) {
            logout();
        }
        mSession = session;
        mUserId = userId;
        final Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(Thread.currentThread());
            }
        }, "rong-poll");
        mPoller = poller;
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(Thread self) {
        while (mPoller == self) {
            try {
                final JSONObject answer = request("GET", "/rong/poll?session=" + URLEncoder.encode(mSession, "UTF-8")
                        + "&after=" + mLastId, null);
                if (mPoller != self) {
                    return;
                }
                if (answer.optInt("code") == 409) {
                    disconnect();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStatusListener != null) {
                                mStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                            }
                        }
                    });
                    return;
                }
                final JSONArray list = answer.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    mLastId = Math.max(mLastId, item.getLong("id"));
                    final Message message = new Message(item.getInt("id"),
                            Conversation.ConversationType.valueOf(item.getString("type")), item.getString("targetId"),
                            item.getString("sender"), item.getLong("sentTime"), TextMessage.obtain(item.getString("content")));
                    final int left = list.length() - 1 - i;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            store(message);
                            mUnread++;
                            if (sReceiveListener != null) {
                                sReceiveListener.onReceived(message, left);
                            }
                            if (RongIMUnread.sListener != null) {
                                RongIMUnread.sListener.onUnreadChanged(mUnread);
                            }
                        }
                    });
                }
                Thread.sleep(1000);
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** Unread-count hook for the kit layer. */
    public static class RongIMUnread {
        public interface Listener {
            void onUnreadChanged(int count);
        }

        public static Listener sListener;
    }

    private static JSONObject request(String method, String path, String form) throws Exception {
        String server = System.getProperty("rong.server", System.getProperty("carcity.server", ""));
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            body.write(buffer, 0, count);
        }
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }
}
