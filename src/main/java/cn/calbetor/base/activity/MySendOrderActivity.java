/*
 * Lists the user's sent purchase sheets in an expandable list and opens a different screen for a
 * tapped sheet depending on its status. initEvents starts two requests, one for the user's sheets
 * and one for the user's replies. The controllers report back through the callback methods this
 * activity implements. Each returned sheet goes through addSheetIntoMap before initExpandableList
 * builds the list, while replies are only stored in the static mReplys. The remaining callbacks
 * are required by the two interfaces and do nothing here.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.view.View;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseExpandableSheetListActivity;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.callback.ISheetCallback;
import cn.calbetor.base.controller.ReplyController;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.BaseSheet;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MySendOrderActivity extends BaseExpandableSheetListActivity implements IReplyCallback, ISheetCallback{

    /**
     * Both controllers receive this activity, which implements ISheetCallback and IReplyCallback,
     * so their answers arrive in the on... methods below.
     */
    private SheetController mSheetController = new SheetController(this, this);
    private ReplyController mReplyController = new ReplyController(this, this);
    /**
     * Static, so it outlives this activity and any class can read it without an instance. It stays
     * null until a reply request succeeds, and a failed request leaves the previous list in place.
     */
    public static ArrayList<ReplyParent> mReplys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的发单");
        mAdapter = new SheetAdapter(this, new ArrayList<BaseSheet>());
        // Taps on an item's root_container hand over that row's BaseSheet as value.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {

            @Override
            public void onClick(final View convertView, View clickedView, final Integer position, final Object value) {
                BaseSheet baseSheet = (BaseSheet)value;
                // Status 0 opens SendOrderSecondActivity and any other status opens
                // ReceivedOrderPriceActivity; both receive the sheet serialized to JSON under the
                // key "sheet".
                if (baseSheet.status == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sheet", new Gson().toJson(baseSheet));
                    startActivity(SendOrderSecondActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("sheet", new Gson().toJson(value));
                    startActivity(ReceivedOrderPriceActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The two requests are independent: the list is built only from the sheet answer, and the
        // reply answer just fills mReplys.
        mSheetController.getUserSheets();
        mReplyController.getUserReplys();
    }

    @Override
    public void onGetUserSheets(boolean result, ArrayList<CatchSheet> sheets, String msg) {
        if (result) {
            for(CatchSheet catchSheet: sheets) {
                addSheetIntoMap(catchSheet);
            }
            // An empty result shows the no-content text and skips initExpandableList; otherwise
            // the text is hidden and the list is built from the sheets added above.
            if (sheets == null || sheets.size() == 0) {
                findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_no_content).setVisibility(View.GONE);
                initExpandableList();
            }
        } else {
            // On failure the controller's message is shown and the list is left as it was.
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetReplys(boolean result, ArrayList<Reply> replys, String msg) {

    }

    @Override
    public void onDeleteSheetPart(boolean result, String msg) {

    }

    @Override
    public void onPublishSheet(boolean result, String msg) {

    }

    @Override
    public void onGetUserReplys(boolean result, ArrayList<ReplyParent> sheets, String msg) {
        if (result) {
            mReplys = sheets;
        }
    }

    @Override
    public void onGetSheetMerchants(boolean result, ArrayList<UserMerchant> merchants, ArrayList<UserMerchant> favors, String msg) {

    }

    @Override
    public void onSetSheet(boolean result, Sheet mSheet, String msg) {

    }

    @Override
    public void onGetSheetDetail(boolean result, CatchSheet catchSheet, String msg) {

    }

    @Override
    public void onSetSheetPart(boolean result, SheetPart mSheetPart, String msg) {

    }

    @Override
    public void onGetSheetList(boolean result, ArrayList<CatchSheet> catchSheets, String msg) {

    }

    @Override
    public void onReply(boolean result, String msg) {

    }
}
