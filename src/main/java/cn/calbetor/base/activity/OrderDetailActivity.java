/*
 * Shows a single purchase sheet passed in as JSON: vehicle number, displacement, model name, logo
 * and year, plus a list of its parts. The model name and logo come from searching the static
 * MainTabActivity.mCarModes for the item whose modelid and id match the sheet's modelid and
 * styleid.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.SheetPartAdapter;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.CatchSheet;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

public class OrderDetailActivity extends CarCityActivity {

    @Bind(R.id.iv_avatar) ImageView ivAvatar;
    @Bind(R.id.tv_car_no) TextView tvCarNo;
    @Bind(R.id.tv_car_model)    TextView tvCarModel;
    @Bind(R.id.tv_year) TextView tvYear;
    @Bind(R.id.tv_output) TextView tvOutput;
    @Bind(R.id.lv_accessory)    ListViewForScrollView lvAccessory;

    private CatchSheet mSheet;
    private CarModeItem mCarModeItem;
    private SheetPartAdapter mSheetPartAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("采购单");
        // Precondition: the caller puts the sheet as Gson JSON under the key "sheet", the same key
        // MySendOrderActivity uses, since every line below reads from mSheet.
        mSheet = new Gson().fromJson(getIntent().getStringExtra("sheet"), CatchSheet.class);
        mCarModeItem = new Gson().fromJson(getIntent().getStringExtra("car_mode_item"), CarModeItem.class);
        // Concatenating with an empty string turns any field into text, so a null field shows as
        // "null".
        tvCarNo.setText(mSheet.vin+ "");
        tvOutput.setText(mSheet.displacemen+ "");
        // break leaves only the inner loop, so the outer loop keeps scanning the remaining modes.
        // With no match, the logo, model and year keep their layout defaults.
        for (CarMode mode: MainTabActivity.mCarModes) {
            for(CarModeItem item: mode.list) {
                if (mSheet.modelid == item.modelid && mSheet.styleid == item.id) {
                    NetworkUtils.displayPicture(item.logourl, ivAvatar);
                    tvCarModel.setText(mode.name + " " + item.name);
                    tvYear.setText(mSheet.year + "款");
                    break;
                }
            }
        }
        // 采购配件
        mSheetPartAdapter = new SheetPartAdapter(this, mSheet.parts);
        lvAccessory.setAdapter(mSheetPartAdapter);
        // With no parts the whole parts section is hidden rather than showing an empty list.
        if (mSheetPartAdapter.getCount() == 0) {
            findViewById(R.id.ll_parts_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}
