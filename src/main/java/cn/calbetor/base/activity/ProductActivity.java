/*
 * Sets the product layout and title and adds no behavior of its own beyond the base activity's
 * view and event setup.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

/**
 * @className ProductActivity
 *
 * @description 产品
 */
public class ProductActivity extends CarCityActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("产品");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
