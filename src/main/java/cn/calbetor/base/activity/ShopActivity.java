/*
 * Shop screen. onCreate adds the activity_shop layout to the base content, and initViews sets the
 * title after the superclass setup; initEvents adds nothing of its own.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

/**
 * 店铺界面
 */
public class ShopActivity extends CarCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_shop);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("店铺");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
