/*
 * Lets the user pick target shops for an inquiry sheet from two lists, sheet merchants and
 * favourite merchants, and returns the picks. initEvents asks SheetController for both lists, and
 * onGetSheetMerchants replaces each adapter's contents with the result. Each adapter keeps its own
 * selections in mSelectUserMerchants. The right title-bar button joins both selections and returns
 * them as JSON under "merchants" with RESULT_OK.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 发布询价单时选择定向店铺
 *
 */
public class PublishRangeActivity extends BaseSheetActivity implements
        MerchantAdapter.OnMerchantCheckListener {

    @Bind(R.id.lv_user_merchant)
    ListView lvUserMerchant;
    @Bind(R.id.lv_user_favs)
    ListView lvUserFavs;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;


    // 询价单
    private MerchantAdapter mMerchantAdapter;
    //收藏商户
    private MerchantAdapter mFavsAdapter;
    /**
     * Created with the activity as both context and callback, so it already exists when initEvents
     * calls it.
     */
    private SheetController mSheetController =
            new SheetController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_publish_range);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择定向店铺");
        mTopView.setRightText("确定");

        // Both adapters start empty and take this activity as their check listener, so a check in
        // either list reaches onMerchantCheck.
        mMerchantAdapter = new MerchantAdapter(this, new ArrayList<UserMerchant>(), true, this);

        lvUserMerchant.setAdapter(mMerchantAdapter);
        mFavsAdapter = new MerchantAdapter(this, new ArrayList<UserMerchant>(), true, this);
        lvUserFavs.setAdapter(mFavsAdapter);
    }

    @Override
    public void onRightClicked(View v) {
        // With nothing selected in either list the button does nothing. Sheet merchants come first
        // in the result, so two sheet picks and one favourite give a three-element array in that
        // order.
        if (mMerchantAdapter.mSelectUserMerchants.size() > 0 || mFavsAdapter.mSelectUserMerchants.size() > 0) {
            Intent intent = new Intent();
            ArrayList<UserMerchant> select = new ArrayList<>();
            select.addAll(mMerchantAdapter.mSelectUserMerchants);
            select.addAll(mFavsAdapter.mSelectUserMerchants);
            intent.putExtra("merchants", new Gson().toJson(select));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mSheetController.getSheetMerchants();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // Adds every item of each list to that adapter's selections, then redraws both
                // lists so the checks appear.
                mMerchantAdapter.mSelectUserMerchants.addAll(mMerchantAdapter.getList());
                mMerchantAdapter.notifyDataSetChanged();
                mFavsAdapter.mSelectUserMerchants.addAll(mFavsAdapter.getList());
                mFavsAdapter.notifyDataSetChanged();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are passed on to the base class.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onGetSheetMerchants(boolean result, ArrayList<UserMerchant> sheetMerchants,
                                    ArrayList<UserMerchant> favMerchants, String msg) {
        if (result) {
            // Contents are replaced rather than appended, so a repeated fetch adds no duplicate
            // rows. On failure both lists keep what they already had.
            mMerchantAdapter.clear();
            mMerchantAdapter.addAll(sheetMerchants);
            mFavsAdapter.clear();
            mFavsAdapter.addAll(favMerchants);
        }
    }


    @Override
    public void onMerchantCheck(boolean hasCheck) {
        // The colour depends on both adapters' selection counts, not on hasCheck. It is white
        // whenever anything is selected, which matches when onRightClicked will act.
        if (mMerchantAdapter.mSelectUserMerchants.size() > 0 || mFavsAdapter.mSelectUserMerchants.size() > 0) {
            mTopView.getRightView().setTextColor(Color.WHITE);
        } else {
            mTopView.getRightView().setTextColor(Color.DKGRAY);
        }
    }

}
