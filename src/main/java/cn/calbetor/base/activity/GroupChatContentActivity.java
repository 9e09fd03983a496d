/*
 * Collects one text and sends it as a separate private message to every merchant the caller passed
 * in, then closes. initViews reads the merchant list from the "merchants" JSON extra, and
 * onRightClicked later walks that list, so initViews must run before the send button is used. Send
 * results only go to the log and nothing reaches the user.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Class 群发消息内容
 */
public class GroupChatContentActivity extends CarCityActivity {
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Holds the recipients; initViews replaces it wholesale with the list parsed from the intent
     * extra.
     */
    public ArrayList<UserMerchant> mSelectUserMerchants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_group_chat_content);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("群发消息");
        mTopView.setLeftText("取消");
        mTopView.setRightText("发送");
        // Gson needs the TypeToken to know the element type of the generic list; a JSON array of
        // two merchants yields a list of two UserMerchant objects.
        mSelectUserMerchants = new Gson().fromJson(
                getIntent().getStringExtra("merchants"),
                new TypeToken<List<UserMerchant>>() {
                }.getType());
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // An empty box shows a toast and keeps the screen open so the user can type.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showCustomToast("请先输入内容!");
        } else {
            if (RongIM.getInstance() != null) {
                // Each merchant gets its own call, so three selected merchants mean three separate
                // private conversations. Each is keyed by that merchant's id turned into a string,
                // e.g. id 42 becomes "42".
                for (UserMerchant merchant : mSelectUserMerchants) {
                    String showMessage = etContent.getText().toString();
                    TextMessage content = TextMessage.obtain(showMessage);
                    // The same text is passed as the message body and in the two string arguments
                    // that follow it.
                    RongIM.getInstance().sendMessage(
                            Conversation.ConversationType.PRIVATE, "" + merchant.id,
                            content, etContent.getText().toString(),
                            etContent.getText().toString(), new RongIMClient.SendMessageCallback() {

                                @Override
                                public void onSuccess(Integer integer) {
                                    LogUtil.d("SendMessageCallback onSuccess");
                                }

                                @Override
                                public void onCallback(Integer integer) {
                                    super.onCallback(integer);
                                    LogUtil.d("SendMessageCallback onCallback");
                                }

                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    LogUtil.d("SendMessageCallback onError");
                                }
                            }, new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onCallback(Message message) {
                                    super.onCallback(message);
                                    LogUtil.d("ResultCallback onCallback:" + message.getContent().toString());
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    LogUtil.d("ResultCallback onSuccess");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    LogUtil.d("ResultCallback errorCode:" + errorCode);
                                }
                            });
                }
            }
            // Runs right after the calls are queued, without waiting for any callback, and also
            // when no RongIM instance exists, so the screen closes whether or not anything was
            // sent.
            finish();
        }
    }
}
