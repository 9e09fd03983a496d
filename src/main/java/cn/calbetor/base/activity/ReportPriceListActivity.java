/*
 * Shows the ReplyParent entries decoded from the "replys" JSON extra, one row per reply. Each row
 * has the merchant avatar, the part count, the first part's summary and memo, and a price summed
 * from the reply's part entries. A missing or empty extra leaves the list empty. Tapping a row's
 * ll_root_container converts that row's value back to JSON and opens MyReportPriceDetailActivity
 * with it under "reply".
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.model.ReplyParent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkUtils;

/**
 * 我要报价列表
 */
public class ReportPriceListActivity extends CarCityActivity {
    /**
     * Declared as a raw type. The anonymous subclass assigned in initViews fixes its items to
     * ReplyParent.
     */
    private BaseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_report_price_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("报价清单");

        // Starts as an empty list so the adapter has a list even when the extra is missing.
        // TextUtils.isEmpty covers both a missing and an empty extra.
        ArrayList<ReplyParent> replys = new ArrayList<>();
        final String replysJson = getIntent().getStringExtra("replys");
        LogUtil.d("kaimr replysJson:" + replysJson);
        if (!TextUtils.isEmpty(replysJson)) {
            replys = new Gson().fromJson(replysJson, new TypeToken<List<ReplyParent>>() {}.getType());
        }

        mAdapter = new BaseListAdapter<ReplyParent>(this, replys) {
            @Override
            public View bindView(int position, View view, ViewGroup parent) {
                // A recycled row is reused as it is. Only a null view is inflated, so any field
                // this method skips keeps the text from the row's earlier item.
                if (view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_report_price, parent, false);
                }
                ReplyParent reply = getItem(position);

                ImageView ivAvatar = ViewHolder.get(view, R.id.iv_avatar);
                TextView tvOe = ViewHolder.get(view, R.id.tv_oe);
                TextView tvCount = ViewHolder.get(view, R.id.tv_count);
                TextView tvSummary = ViewHolder.get(view, R.id.tv_summary);
                TextView tvMemo = ViewHolder.get(view, R.id.tv_memo);
                TextView tvPrice = ViewHolder.get(view, R.id.tv_price);

                // reply.merchant must be non-null for every row, or this line throws.
                NetworkUtils.displayPicture(reply.merchant.coverurl, ivAvatar);
                if (reply.reply.parts.size() > 0) {
                    // prices are stored in cents; the four entries of every part are summed
                    float total = 0;
                    for (ArrayList<String> va : reply.reply.parts.values()) {
                        // Each value needs at least four numeric strings, or get or Long.valueOf
                        // throws. Example: "100", "250", "0", "50" give 1.0 + 2.5 + 0 + 0.5, shown
                        // as "4.0", and a second part adds its own to that.
                        total += Long.valueOf(va.get(0)) * 1.0f / 100;
                        total += Long.valueOf(va.get(1)) * 1.0f / 100;
                        total += Long.valueOf(va.get(2)) * 1.0f / 100;
                        total += Long.valueOf(va.get(3)) * 1.0f / 100;
                        // setText runs inside the loop, so the text ends up as the running total
                        // after the last part. Float.toString uses exponent form from 10^7 upward,
                        // so a total of 10,000,000.0 is shown as "1.0E7".
                        tvPrice.setText(total + "");
                    }
                }
                tvOe.setText("配件(OE: )");
                // The count comes from reply.parts, which is a different list from
                // reply.reply.parts that the price was summed from.
                tvCount.setText("配件数量: " + reply.parts.size());
                // Summary and memo are taken only from the first part. When the list is empty or
                // its first element is null, both views keep their previous text.
                if (reply.parts.size() > 0 && reply.parts.get(0) != null) {
                    tvSummary.setText(reply.parts.get(0).summary);
                    tvMemo.setText(reply.parts.get(0).memo);
                }
                return view;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle args = new Bundle();
                // values is converted to JSON as it is, so the detail screen receives whatever
                // object the adapter passes for the tapped row.
                args.putString("reply", new Gson().toJson(values));
                startActivity(MyReportPriceDetailActivity.class, args);
            }
        });
        lvReportPrice.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////ButterKnife///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Bind(R.id.lv_report_price)
    ListView lvReportPrice;
}
