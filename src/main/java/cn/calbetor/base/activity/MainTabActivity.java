/*
 * Hosts the app's five main tabs and loads the signed-in user's shared data into static fields
 * that other screens read. initEvents either runs autoLogin(true) or calls loginSuccess directly.
 * loginSuccess sends the profile, city, car-mode, merchant and reply requests, and each answer
 * arrives in its own callback below. The first city from the city list becomes the current city,
 * is posted as a CityEvent, and is followed by initFragments. The top bar's left and right actions
 * depend on mCurrentTabIndex. An unread-count broadcast receiver is registered in initEvents and
 * unregistered in onDestroy.
 */
package cn.calbetor.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.pattern.BaseApplication;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.IConfigCallback;
import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.controller.ConfigController;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.controller.ReplyController;
import cn.calbetor.base.event.CityEvent;
import cn.calbetor.base.fragment.HomeFragment;
import cn.calbetor.base.fragment.MessageFragment;
import cn.calbetor.base.fragment.MineFragment;
import cn.calbetor.base.fragment.ProductFragment;
import cn.calbetor.base.fragment.ShopFragment;
import cn.calbetor.base.model.Accessory;
import cn.calbetor.base.model.Brand;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Num;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.Transverse;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;
import cn.sharesdk.onekeyshare.ShareUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;

import org.greenrobot.eventbus.EventBus;

public class MainTabActivity extends BaseTabActivity implements IProfileCallback, IConfigCallback, IReplyCallback {

    /**
     * Static, so other classes can read it by class name; only a successful onGetProfile assigns
     * it.
     */
    public static Profile mProfile; // 用户信息
    /**
     * Null until onGetUserMerchant receives a merchant; ManageProductActivity reads it to reload
     * its list after an add.
     */
    public static UserMerchant mUserMerchant; // 用户商家
    /**
     * Set from the first entry of the city list or from the city picker's result, and each of
     * those changes is posted as a CityEvent.
     */
    public static City sCurrentCity; // 用户当前城市(首页左上角显示的当前城市)

    /**
     * Successful callbacks replace these lists and never append to them; on failure the previous
     * contents stay.
     */
    public static ArrayList<CarMode> mCarModes = new ArrayList<>(); // 车型列表
    public static ArrayList<ReplyParent> mReplies = new ArrayList<>(); // 用户回复过的worksheet列表

    /**
     * Starts as an empty Num and is replaced only by a successful onGetSettingsConfig.
     */
    public static Num mNum = new Num();
    private ArrayList<City> mCityList; // 城市列表

    /**
     * Kept as a field so onClick can read the Mine tab's own profile for the my_profile row.
     */
    private MineFragment mMineFragment;

    /**
     * Each controller gets this activity as both context and callback, so its results come back
     * through the on... methods here.
     */
    private ConfigController mConfigController = new ConfigController(this, this);
    private MerchantController mMerchantController = new MerchantController(this, this);
    private ReplyController mReplyController = new ReplyController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_main_tab);
    }

    @Override
    protected void initViews() {
        super.initViews();
        handleIntent(getIntent());
        mTabTexts = getResources().getStringArray(R.array.main_tab_titles);
        mMineFragment = new MineFragment();
        // Fragment order defines the tab indexes used in onTabSelect and onRightClicked: 0 Home, 1
        // Shop, 2 Product, 3 Message, 4 Mine.
        mFragments = new Fragment[]{new HomeFragment(), new ShopFragment(), new ProductFragment(),
                new MessageFragment(), mMineFragment};
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // With no current user, autoLogin(true) runs; a user already present goes straight to the
        // data requests in loginSuccess.
        if (BaseApplication.getInstance().getCurrentUser() == null) {
            autoLogin(true);
        } else {
            LogUtil.d("loginSuccess");
            loginSuccess();
        }
        // Paired with unRegisterBroadcastReceiver in onDestroy.
        registerBroadcastReceiver();
        requestPermissions();
    }

    @Override
    public void onTabSelect(View tabView) {
        // The bar is cleared before each switch so that icons from the previous tab do not stay;
        // tab 0 then restores the city label and search icon, tab 2 only the search icon, and
        // other tabs keep the cleared bar.
        mTopView.clearActionBar();
        super.onTabSelect(tabView);
        switch (mCurrentTabIndex) {
            case 0:
                findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
                mTopView.setLeftCompoundDrawables(R.drawable.ic_arrow_down, 0, 0, 0);
                mTopView.setRightCompoundDrawables(R.drawable.icon_sousuo, 0, 0, 0);
                // Before any city is known, the left label is left unchanged.
                if (sCurrentCity != null && !TextUtils.isEmpty(sCurrentCity.name)) {
                    mTopView.setLeftText(sCurrentCity.name);
                }
                break;
            case 2:
                mTopView.setRightCompoundDrawables(R.drawable.icon_sousuo, 0, 0, 0);
                break;
            case 3:
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Only tabs 0 and 2 react. Tab 2 passes only_product=true to SearchActivity.
        switch (mCurrentTabIndex) {
            case 0:
                startActivity(SearchActivity.class);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putBoolean("only_product", true);
                startActivity(SearchActivity.class, bundle);
                break;
        }
    }

    /**
     * A user without a merchant is sent to identity selection and this screen closes; a failed
     * request changes nothing. Type 6 reveals ll_second_container.
     */
    @Override
    public void onGetUserMerchant(boolean success, UserMerchant merchant, String message) {
        if (merchant == null) {
            if (success) {
                startActivity(IdentifySelectActivity.class);
                finish();
            }
        } else {
            LogUtil.d("zhengzjs merchant:" + new Gson().toJson(merchant));
            mUserMerchant = merchant;
            // The Mine tab may not exist yet; it then shows the row itself when created.
            if (mUserMerchant.type == 6 && findViewById(R.id.ll_second_container) != null) {
                findViewById(R.id.ll_second_container).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        // These five requests run one after another, and each reports through a separate callback.
        new ProfileController(this, this).getProfile(false);
        mConfigController.getCityList();
        mConfigController.getCarModeList();
        mMerchantController.getUserMerchant();
        mReplyController.getUserReplys();
    }

    @Override
    public void onLeftClicked(View v) {
        if (mCurrentTabIndex == 0) {
            // The city request is matched in onActivityResult, which applies the picked city.
            startActivityForResult(CityListActivity.class, ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launch intent; only the tab
        // switch is taken from the new one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing "tab" extra gives -1 and leaves the tab unchanged; for example, tab=3 selects
        // the view with id mTabIds[3].
        int tab = intent.getIntExtra("tab", -1);
        if (tab != -1) {
            onTabSelect(findViewById(mTabIds[tab]));
        }
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all cases; only the profile and product-manage cases put extras
        // in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_city_merchant:
                //车城商家
                startActivity(CityMerchantActivity.class);
                break;
            case R.id.tv_send_order:
                startActivity(SendOrderFirstActivity.class);
                break;
            case R.id.tv_grab_order:
                startActivity(CatchOrderActivity.class);
                break;
            case R.id.my_profile:
                // Uses the Mine fragment's profile, not the static mProfile; while it is null the
                // click does nothing.
                if (mMineFragment.mProfile != null) {
                    bundle.putString("profile", new Gson().toJson(mMineFragment.mProfile));
                    startActivity(ProfileActivity.class, bundle);
                }
                break;
            case R.id.tv_mine_report_price:
                //我的报价
                startActivity(MyReportPriceActivity.class);
                break;
            case R.id.tv_mine_order:
                startActivity(MySendOrderActivity.class);
                break;
            case R.id.tv_mine_comment:
                startActivity(MerchantCommentActivity.class);
                break;
            case R.id.tv_mine_favorite:
                startActivity(MyFavoriteActivity.class);
                break;
            case R.id.tv_tell_friend:
                ShareUtils.showShare(this, "www.baidu.com", "网上汽配城", "可以在网上交易的汽配城",
                        ShareUtils.getShareLogo(this), true);
                break;
            case R.id.tv_mine_shop_manage:
                startActivity(ManageMerchantActivity.class);
                break;
            case R.id.tv_mine_product_manage:
                // Both manage rows open ManageProductActivity, and the "product" extra selects
                // "product" or "second".
                bundle.putString("product", "product");
                startActivity(ManageProductActivity.class, bundle);
                break;
            case R.id.tv_mine_second_manage:
                bundle.putString("product", "second");
                startActivity(ManageProductActivity.class, bundle);
                break;
            case R.id.tv_mine_stuff_manage:
                startActivity(ManageStaffActivity.class);
                break;
            case R.id.mine_logout:
                // The user's answer returns through onActivityResult under
                // ConfirmActivity.ACTIVITY_REQUEST_CONFIRM.
                ConfirmActivity.startActivity(this, "您确定要退出帐号吗?", "确定", "取消");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initEvents before the base teardown.
        unRegisterBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped entirely, so unmatched request codes reach
        // super only when they succeed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT:
                    // The picker returns the chosen city as JSON under "city".
                    sCurrentCity = new Gson().fromJson(data.getStringExtra("city"), City.class);
                    mTopView.setLeftText(sCurrentCity.name);
                    EventBus.getDefault().post(new CityEvent(sCurrentCity));
                    break;
                // The confirmation with RESULT_OK logs out: the stored password is overwritten,
                // sign-in opens and this screen closes.
                case ConfirmActivity.ACTIVITY_REQUEST_CONFIRM:
                    Preferences.getInstance().putString("key_login_password", "");
                    startActivity(SignInActivity.class);
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onGetProfile(boolean success, Profile profileBean, String message) {
        // A failed request keeps whatever profile was stored before.
        if (success) {
            mProfile = profileBean;
        }
    }

    @Override
    public void onSetProfile(boolean result, Profile profileBean, RequestParams params, String message) {

    }

    @Override
    public void onGetBrandList(boolean success, ArrayList<Brand> brands, String message) {

    }

    @Override
    public void onGetCarModeList(boolean success, ArrayList<CarMode> carModes, String message) {
        if (success) {
            // On failure the previous list is kept and the server message is shown.
            mCarModes = carModes;
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetAccessoryList(boolean success, ArrayList<Accessory> accessories, String message) {

    }

    @Override
    public void onGetTransverseList(boolean success, ArrayList<Transverse> transverseList, String message) {

    }

    @Override
    public void onGetCityList(boolean success, ArrayList<City> cityList, String message) {
        if (success) {
            mCityList = cityList;
            // The first city in the list replaces any earlier current city on every successful
            // response. The label is set once before and once again after initFragments.
            sCurrentCity = mCityList.get(0);
            mTopView.setLeftText(sCurrentCity.name);
            EventBus.getDefault().post(new CityEvent(sCurrentCity));
            initFragments();
            mTopView.setLeftText(sCurrentCity.name);
        }
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action is filtered, and onReceive checks for the same string again.
        myIntentFilter.addAction("Rong.IM.action.unreadCount");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "Rong.IM.action.unreadCount")) {
                TextView newMsg = (TextView) findViewById(R.id.new_message);

                // A missing extra counts as 0 and hides the badge; a count of 5 shows the badge
                // with the text "5".
                int unReadCount = intent.getIntExtra("unread_count", 0);
                if (unReadCount > 0) {
                    newMsg.setVisibility(View.VISIBLE);
                    newMsg.setText(unReadCount + "");
                } else {
                    newMsg.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onGetUserReplys(boolean success, ArrayList<ReplyParent> sheets, String message) {
        LogUtil.d("zhengzj onGetUserReplys success:" + success);
        if (success) {
            // The whole list is replaced; the loop only logs each sheet id.
            mReplies = sheets;
            for (ReplyParent replyParent : mReplies) {
                LogUtil.d("zhengzj replyParent.reply.sheetid:" + replyParent.reply.sheetid);
            }
        }
    }

    @Override
    public void onGetReplys(boolean success, ArrayList<Reply> replies, String message) {

    }

    @Override
    public void onGetSettingsConfig(boolean success, Num num, String message) {
        if (success) {
            // Failures keep the previous Num, which at first is the default empty instance.
            mNum = num;
        }
    }

    @Override
    public void onReply(boolean success, String message) {

    }

}
