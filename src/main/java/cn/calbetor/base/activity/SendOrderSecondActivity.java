/*
 * Screen for finishing and publishing a purchase sheet that arrives as JSON in the "sheet" extra.
 * initViews decodes it into mSheet and fills the form. Clicks open car model selection, accessory
 * editing and publish range selection for a result, and onActivityResult folds each result back
 * into mSheet, the part adapter or mMerchantList. Confirming publish sends the form text, the
 * sheet's stored ids and the selected merchant ids through SheetController. onSetSheet then opens
 * the main tab screen or shows the returned message. Later steps read mSheet and the adapter,
 * which initViews sets up.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.base.BaseSheetActivity;
import cn.calbetor.base.adapter.SheetPartAdapter;
import cn.calbetor.base.controller.SheetController;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价单设置界面
 */
public class SendOrderSecondActivity extends BaseSheetActivity {
    @Bind(R.id.et_car_no)
    EditText etCarNo;
    @Bind(R.id.tv_select_car_model)
    TextView tvSelectCarModel;
    @Bind(R.id.et_year)
    EditText etYear;
    @Bind(R.id.et_output_volume)
    EditText etOutputVolume;
    @Bind(R.id.tv_add_peijian)
    TextView tvAddPeijian;
    @Bind(R.id.tv_publish_range)
    TextView tvPublishRange;
    @Bind(R.id.btn_confirm_publish)
    Button btnConfirmPublish;
    @Bind(R.id.lv_accessory)
    ListView lvAccessory;

    private SheetController mSheetController = new SheetController(this, this);

    /**
     * Merchants chosen as the publish range. The list starts empty and is replaced whole by each
     * publish range result, and while it is empty publishing is refused.
     */
    private ArrayList<UserMerchant> mMerchantList = new ArrayList<>();

    private SheetPartAdapter mSheetPartAdapter;


    /**
     * Sheet decoded from the intent in initViews. A car model result overwrites its model objects,
     * modelid, styleid and memo before publishing.
     */
    private Sheet mSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_send_order_second);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("采购单");
        mSheet = new Gson().fromJson(getIntent().getStringExtra("sheet"), Sheet.class);

        etCarNo.setText(mSheet.vin);
        tvSelectCarModel.setText("车型 " + mSheet.memo);
        // Concatenating with the empty string turns the numeric year and displacemen into text for
        // the edit fields.
        etYear.setText(mSheet.year + "");
        etOutputVolume.setText(mSheet.displacemen + "");

        // The accessory list starts empty, and rows appear only from accessory results handled in
        // onActivityResult.
        mSheetPartAdapter = new SheetPartAdapter(this, new ArrayList<SheetPart>());

        // Tapping a row's root container serializes that row's value to JSON and opens
        // AddAccessoryActivity under the same request code used for adding, so the edited part
        // comes back through the same result branch.
        mSheetPartAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                 Bundle bundle = new Bundle();
                 bundle.putString("sheetpart", new Gson().toJson(value));
                 startActivityForResult(AddAccessoryActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_ADD_ACCESSORY);
            }
        });

        lvAccessory.setAdapter(mSheetPartAdapter);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch(view.getId()) {
            case R.id.tv_select_car_model:
                startActivityForResult(CarModeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SELECT_CAR_MODEL);
                break;
            case R.id.btn_confirm_publish:
                // Publishing requires at least one selected merchant; otherwise only a toast is
                // shown.
                if (mMerchantList == null || mMerchantList.size() == 0) {
                    showCustomToast("请选择发布范围");
                } else {
                    // Text fields are read at click time, so edits made after loading are sent.
                    // The model id, style id and memo come from mSheet, possibly updated by a car
                    // model result, and the merchant ids go as a JSON array string. The final 100
                    // is passed as given.
                    mSheetController.setSheet(
                            mSheet.id,
                            etCarNo.getText().toString(),
                            mSheet.modelid,
                            mSheet.styleid,
                            etYear.getText().toString(),
                            etOutputVolume.getText().toString(),
                            mSheet.memo,
                            getMerchantIds(),
                            100);
                }
                break;
            case R.id.tv_add_peijian:
                 // Adding passes only the sheet id, while editing an existing row passes the part
                 // JSON instead.
                 bundle.putLong("sheetid", mSheet.id);
                 startActivityForResult(AddAccessoryActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_ADD_ACCESSORY);
                break;
            case R.id.tv_publish_range:
                 // The current selection is sent as JSON so the range screen can start from it.
                 bundle.putString("merchants", new Gson().toJson(mMerchantList));
                 startActivityForResult(PublishRangeActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_SELECT_PUBLISH_RANGE);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Builds a JSON array of merchant ids; for example, merchants with ids 5 and 9 give [5,9]. An
     * empty list returns an empty string rather than [].
     */
    private String getMerchantIds() {
        String merchangids = "";
        if (mMerchantList.size() != 0) {
            ArrayList<Long> merchangidList = new ArrayList<>();
            for(UserMerchant userMerchant : mMerchantList) {
                merchangidList.add(userMerchant.id);
            }

            merchangids = new Gson().toJson(merchangidList);
        }
        return merchangids;
    }


    @Override
    public void onSetSheet(boolean success, Sheet sheet, String message) {
        if (success) {
            // On success the main tab screen is started; this activity does not finish itself
            // here.
            startActivity(MainTabActivity.class);

            showCustomToast("恭喜, 发布成功!");
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetSheetDetail(boolean success, CatchSheet sheet, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including cancellations, are ignored and leave mSheet, the
        // parts and the merchants unchanged. Unknown request codes reach the superclass only when
        // the result is OK.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_SELECT_CAR_MODEL: //汽车车型
                    mSheet.carModeItem = new Gson().fromJson(data.getStringExtra("car_mode_item"), CarModeItem.class);
                    mSheet.carMode = new Gson().fromJson(data.getStringExtra("car_mode"), CarMode.class);

                    // The ids used for publishing are taken from the returned objects, and memo is
                    // rebuilt so the publish call sends the new model name.
                    mSheet.modelid = mSheet.carMode.id;
                    mSheet.styleid = mSheet.carModeItem.id;
                    mSheet.memo = getCarModeName();

                    tvSelectCarModel.setText("车型  " + getCarModeName());
                    break;
                case ActivityUtils.ACTIVITY_REQUEST_ADD_ACCESSORY:
                    SheetPart sheetPart = new Gson().fromJson(data.getStringExtra("sheet_part"), SheetPart.class);
                    // A missing is_add flag counts as an addition, and false means the part was
                    // deleted on the other screen.
                    boolean isAdd = data.getBooleanExtra("is_add", true);
                    if (isAdd) {
                        // An edited part comes back under its id and replaces its old row.
                        mSheetPartAdapter.remove(sheetPart);
                        mSheetPartAdapter.add(sheetPart);
                    } else {
                        mSheetPartAdapter.remove(sheetPart);
                    }
                    break;
                case ActivityUtils.ACTIVITY_REQUEST_SELECT_PUBLISH_RANGE:
                    // Replaces the whole selection rather than merging it. The label then shows
                    // the new count, for example 3 for three returned merchants.
                    mMerchantList = new Gson().fromJson(data.getStringExtra("merchants"), new TypeToken<List<UserMerchant>>(){}.getType());
                    tvPublishRange.setText("发布范围   已选择" + mMerchantList.size() + "家商家");
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Joins group and name with a space, and an empty or null group is replaced by a fixed
     * fallback label. For example, an empty group with name X gives that label, a space, then X.
     */
    private String getCarModeName() {
        String group = mSheet.carModeItem.group;
        if (TextUtils.isEmpty(group)) {
            group = "其他";
        }
        return group + " " + mSheet.carModeItem.name;
    }
}
