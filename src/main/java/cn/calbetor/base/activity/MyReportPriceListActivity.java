/*
 * Lets the user price the parts of one CatchSheet and submit all the prices in one reply. Each
 * tapped part opens MyReportPriceDetailActivity for a result. The returned entries collect in
 * mAllPartsMap, keyed by part id, and the "提交" button sends that map as JSON with the sheet id
 * through ReplyController. onReply closes the screen with RESULT_OK once the server accepts the
 * reply.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.SheetPartAdapter;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.controller.ReplyController;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.SheetPart;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：我要报价界面
 *
 */
public class MyReportPriceListActivity extends CarCityActivity implements IReplyCallback {
    @Bind(R.id.lv_parts)
    ListView lvParts;
    private CatchSheet mSheet;
    /**
     * Maps each part id to its five price strings; a part priced twice keeps only its latest
     * answer.
     */
    private HashMap<String, ArrayList<String>> mAllPartsMap = new HashMap<>();
    private ReplyController mReplyController = new ReplyController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_report_price);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我要报价");
        mTopView.setRightText("提交");

        // The "sheet" extra must be present, since mSheet is used right away.
        mSheet = (CatchSheet) getIntent().getSerializableExtra("sheet");
        LogUtil.d("sheetid:" + mSheet.id);
        SheetPartAdapter sheetPartAdapter = new SheetPartAdapter(this, mSheet.parts);
        sheetPartAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View collapseView, Integer position, Object valueObj) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("part", (SheetPart) valueObj);
                LogUtil.d("jdoe part:" + new Gson().toJson(valueObj));

                // The part travels as a Serializable extra, and its id becomes the key of the
                // returned map.
                startActivityForResult(MyReportPriceDetailActivity.class, bundle, MyReportPriceDetailActivity.REQUEST_CODE_REPORT_PRICE);
            }
        });
        lvParts.setAdapter(sheetPartAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // An empty map means no part has been confirmed yet, so nothing is sent.
        if (mAllPartsMap.size() == 0) {
            showCustomToast("请先输入您的报价");
        } else {
            LogUtil.d("sheetid final:" + mSheet.id);
            // Gson writes the map as a JSON object, for example
            // {"12":["1250","900","700","500","OE1"]}.
            mReplyController.reply(mSheet.id, new Gson().toJson(mAllPartsMap));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so earlier prices stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MyReportPriceDetailActivity.REQUEST_CODE_REPORT_PRICE:
                    HashMap<String, ArrayList<String>> partsMap = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("result");
                    for (Map.Entry<String, ArrayList<String>> entry : partsMap.entrySet()) {
                        mAllPartsMap.put(entry.getKey(), entry.getValue());
                    }

                    SheetPart partNew = (SheetPart) data.getSerializableExtra("part");
                    // The match uses indexOf and so depends on how SheetPart defines equals; the
                    // matching part in the sheet then takes the new price list.
                    int position = mSheet.parts.indexOf(partNew);
                    mSheet.parts.get(position).parts = partNew.parts;
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onGetReplys(boolean success, ArrayList<Reply> sheets, String msg) {

    }

    @Override
    public void onGetUserReplys(boolean success, ArrayList<ReplyParent> sheets, String msg) {

    }

    @Override
    public void onReply(boolean success, String msg) {
        if (success) {
            showCustomToast("您已成功提交报价");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showCustomToast(msg);
        }
    }
}
