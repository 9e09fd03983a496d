/*
 * Shows one merchant's address, phone, summary and cover picture, decoded from JSON in the
 * "merchant" intent extra. Taps on three labels open list or floor-plan screens. initBanner and
 * onClick both read mMerchant, so they rely on initViews having decoded it first.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.boothmap.BoothmapDescActivity;
import cn.calbetor.base.model.MerchantDetail;

import com.google.gson.Gson;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class CityMerchantDetailActivity extends CarCityActivity {

    @Bind(R.id.tv_floor_plan)
    TextView tvFloorPlan;
    @Bind(R.id.tv_merchant)
    TextView tvMerchant;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.tv_summary)
    TextView tvSummary;
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.tv_sogistics)
    TextView tvSogistics;

    /**
     * Null until initViews decodes the extra, and no later use checks it.
     */
    private MerchantDetail mMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city_merchant_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gson returns null for a null string, so the extra must be present for the lines below to
        // work.
        mMerchant = new Gson().fromJson(getIntent().getStringExtra("merchant"), MerchantDetail.class);
        setTitle(mMerchant.fullname);
        tvAddress.setText(mMerchant.address);
        tvCellphone.setText("联系电话: " + mMerchant.cellphone);
        tvSummary.setText(mMerchant.summary);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        initBanner();
    }

    private void initBanner() {
        // The list holds exactly one picture, the cover URL, so the first branch below is taken
        // and style 0 is set.
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(mMerchant.coverurl);

        // no indicator for a single picture
        if (pictures.size() <= 1) {
            mBanner.setBannerStyle(0);
        } else {
            mBanner.setBannerStyle(1);
        }
        // Five seconds between slides.
        mBanner.setDelayTime(5000);
        mBanner.setImages(pictures);
    }

    @Override
    public void onClick(View view) {
        // Every target receives the merchant id as "apid" and the city id. The two list targets
        // also get a type and a title, for example type 6 for tv_sogistics and type 1 for
        // tv_merchant.
        Bundle args = new Bundle();
        args.putLong("apid", mMerchant.id);
        args.putLong("cityid", mMerchant.cityid);
        switch (view.getId()) {
            case R.id.tv_sogistics:
                args.putInt("type", 6);
                args.putString("title", "物流");
                startActivity(MerchantListActivity.class, args);
                break;
            case R.id.tv_floor_plan:
                startActivity(BoothmapDescActivity.class, args);
                break;
            case R.id.tv_merchant:
                args.putInt("type", 1);
                args.putString("title", "经销商");
                startActivity(MerchantListActivity.class, args);
                break;
            // Other ids fall through to the base class handler.
            default:
                super.onClick(view);
                break;

        }
    }
}
