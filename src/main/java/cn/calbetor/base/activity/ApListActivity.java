/*
 * Lets the user pick one MerchantDetail from the list returned for a city id and hands it back to
 * the caller. initViews requests the list through CarCityController and sets up an adapter that
 * shows each entry's full name and address. onGetCityCarCityList fills the adapter. A row tap
 * returns the chosen entry as JSON under "merchant" and closes the screen.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ApListActivity extends CarCityActivity implements ICarCityCallback {

    @Bind(R.id.lv_ap) ListView lvAp;

    private CarCityController mCarCityController = new CarCityController(this, this);
    private BaseListAdapter<MerchantDetail> mAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        addContentView(R.layout.activity_ap_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("选择汽配城");

        // The city id comes from the "cityid" extra, or -1 when that extra is absent.
        mCarCityController.getCityCarCityList(getIntent().getLongExtra("cityid", -1));

        // The adapter starts with an empty list. A row layout is inflated only when no convertView
        // is passed in for reuse.
        mAdapter = new BaseListAdapter<MerchantDetail>(this, new ArrayList<>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_ap, parent, false);
                }

                TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
                TextView tvSummary = ViewHolder.get(convertView, R.id.tv_summary);

                MerchantDetail item = getItem(position);

                tvName.setText(item.fullname);
                tvSummary.setText(item.address);

                return convertView;
            }
        };

        // A click inside a row's root_container passes that row's data, which is sent back as JSON
        // before the activity finishes with RESULT_OK.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewContainer, Integer position, Object data) {
                Intent intent = new Intent();
                intent.putExtra("merchant", new Gson().toJson(data));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        lvAp.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Left empty because this screen issues only the city list request.
     */
    @Override
    public void onGetCityRecommendMerchantList(boolean isSuccess, ArrayList<UserMerchant> recommendMerchants, String
            data) {
    }

    @Override
    public void onGetCarCityMerchantList(boolean isSuccess, ArrayList<UserMerchant> merchantDetails, String data) {
    }

    @Override
    public void onGetCarCityDetail(boolean isSuccess, MerchantDetail merchantDetail, String data) {
    }

    /**
     * On success the adapter's contents are replaced rather than appended to; on failure data
     * holds the message shown as a toast.
     */
    @Override
    public void onGetCityCarCityList(boolean success, ArrayList<MerchantDetail> merchantDetails, String data) {
        LogUtil.d("dev onGetCityCarCityList:" +merchantDetails.size());
        if (success) {
            mAdapter.clear();
            mAdapter.addAll(merchantDetails);
        } else {
            showCustomToast(data);
        }

    }
}
