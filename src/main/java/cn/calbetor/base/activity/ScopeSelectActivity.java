/*
 * Sets the title of the business-scope selection screen and decodes an optional MerchantDetail
 * from the "merchant" JSON extra into mMerchant. mMerchant stays null when the extra is missing or
 * empty.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.calbetor.base.R;
import cn.calbetor.base.model.MerchantDetail;

import com.google.gson.Gson;

/**
 * 选择经营范围
 */
public class ScopeSelectActivity extends CarCityActivity {
    /**
     * Public, and assigned only in initViews.
     */
    public MerchantDetail mMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_scope_select);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择经营范围");

        if (!TextUtils.isEmpty(getIntent().getStringExtra("merchant"))) {
            mMerchant = new Gson().fromJson(getIntent().getStringExtra("merchant"), MerchantDetail.class);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
