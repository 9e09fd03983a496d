/*
 * Lets the user pick a city and then a shop type before entering merchant details. Tapping the
 * location opens the city list, and its result fills mCurrentCity and the city label. Tapping a
 * shop row is refused until a city is set; otherwise it opens ManageMerchantActivity with the
 * city, type and a title. When that returns OK the app moves to the main tabs, and the back key
 * does nothing on this screen.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.model.City;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;

import java.util.Arrays;

/**
 * Class 身份选择
 */
public class IdentifySelectActivity extends CarCityActivity {
    @Bind(R.id.lv_listview)
    ListView lvListview;
    /**
     * Icons are matched to rows by index, so the shop_list array must have at most six entries,
     * one per icon, in the same order.
     */
    private int[] mShopResIds = {R.drawable.role_1, R.drawable.role_2,
            R.drawable.role_meirong, R.drawable.role_gaizhuang,
            R.drawable.role_ershou, R.drawable.role_3};
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_city)
    TextView tvCity;
    /**
     * Null until a city comes back from the city list; the shop-row click checks it before going
     * on.
     */
    private City mCurrentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_identify_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择身份");
        mTopView.setLeftEnabled(false);
        // Final so the click listener below can build the title from the same entries the rows
        // show.
        final String shopArray[] = getResources().getStringArray(R.array.shop_list);
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(this, Arrays.asList(shopArray)) {

            @Override
            public View bindView(final int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled view is given; recycled rows are reused and
                // just get new text and a new icon.
                if (convertView == null)
                    convertView = mInflater.inflate(R.layout.adapter_item_shop,
                            parent, false);
                final TextView tvShopName = ViewHolder.get(convertView, R.id.tv_shop_name);
                tvShopName.setText(getItem(position));
                tvShopName.setCompoundDrawablesWithIntrinsicBounds(mShopResIds[position], 0, 0, 0);
                return convertView;
            }
        };
        adapter.setOnInViewClickListener(R.id.tv_shop_name, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                if (mCurrentCity == null) {
                    ConfirmActivity.startActivity(IdentifySelectActivity.this, "请先选择所在地区");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("city", new Gson().toJson(mCurrentCity));
                    // Types start at 1, so the third row, at position 2, is sent as type 3.
                    bundle.putInt("type", position + 1);
                    bundle.putString("title", "完善" + shopArray[position] + "信息");
                    // The result comes back to onActivityResult under the manage-merchant request
                    // code.
                    startActivityForResult(ManageMerchantActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_MANAGE_MERCHANT);
                }
            }
        });
        lvListview.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // The chosen city comes back under the city request.
                startActivityForResult(CityListActivity.class, ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, is ignored for every request code, including
        // codes meant for super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT:
                    // The city list returns the city as JSON under "city", and its name is shown
                    // in tvCity.
                    mCurrentCity = new Gson().fromJson(data.getStringExtra("city"), City.class);
                    tvCity.setText(mCurrentCity.name);
                    break;
                // Once the ManageMerchantActivity request succeeds, the app moves on to
                // the main tabs and this screen closes.
                case ActivityUtils.ACTIVITY_REQUEST_MANAGE_MERCHANT:
                    startActivity(MainTabActivity.class);
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
