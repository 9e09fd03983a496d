/*
 * Lists the user's own price replies as sheets and opens a chat with the merchant of a tapped
 * reply. The replies come from a JSON array in the "replys" intent extra, or, when that gives
 * nothing, from ReplyController through onGetUserReplys. A tap reuses a known chat group for that
 * customer and sheet, or asks ChatController to create one; onCreateChatGroup then saves and opens
 * the new group.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseExpandableSheetListActivity;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.callback.IChatCallback;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.controller.ChatController;
import cn.calbetor.base.controller.ReplyController;
import cn.calbetor.base.model.BaseSheet;
import cn.calbetor.base.model.ChatGroup;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的报价界面
 */
public class MyReportPriceActivity extends BaseExpandableSheetListActivity implements IReplyCallback, IChatCallback {
    private ReplyController mReplyController = new ReplyController(this, this);
    private ChatController mChatController = new ChatController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("我的报价");
        ArrayList<ReplyParent> replys;

        String strReplys = getIntent().getStringExtra("replys");
        ArrayList<BaseSheet> sheetArrayList = new ArrayList<>();
        // A null or empty extra leaves the list empty, which makes initEvents load the replies
        // from the server.
        if (!TextUtils.isEmpty(strReplys)) {
            Gson gson = new Gson();
            replys = gson.fromJson(strReplys, new TypeToken<List<ReplyParent>>() {
            }.getType());
            for (ReplyParent replyParent : replys) {
                BaseSheet baseSheet = replyParent;
                sheetArrayList.add(baseSheet);
            }
        }

        mAdapter = new SheetAdapter(this, sheetArrayList);

        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View collapseView, Integer position, Object valueObj) {
                // Rows hold ReplyParent objects, so valueObj can be cast back; the group is looked
                // up by the uids parsed from cuid and by the sheet id.
                ReplyParent reply = (ReplyParent) valueObj;
                ChatGroup chatGroup = Utils.getChatGroup(Utils.getUids(reply.cuid), reply.reply.sheetid);
                if (chatGroup != null) {
                    // The numeric group id is turned into a string for RongIM, and the merchant's
                    // full name serves as the chat title.
                    RongIM.getInstance().startGroupChat(MyReportPriceActivity.this, "" + chatGroup.id, reply.merchant.fullname);
                } else {
                    mChatController.createChatGroup(reply.cuid, reply.reply.sheetid, reply.merchant.fullname);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Uses the adapter that initViews builds; a list already filled from the intent skips the
        // request.
        if (mAdapter.getCount() == 0) {
            mReplyController.getUserReplys();
        }
    }

    @Override
    public void onGetUserReplys(boolean success, ArrayList<ReplyParent> sheets, String msg) {
        if (success) {
            LogUtil.d("jdoe onGetUserReplys:" + sheets.size() + " success:" + success);
            for (ReplyParent sheet : sheets) {
                // Each reply goes into the grouping map before initExpandableList builds the
                // expandable view from it.
                addSheetIntoMap(sheet);
            }
            if (sheets == null || sheets.size() == 0) {
                findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_no_content).setVisibility(View.GONE);
                initExpandableList();
            }
        }
    }

    @Override
    public void onGetChatGroup(boolean success, ChatGroup chatGroup, String msg) {

    }

    @Override
    public void onCreateChatGroup(boolean success, ChatGroup chatGroup, String groupName, String msg) {
        // Failure is silent: nothing is shown and no chat opens.
        if (success) {
            Utils.saveAndStartChatGroup(this, chatGroup);
        }
    }

    @Override
    public void onGetReplys(boolean success, ArrayList<Reply> sheets, String msg) {

    }

    @Override
    public void onReply(boolean success, String msg) {

    }
}
