/*
 * Handles the first step of a purchase order. The user types a 17-character frame number, picks a
 * car model in CarModeSelectActivity, picks a year on a wheel and enters a displacement. On
 * confirm, the inputs are checked and sent through SheetController.setSheet. When onSetSheet
 * reports success, the chosen model objects are attached to the returned Sheet, which is
 * serialized with Gson and passed to SendOrderSecondActivity under "sheet". mCarMode and
 * mCarModeItem are set only in onActivityResult, so confirming requires a completed model
 * selection first.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.DateWheelUtils;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.Sheet;

import com.google.gson.Gson;

public class SendOrderFirstActivity extends BaseSheetActivity {
    /**
     * These views are assigned by SendOrderFirstActivity$$ViewBinder, so the fields cannot be
     * private.
     */
    @Bind(R.id.et_car_no)
    EditText etCarNo;
    @Bind(R.id.tv_select_car_model) TextView tvSelectCarModel;
    @Bind(R.id.et_output_volume) EditText etOutputVolume;
    @Bind(R.id.btn_confirm_publish) Button btnConfirmPublish;

    /**
     * Both fields stay null until CarModeSelectActivity returns RESULT_OK, and then they are set
     * together.
     */
    private CarMode mCarMode;
    private CarModeItem mCarModeItem;

    private SheetController mSheetController = new SheetController(this, this);
    @Bind(R.id.tv_year) TextView tvYear;
    @Bind(R.id.ll_car_year_container) LinearLayout llCarYearContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_send_order_first);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("采购单");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_car_model:
                // The request code 0x6f must match the case in onActivityResult, or the selection
                // is ignored.
                startActivityForResult(CarModeSelectActivity.class, 0x6f);
                break;
            case R.id.ll_car_year_container:
                // The wheel opens with the current year text as its initial value, and only the
                // first picked value is written back to tvYear.
                DateWheelUtils.showWheelView(mRootView, new DateWheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String one, String two, String three) {
                        tvYear.setText(one);
                    }
                }, 0, false, new String[]{tvYear.getText().toString()});
                hideSoftInputView();
                break;
            case R.id.btn_confirm_publish:
                String no = etCarNo.getText().toString();
                // The length must be exactly 17. For example, a 16-character entry falls through
                // to the "17位" toast.
                if (!TextUtils.isEmpty(no) && no.length() == 17) {
                    // The model check also guards mCarMode, which is set in the same result branch
                    // as mCarModeItem.
                    if (mCarModeItem == null) {
                        showCustomToast("请选择车型");
                        return;
                    }
                    if (TextUtils.isEmpty(etOutputVolume.getText().toString())) {
                        showCustomToast("请输入排量");
                        return;
                    }
                    // The year and displacement are passed as their raw, untrimmed label and field
                    // text.
                    mSheetController.setSheet(-1L, no, mCarMode.id, mCarModeItem.id, tvYear.getText().toString(), etOutputVolume.getText().toString(), getCarModeName(), "", -1);
                } else {
                    showCustomToast("请输入17位车架号");
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onSetSheet(boolean success, Sheet sheet, String message) {
        if (success) {
            Bundle bundle = new Bundle();
            sheet.carMode = mCarMode;
            sheet.carModeItem = mCarModeItem;
            bundle.putString("sheet", new Gson().toJson(sheet));
            startActivity(SendOrderSecondActivity.class, bundle);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including cancellations, are dropped without reaching
        // super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x6f:
                    // Both model objects are rebuilt from JSON extras. The label is then updated
                    // from the new mCarModeItem.
                    mCarModeItem = new Gson().fromJson(data.getStringExtra("car_mode_item"), CarModeItem.class);
                    mCarMode = new Gson().fromJson(data.getStringExtra("car_mode"), CarMode.class);
                    tvSelectCarModel.setText("选择车型: " + getCarModeName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * An empty group becomes "其他". For example, a group of "" and a name of "A6" give "其他 A6". The
     * caller must ensure mCarModeItem is not null.
     */
    private String getCarModeName() {
        String group = mCarModeItem.group;
        if (TextUtils.isEmpty(group)) {
            group = "其他";
        }
        return group + " " + mCarModeItem.name;
    }
}
