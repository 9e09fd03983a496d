/*
 * Lists catchable order sheets, newest first, and opens a group chat for the tapped sheet.
 * initEvents asks SheetController for the sheets, and onGetSheetList sorts them and fills the
 * adapter. A tap first looks for a stored chat group for the sheet's users and id. If one exists
 * it opens directly; if not, ChatController is asked to create one, and onCreateChatGroup saves
 * and starts it on success.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.callback.IChatCallback;
import cn.calbetor.base.controller.ChatController;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.BaseSheet;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.ChatGroup;
import cn.calbetor.base.util.Utils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CatchOrderActivity extends BaseSheetActivity implements IChatCallback {

    @Bind(R.id.lv_orders)
    ListView lvOrders;

    /**
     * Both controllers are built at field initialization with this activity as context and as
     * callback, so their results come back through the on* methods here.
     */
    private ChatController mChatController = new ChatController(this, this);
    private SheetController mSheetController = new SheetController(this, this);

    private SheetAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_catch_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("抢单");

        mAdapter = new SheetAdapter(this, new ArrayList<>());
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                CatchSheet sheet = (CatchSheet)value;
                // A chat group found for the sheet's uids and id is opened straight away, with no
                // request. Otherwise one is created, and the result arrives in onCreateChatGroup.
                ChatGroup chatGroup = Utils.getChatGroup(Utils.getUids(sheet.cuid), sheet.id);
                if (chatGroup != null) {
                    RongIM.getInstance().startGroupChat(CatchOrderActivity.this, chatGroup.id+"", chatGroup.name);
                } else {
                    mChatController.createChatGroup(sheet.cuid, sheet.id, "");
                }
            }
        });
        lvOrders.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mSheetController.getSheetList();
    }

    @Override
    public void onGetSheetList(boolean success, ArrayList<CatchSheet> sheets, String message) {
        if (success) {
            mAdapter.clear();
            // The sheets are copied into a BaseSheet list so the comparator and the adapter can
            // work with the base type.
            ArrayList<BaseSheet> sheetList = new ArrayList<>();
            for (CatchSheet sheet : sheets) {
                sheetList.add(sheet);
            }
            Collections.sort(sheetList, new Comparator<BaseSheet>() {
                @Override
                public int compare(BaseSheet lhs, BaseSheet rhs) {
                    // Sorts descending by ctime. For example, lhs 100 and rhs 200 give 100, which
                    // is positive, so the newer rhs comes first.
                    return (int) (rhs.ctime - lhs.ctime);
                }
            });
            mAdapter.addAll(sheetList);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onCreateChatGroup(boolean success, ChatGroup chatGroup, String groupName, String msg) {
        // A failed group creation shows its message.
        if (success) {
            Utils.saveAndStartChatGroup(this, chatGroup);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetChatGroup(boolean success, ChatGroup chatGroup, String msg) {

    }
}
