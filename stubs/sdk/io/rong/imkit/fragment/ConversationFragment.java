package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Locale;

/**
 * Stand-in for the chat SDK's conversation view: the text messages of the conversation named by
 * the Uri, a text box and a send button.
 */
public class ConversationFragment extends Fragment implements RongIMClient.MessageStoreListener {

    private Uri mUri;
    private Conversation.ConversationType mType;
    private String mTargetId;
    private ArrayAdapter<String> mAdapter;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = Conversation.ConversationType.valueOf(mUri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = mUri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    input.setText("");
                    RongIMClient.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text), null, null);
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        RongIMClient.getInstance().setMessageStoreListener(this);
        // The unread count is one total here, so opening any conversation zeroes it for all; the
        // SDK keeps a count per conversation.
        RongIMClient.getInstance().clearUnreadCount();
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().setMessageStoreListener(null);
        super.onDestroyView();
    }

    @Override
    public void onMessageStored(Message message) {
        refresh();
    }

    /**
     * Each message is shown as one "name: text" row, which only works for TextMessage content; the
     * SDK's view draws rich message types.
     */
    private void refresh() {
        mAdapter.clear();
        for (Message message : RongIMClient.getInstance().getMessages(mType, mTargetId)) {
            mAdapter.add(senderName(message.getSenderUserId()) + ": " + ((TextMessage) message.getContent()).getContent());
        }
    }

    private String senderName(String userId) {
        if (userId.equals(RongIMClient.getInstance().getCurrentUserId())) {
            return "我";
        }
        UserInfo info = null;
        if (RongIM.getUserInfoProvider() != null) {
            info = RongIM.getUserInfoProvider().getUserInfo(userId);
        }
        return info != null ? info.getName() : userId;
    }
}
