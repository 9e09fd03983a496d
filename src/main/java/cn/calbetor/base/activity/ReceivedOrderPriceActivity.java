/*
 * Shows one sheet, passed as CatchSheet JSON in the "sheet" extra, and lists its parts through a
 * PriceAdapter. The user can tick parts and open the ticked ones in ReceivedPriceListActivity.
 * initViews decodes the sheet and builds the adapter, and initEvents reads mSheet, so initViews
 * must run before initEvents. Replies are fetched through ReplyController for the first part's
 * sheetid. On success they are stored in the static mReplys and the list is redrawn. The top bar's
 * right text is white while any part is checked and dark gray otherwise.
 */
package cn.calbetor.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.PriceAdapter;
import cn.calbetor.base.adapter.SheetAdapter;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.controller.ReplyController;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ReceivedOrderPriceActivity extends CarCityActivity implements PriceAdapter.OnPriceCheckedChangeListener, IReplyCallback {
    /**
     * Shared by all instances of the activity. Only onGetReplys assigns it, on a successful fetch,
     * and nothing in this class clears it.
     */
    public static ArrayList<Reply> mReplys;
    private CatchSheet mSheet;
    private BaseListAdapter<SheetPart> mAdapter;
    /**
     * This activity is passed in as the IReplyCallback, so results come back through onGetReplys
     * and the other callback methods below.
     */
    private ReplyController mReplyController = new ReplyController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_received_order_price);
    }

    @Override
    public void onCheckedChangedListener() {
        // Resets the text to dark gray first, then looks for any checked part. The first checked
        // part it finds turns the text white and ends the scan. With no parts, or none checked,
        // the text stays dark gray.
        mTopView.getRightView().setTextColor(Color.DKGRAY);
        for (SheetPart part : mAdapter.getList()) {
            if (part.checked) {
                mTopView.getRightView().setTextColor(Color.WHITE);
                return;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("收到的报价");
        mTopView.setRightText("筛选");

        // The extra must hold CatchSheet JSON. Gson returns null for a null string, and mSheet is
        // dereferenced right below and again in initEvents.
        mSheet = new Gson().fromJson(getIntent().getStringExtra("sheet"), CatchSheet.class);
        LogUtil.d("kai sheet:" + getIntent().getStringExtra("sheet"));
        // Fills the header views from the sheet and returns its CarModeItem. The variable is final
        // so the click listener below can capture it.
        final CarModeItem carModeItem = SheetAdapter.updateAdapterItemUI(this, ivAvatar, tvName, tvDesc, tvNoReply, tvSendOrderDate, mSheet);

        findViewById(R.id.sheet_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Both objects are sent to OrderDetailActivity as JSON strings, the same form in
                // which this activity receives the sheet.
                args.putString("sheet", new Gson().toJson(mSheet));
                args.putString("car_mode_item", new Gson().toJson(carModeItem));
                startActivity(OrderDetailActivity.class, args);
            }
        });

        mAdapter = new PriceAdapter(this, mSheet.parts, this);
        // The four handlers below store which price view was tapped in the row's SheetPart and
        // then redraw the list. tv_band_price sets selectedPos to 0, tv_factory_price to 1,
        // tv_chaiche_price to 2 and tv_buxian_price to 3.
        mAdapter.setOnInViewClickListener(R.id.tv_band_price, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                ((SheetPart) values).selectedPos = 0;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_factory_price, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                ((SheetPart) values).selectedPos = 1;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_chaiche_price, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                ((SheetPart) values).selectedPos = 2;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_buxian_price, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                ((SheetPart) values).selectedPos = 3;
                mAdapter.notifyDataSetChanged();
            }
        });
        lvReportPrice.setAdapter(mAdapter);
    }

    /**
     * Collects the checked parts in list order. If none are checked, nothing happens. Otherwise
     * they are sent as a JSON array under "prices", which ReceivedPriceListActivity decodes as a
     * SheetPart list.
     */
    @Override
    public void onRightClicked(View v) {
        ArrayList<SheetPart> prices = new ArrayList<>();
        for (SheetPart part : mAdapter.getList()) {
            if (part.checked) {
                prices.add(part);
            }
        }
        if (prices.size() > 0) {
            Bundle args = new Bundle();
            args.putString("prices", new Gson().toJson(prices));
            startActivity(ReceivedPriceListActivity.class, args);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // With no parts there is no sheetid to query, so a confirm screen is shown instead of
        // fetching replies. When parts exist, only the first part's sheetid is sent.
        if (mSheet.parts.size() == 0) {
            ConfirmActivity.startActivity(this, "暂无报价");
        } else {
            mReplyController.getReplys(mSheet.parts.get(0).sheetid);
        }
    }

    @Override
    public void onGetUserReplys(boolean success, ArrayList<ReplyParent> replys, String msg) {

    }

    @Override
    public void onGetReplys(boolean success, ArrayList<Reply> replys, String msg) {
        if (success) {
            // On failure the earlier mReplys value is kept and msg is ignored. On success the list
            // is redrawn after the static field changes.
            mReplys = replys;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReply(boolean success, String msg) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////ButterKnife///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * The bound fields are package-private rather than private because the view binder in the same
     * package assigns them directly through target.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    @Bind(R.id.btn_price)
    Button btnPrice;
    @Bind(R.id.btn_call)
    Button btnCall;
    @Bind(R.id.lv_report_price)
    ListView lvReportPrice;
    @Bind(R.id.tv_no_reply)
    TextView tvNoReply;
    @Bind(R.id.tv_send_order_date)
    TextView tvSendOrderDate;

}
