/*
 * Screen based on CarCityActivity that adds the beauty shop layout in onCreate and sets its title
 * in initViews, while initEvents only calls the parent.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

public class BeautyShopActivity extends CarCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_beauty_shop);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("美容店");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
