/*
 * Home tab showing a picture banner and the recommended merchants of the current city. Views are
 * bound and the fragment registers on EventBus in onCreateView, and both are undone in
 * onDestroyView. Merchants are fetched through CarCityController on each onResume when
 * MainTabActivity.sCurrentCity is set and again on every CityEvent, and both paths end in
 * onGetCityRecommendMerchantList. The banner is requested once from initEvents, parsed into
 * BannerInfo items and handed to initBanner.
 */
package cn.calbetor.base.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.widget.ListViewForScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.LinkActivity;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.event.CityEvent;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends CarCityFragment implements ICarCityCallback {
    /**
     * ButterKnife fills these in onCreateView and sets them to null on unbind, so they hold views
     * only while the view exists.
     */
    @Bind(R.id.lv_recommend_shop)
    ListViewForScrollView lvRecommendShop;
    @Bind(R.id.tv_send_order)
    TextView tvSendOrder;
    @Bind(R.id.tv_grab_order)
    TextView tvGrabOrder;
    @Bind(R.id.tv_city_merchant)
    TextView tvCarCity;
    @Bind(R.id.banner)
    Banner mBanner;

    /**
     * Created in initEvents; onResume and the CityEvent handler both use it, so initEvents must
     * run before either.
     */
    private CarCityController mCarCityController;
    private BaseListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding comes before super.onCreateView, so the fields are set when the base class
        // continues.
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts empty; only onGetCityRecommendMerchantList fills it.
        mAdapter = new MerchantAdapter(mActivity, new ArrayList<UserMerchant>());
        lvRecommendShop.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mCarCityController = new CarCityController(mActivity, this);

        getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no current city no request is made and the list keeps its rows.
        if (null != MainTabActivity.sCurrentCity) {
            mCarCityController
                    .getCityRecommendMerchantList(MainTabActivity.sCurrentCity.id);
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onGetCityRecommendMerchantList(boolean success,
                                               ArrayList<UserMerchant> recommendMerchants, String error) {
        // A success replaces all rows; a failure toasts the error and keeps the old ones.
        if (success) {
            mAdapter.clear();
            mAdapter.addAll(recommendMerchants);
        } else {
            showCustomToast(error);
        }
    }

    /**
     * EventBus's default mode delivers on the posting thread; this only starts a request, and
     * cityEvent.city must be non-null.
     */
    @Subscribe
    public void onEvent(CityEvent cityEvent) {
        mCarCityController
                .getCityRecommendMerchantList(cityEvent.city.id);
    }

    /**
     * Callbacks this tab does not need; they do nothing.
     */
    @Override
    public void onGetCarCityDetail(boolean success,
                                   MerchantDetail merchantDetail, String error) {

    }

    @Override
    public void onGetCityCarCityList(boolean success,
                                     ArrayList<MerchantDetail> recommendMerchants, String error) {

    }

    @Override
    public void onGetCarCityMerchantList(boolean success,
                                        ArrayList<UserMerchant> merchantDetails, String error) {

    }

    /**
     * Sends a GET to the banner endpoint with the shared system parameters; the answer arrives
     * later in onSuccess or onFailure.
     */
    public void getBanner() {
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/banner.json", params,
                new HttpRequest.HttpResponseHandler(mActivity, true) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        boolean isHasView = false;
                        ArrayList<BannerInfo> bannerInfoList = null;
                        try {
                            if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                                // The TypeToken gives Gson the element type of the list, which a
                                // plain class argument cannot carry, so each object becomes a
                                // BannerInfo.
                                bannerInfoList = new Gson().fromJson(response.getJSONArray("list").toString(),
                                        new TypeToken<List<BannerInfo>>(){}.getType());
                                if (null == bannerInfoList) {
                                    return;
                                }
                            } else {
                                response.getString("msg");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            if (isHasView) {
                                initBanner(bannerInfoList);
                            }
                        }
                        // Only a successful result with a parsed list gets here; the error and
                        // exception paths return first.
                        initBanner(bannerInfoList);

                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                    }
                });
    }

    private void initBanner(ArrayList<BannerInfo> bannerInfoList) {
        // An answer that comes after the view is destroyed has no banner left to fill.
        if (mBanner == null) {
            return;
        }

        // Pictures and links are kept in parallel, so index i of both lists belongs to the same
        // banner item.
        final ArrayList<String> pictureList = new ArrayList<>();
        final ArrayList<String> linkList = new ArrayList<>();
        // The list must be non-null; an empty one gives empty lists and banner style 0.
        for (BannerInfo bannerInfo : bannerInfoList) {
            pictureList.add(bannerInfo.picurl);
            linkList.add(bannerInfo.linkurl);
        }

        // no indicator for a single picture, circle indicator otherwise
        if (pictureList.size() <= 1) {
            mBanner.setBannerStyle(0);
        } else {
            mBanner.setBannerStyle(1);
        }
        // 5000 ms between pages.
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int pos) {
                Bundle bundle = new Bundle();
                // The click position is taken as counting from 1, so position 1 opens linkList
                // entry 0.
                bundle.putString("link", linkList.get(pos - 1));
                startActivity(LinkActivity.class, bundle);
            }
        });
        mBanner.setImages(pictureList);

    }


    /**
     * Gson fills these by name from the picurl and linkurl keys of each object in the "list"
     * array.
     */
    public static class BannerInfo {
        public String picurl;
        public String linkurl;
    }

    ;
}
