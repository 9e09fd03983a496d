/*
 * Screen for choosing a shop position. Three editable fields start from the latitude, longitude
 * and address extras. A tap on tv_current_location starts a Baidu location request whose result
 * overwrites the fields. The top-bar right button returns the fields as x, y and address. The
 * LocationClient exists only after that tap; it is stopped after the first non-null fix or when
 * the activity is destroyed.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.calbetor.base.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 选择店铺位置: 显示传入的坐标与地址, 可取当前定位或手动修改; 返回x(纬度), y(经度), address
 */
public class LocationActivity extends CarCityActivity implements BDLocationListener {

    private EditText etLatitude;
    private EditText etLongitude;
    private EditText etAddress;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_location);
    }

    @Override
    protected void initViews() {
        setTitle("选择位置");
        // The right button is the confirm action handled in onRightClicked.
        mTopView.setRightText("确定");
        etLatitude = (EditText) findViewById(R.id.et_latitude);
        etLongitude = (EditText) findViewById(R.id.et_longitude);
        etAddress = (EditText) findViewById(R.id.et_address);
        Intent intent = getIntent();
        // Absent coordinate extras show as "0.0"; the longitude value is read from the
        // "longtitude" key.
        etLatitude.setText(String.valueOf(intent.getDoubleExtra("latitude", 0)));
        etLongitude.setText(String.valueOf(intent.getDoubleExtra("longtitude", 0)));
        etAddress.setText(intent.getStringExtra("address"));
    }

    @Override
    protected void initEvents() {
        // Only this view is wired here; clicks on other views fall through to the base onClick.
        findViewById(R.id.tv_current_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_current_location) {
            // Each tap creates a new client, stored here for onReceiveLocation and onDestroy.
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // Coordinates come back in the bd09ll system, and setIsNeedAddress(true) makes
            // getAddrStr return an address.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(this);
            mLocationClient.start();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only a non-null fix fills the fields and stops the client; a null callback leaves the
        // client running for another fix.
        if (location != null) {
            etLatitude.setText(String.valueOf(location.getLatitude()));
            etLongitude.setText(String.valueOf(location.getLongitude()));
            etAddress.setText(location.getAddrStr());
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
    }

    @Override
    public void onRightClicked(View v) {
        try {
            Intent data = new Intent();
            // x carries latitude and y longitude. Text that is not a number, empty text included,
            // throws NumberFormatException, so the screen stays open and shows a toast instead of
            // returning.
            data.putExtra("x", Double.parseDouble(etLatitude.getText().toString()));
            data.putExtra("y", Double.parseDouble(etLongitude.getText().toString()));
            data.putExtra("address", etAddress.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的经纬度");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a client that is still waiting for a fix, so it does not outlive the activity.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
