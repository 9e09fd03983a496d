/*
 * Reuses CarCityActivity's behavior and only sets its own content layout and the title "选择城市";
 * initEvents adds nothing beyond the base.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;

import cn.calbetor.base.R;

public class CityListActivity extends CarCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择城市");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
