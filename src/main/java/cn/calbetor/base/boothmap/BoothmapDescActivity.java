/*
 * Floor-plan browser. initEvents asks BoothController for the plans of the apid extra, and
 * onGetBoothmap fills the list and shows the first plan. Showing a plan loads its cover into the
 * HighlightImageView and downloads the booth file at mappath. The file is parsed with
 * BoothMapHandler, and each booth with a BoothLocation gets a red image marker. Tapping a marker
 * opens a popup with the booth's company name; tapping a list row shows that plan. Each
 * showBoothmap call clears the old markers first.
 */
package cn.calbetor.base.boothmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.CarCityActivity;
import cn.calbetor.base.boothmap.map.HighlightImageView;
import cn.calbetor.base.boothmap.map.core.ImageShape;
import cn.calbetor.base.boothmap.map.core.Shape;
import cn.calbetor.base.boothmap.map.core.ShapeExtension;
import cn.calbetor.base.callback.IBoothCallback;
import cn.calbetor.base.controller.BoothController;
import cn.calbetor.base.model.Boothmap;
import cn.calbetor.base.model.MerchantDetail;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 车城的楼层平面图: 列表选择平面图, 展位图显示其图片及展位, 点击展位显示展位的公司名称
 */
public class BoothmapDescActivity extends CarCityActivity implements IBoothCallback {

    /**
     * Backs the plan list; it starts empty and is filled in onGetBoothmap.
     */
    private BaseListAdapter<Boothmap> mAdapter;

    private HighlightImageView mBoothmapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_boothmap_desc);
    }

    @Override
    protected void initViews() {
        setTitle("平面图");
        mAdapter = new BaseListAdapter<Boothmap>(this, new ArrayList<Boothmap>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_boothmap, parent, false);
                }
                Boothmap boothmap = getItem(position);
                ((TextView) ViewHolder.get(convertView, R.id.tv_name)).setText(boothmap.fullname);
                NetworkUtils.displayPicture(boothmap.coverurl, (ImageView) ViewHolder.get(convertView, R.id.iv_picture));
                return convertView;
            }
        };
        // A click on a row's root_container passes that row's Boothmap as value, which selects the
        // plan.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                showBoothmap((Boothmap) value);
            }
        });
        ((ListView) findViewById(R.id.lv_boothmap)).setAdapter(mAdapter);

        mBoothmapView = (HighlightImageView) findViewById(R.id.iv_boothmap);
        mBoothmapView.setOnShapeClickListener(new ShapeExtension.OnShapeActionListener() {
            @Override
            public void onShapeClick(Shape shape, float x, float y) {
                // Every shape's tag is the BoothMapModule it was built from in showBoothmap.
                BoothMapModule booth = (BoothMapModule) shape.tag;
                // x, y are on the map; the popup takes a point on the window
                int[] map = new int[2];
                // Example: a map view at window (0,200) with a tap at (50,30) places the popup at
                // (50,230).
                mBoothmapView.getLocationInWindow(map);
                // CompanyName is used when set; the short name CompanySName is used only when the
                // full name is null or empty.
                new BoothPopupWindowView(BoothmapDescActivity.this, new Point(map[0] + (int) x, map[1] + (int) y),
                        TextUtils.isEmpty(booth.CompanyName) ? booth.CompanySName : booth.CompanyName);
            }

            @Override
            public void onImageMapClick() {
            }
        });
    }

    /**
     * 显示平面图的图片, 并在展位文件(mappath)中每个展位的位置(BoothLocation: x,y)标记展位
     */
    private void showBoothmap(Boothmap boothmap) {
        // Clearing first keeps the previous plan's markers off the new image.
        mBoothmapView.clearShapes();
        NetworkUtils.displayPicture(boothmap.coverurl, mBoothmapView);
        // The request is asynchronous: markers are added when the response arrives, after this
        // method has returned.
        HttpRequest.getHttpClient().get(boothmap.mappath, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // One marker bitmap is decoded per response and shared by every shape.
                    Bitmap marker = BitmapFactory.decodeResource(getResources(), R.drawable.location);
                    for (BoothMapModule booth : (ArrayList<BoothMapModule>) new BoothMapHandler().getParseData(responseString)) {
                        // Booths with no location are skipped rather than drawn.
                        if (!TextUtils.isEmpty(booth.BoothLocation)) {
                            // BoothLocation is read as integer "x,y" with spaces allowed: " 120,
                            // 45" puts the marker at 120,45. A malformed value throws; the catch
                            // shows one toast and stops the loop, and markers already added stay
                            // on the map.
                            String[] location = booth.BoothLocation.split(",");
                            ImageShape shape = new ImageShape(booth, Color.RED);
                            shape.setImageMarker(marker, Integer.parseInt(location[0].trim()), Integer.parseInt(location[1].trim()));
                            mBoothmapView.addShape(shape);
                        }
                    }
                } catch (Exception e) {
                    showCustomToast("展位图读取失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("展位图读取失败");
            }
        });
    }

    @Override
    protected void initEvents() {
        // apid defaults to 0 when the extra is absent; the result comes back through
        // onGetBoothmap.
        new BoothController(this, this).getBoothmap(getIntent().getLongExtra("apid", 0));
    }

    @Override
    public void onGetBoothmap(boolean result, MerchantDetail merchantDetail, String msg) {
        if (result) {
            // A null or empty plan list leaves the screen blank, with no message.
            if (merchantDetail.list != null && merchantDetail.list.size() > 0) {
                mAdapter.addAll(merchantDetail.list);
                showBoothmap(merchantDetail.list.get(0));
            }
        } else {
            showCustomToast(msg);
        }
    }
}
