/*
 * Runs a form for completing or editing a merchant record, and mUserMerchant is the one model that
 * every step reads and writes. initViews seeds that model from intent extras, and initEvents asks
 * MerchantController for the stored record. onGetUserMerchant then replaces the model, fills the
 * widgets, resolves a location and asks CarCityController for the city's list. Picker screens
 * started from onClick report back through onActivityResult, which writes their results into the
 * model. Submit validates the form and sends it through setMerchant, and onSetMerchant either
 * confirms and closes or shows the error.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.controller.MerchantController;
import cn.calbetor.base.event.CityEvent;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.Scope;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;
import cn.calbetor.base.util.Utils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback for both controllers. Of these callbacks only onGetUserMerchant,
 * onSetMerchant and onGetCityCarCityList do any work, and the rest are empty.
 */
public class ManageMerchantActivity extends CarCityActivity implements IMerchantCallback,ICarCityCallback {

    @Bind(R.id.tv_current_city)
    TextView tvCurrentCity;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.fl_city_container)
    FrameLayout flCityContainer;
    @Bind(R.id.ll_city_root_container)
    LinearLayout llCityRootContainer;
    @Bind(R.id.tv_current_city_merchant)
    TextView tvCurrentCityMerchant;
    @Bind(R.id.tv_city_merchant)
    TextView tvCityMerchant;
    @Bind(R.id.fl_city_merchant_container)
    FrameLayout flCityMerchantContainer;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_telephone_1)
    EditText etTelephone1;
    @Bind(R.id.tv_scopes)
    TextView tvScopes;
    @Bind(R.id.ll_scopes_container)
    LinearLayout llScopesContainer;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wechat)
    EditText etWechat;
    @Bind(R.id.et_telephone_2)
    EditText etTelephone2;
    @Bind(R.id.et_telephone_3)
    EditText etTelephone3;
    @Bind(R.id.et_telephone_4)
    EditText etTelephone4;
    @Bind(R.id.iv_shop_capture)
    ImageView ivShopCapture;
    @Bind(R.id.tv_menmian)
    TextView tvMenmian;
    @Bind(R.id.ll_shop_capture_container)
    LinearLayout llShopCaptureContainer;
    @Bind(R.id.iv_business_license_positive)
    ImageView ivBusinessLicensePositive;
    @Bind(R.id.tv_yingyezhizhao)
    TextView tvYingyezhizhao;
    @Bind(R.id.ll_business_licence_container)
    LinearLayout llBusinessLicenceContainer;
    @Bind(R.id.et_summary)
    EditText etSummary;
    @Bind(R.id.et_staff_no)
    EditText etStaffNo;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Starts as a blank record so initViews can store cityid and type before any reply arrives.
     * onGetUserMerchant swaps in the fetched object, so anything set earlier, such as type, is
     * replaced by the fetched values.
     */
    private UserMerchant mUserMerchant = new UserMerchant();

    /**
     * Both controllers are built during field initialisation with this activity as context and as
     * callback, so their replies arrive in the methods below.
     */
    private MerchantController mMerchantController = new MerchantController(this, this);

    private CarCityController mCarCityController = new CarCityController(this,this);

    /**
     * Holds the four phone inputs in slot order. Filling from the fetched record and collecting on
     * submit both walk this array, so index i is always the i-th phone.
     */
    private EditText[] mPhoneViews;

    @Bind(R.id.ll_repair_container)
    LinearLayout llRepairContainer;
    @Bind(R.id.tv_type_one)
    TextView tvTypeOne;
    @Bind(R.id.tv_type_two)
    TextView tvTypeTwo;
    @Bind(R.id.tv_type_three)
    TextView tvTypeThree;

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location_container)
    LinearLayout llLocationContainer;

    /**
     * Set only by the location listener. The form's label shows getAddrStr instead of
     * mCurrentLocation.
     */
    public BDLocation mLocation;
    public String mCurrentLocation;
    /**
     * A new client is created on each getLocation call. It is stopped after the first fix or in
     * onDestroy.
     */
    private LocationClient mLocationClient;
    private BaiduLocationListener mBaiduLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_manage_merchant);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing or empty title extra falls back to a fixed default heading.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("信息完善");
        } else {
            setTitle(title);
        }
        // The city extra is a City encoded as JSON with Gson. When present, it sets both the
        // model's cityid and the city label.
        String cityJson = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(cityJson)) {
            City city = new Gson().fromJson(cityJson, City.class);
            mUserMerchant.cityid = city.id;
            tvCity.setText(city.name);
        }
        // type decides which optional rows updateViews shows. Without the extra it is -1, which
        // matches no case, so no row is shown.
        mUserMerchant.type=getIntent().getIntExtra("type",-1);
        updateViews();
        // Built after binding, so the array holds the bound widgets in phone order.
        mPhoneViews = new EditText[]{etTelephone1, etTelephone2, etTelephone3, etTelephone4};

    }

    /**
     * Only ever makes views visible. Type 1 shows the merchant picker and the scopes row, type 2
     * shows the repair category row with the first category preselected, and type 6 shows just the
     * merchant picker. Calling it again after type changes never hides a row shown earlier.
     */
    private void updateViews(){
        switch (mUserMerchant.type){
            case 1:
                flCityMerchantContainer.setVisibility(View.VISIBLE);
                llScopesContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.ll_repair_container).setVisibility(View.VISIBLE);
                tvTypeOne.setSelected(true);
                break;
            case 6:
                flCityMerchantContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Starts the fetch whose reply arrives in onGetUserMerchant.
        mMerchantController.getUserMerchant();
        // This listener replaces any click handler the container had. It opens the same merchant
        // list as the onClick case for this id, keyed by the current cityid.
        findViewById(R.id.fl_city_merchant_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("cityid", mUserMerchant.cityid);
                startActivityForResult(ApListActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_AP_SELECT);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by every case. Only the cases that launch a picker fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fl_city_merchant_container:
            case R.id.tv_current_city_merchant:
                bundle.putLong("cityid", mUserMerchant.cityid);
                startActivityForResult(ApListActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_AP_SELECT);
                break;
            // The three category labels act as a single-choice group: each tap selects one and
            // clears the other two. Submit later maps the selected label to kind 1, 2 or 3.
            case R.id.tv_type_one:
                tvTypeOne.setSelected(true);
                tvTypeTwo.setSelected(false);
                tvTypeThree.setSelected(false);
                break;
            case R.id.tv_type_two:
                tvTypeOne.setSelected(false);
                tvTypeTwo.setSelected(true);
                tvTypeThree.setSelected(false);
                break;
            case R.id.tv_type_three:
                tvTypeOne.setSelected(false);
                tvTypeTwo.setSelected(false);
                tvTypeThree.setSelected(true);
                break;
            // The chosen city comes back in onActivityResult, which may go straight on to open the
            // merchant list.
            case R.id.tv_current_city:
                startActivityForResult(CityListActivity.class, ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT);
                break;
            case R.id.ll_scopes_container:
                // The current scopes go out as JSON, and a null list serializes to the JSON
                // literal null.
                bundle.putString("scopes", new Gson().toJson(mUserMerchant.scopes));
                startActivityForResult(BusinessScopeActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_SCOPE_SELECT);
                break;
            case R.id.ll_shop_capture_container:
                bundle.putInt("type", 0);
                startActivityForResult(CaptureActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_SHOP_CAPTURE);
                break;
            case R.id.ll_business_licence_container:
                bundle.putInt("type", 0);
                startActivityForResult(CaptureActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_BUSINESS_LICENSE);
                break;
            // Request code 700 pairs with the 700 case in onActivityResult. The current
            // coordinates and the location label seed the picker.
            case R.id.ll_location_container:
                bundle.putString("type","select");
                bundle.putDouble("latitude",mUserMerchant.geo.lat);
                bundle.putDouble("longtitude",mUserMerchant.geo.lng);
                bundle.putString("address",tvLocation.getText().toString());
                startActivityForResult(LocationActivity.class,bundle,700);
                break;
            // Checks run in a fixed order and stop at the first failure with a toast, so the user
            // sees one problem at a time.
            case R.id.btn_submit:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showCustomToast("请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(etTelephone1.getText().toString()) && TextUtils.isEmpty(etTelephone2.getText().toString()) && TextUtils.isEmpty(etTelephone3.getText().toString()) && TextUtils.isEmpty(etTelephone4.getText().toString())) {
                    showCustomToast("请输入至少一个联系电话");
                    return;
                }
                if(mUserMerchant.type==1&&TextUtils.isEmpty(tvScopes.getText().toString())){
                    showCustomToast("请输入经营范围");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    showCustomToast("请输入详细地址");
                    return;
                }
                // A licence is required unless type is 2. Either a newly captured file path or an
                // already uploaded first URL satisfies it.
                if(mUserMerchant.type!=2&&TextUtils.isEmpty(mUserMerchant.filecerts[0]) && (mUserMerchant.certurls.size() == 0 || TextUtils.isEmpty(mUserMerchant.certurls.get(0)))){
                    showCustomToast("请上传营业执照照片");
                    return;
                }
                // The cover passes with either a local capture path or the stored URL.
                if (TextUtils.isEmpty(mUserMerchant.filecover) && TextUtils.isEmpty(mUserMerchant.coverurl)) {
                    showCustomToast("请上传门面照片");
                    return;
                }

                // Coordinates are truncated to int before the test. A latitude of 0.7 becomes 0
                // and is rejected just like an unset 0, so only values with an integer part of at
                // least 1 on both axes pass.
                if((int)mUserMerchant.geo.lat<=0||(int)mUserMerchant.geo.lng<=0){
                    showCustomToast("请选择店铺位置");
                    return;
                }

                if(TextUtils.isEmpty(etSummary.getText().toString())){
                    showCustomToast("请输入店铺描述");
                    return;
                }

                // For type 2 the selected label sets kind. Other types submit whatever kind the
                // fetched record carried.
                if(mUserMerchant.type==2) {
                    if (!tvTypeOne.isSelected() && !tvTypeTwo.isSelected() && !tvTypeThree.isSelected()) {
                        showCustomToast("请选择类别");
                        return;
                    } else {
                        if (tvTypeOne.isSelected()) {
                            mUserMerchant.kind = 1;
                        } else if (tvTypeTwo.isSelected()) {
                            mUserMerchant.kind = 2;
                        } else if (tvTypeThree.isSelected()) {
                            mUserMerchant.kind = 3;
                        }
                    }
                }

                // Empty inputs are skipped, so filling slots 1 and 3 with 123 and 456 sends the
                // JSON array ["123","456"] with no gaps.
                ArrayList<String> phones = new ArrayList<>();
                for (final EditText phoneView : mPhoneViews) {
                    if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                        phones.add(phoneView.getText().toString());
                    }
                }
                // Each scope is reduced to its type and kind through JsonScope, so the display
                // fields stype and skind are not part of the payload.
                ArrayList<JsonScope> jsonScopes = new ArrayList<>();
                if (mUserMerchant.scopes != null && mUserMerchant.scopes.size() > 0) {
                    for (Scope scope : mUserMerchant.scopes) {
                        JsonScope jsonScope = new JsonScope();
                        jsonScope.kind = scope.kind;
                        jsonScope.type = scope.type;
                        jsonScopes.add(jsonScope);
                    }
                }
                String scopes = new Gson().toJson(jsonScopes);
                // Types other than 1 send an empty string in place of the JSON list.
                if(mUserMerchant.type!=1){
                    scopes="";
                }
                File[] certFiles = null;
                // File objects are made only for a newly captured licence. When the licence exists
                // only as an uploaded URL, certFiles stays null.
                if (!TextUtils.isEmpty(mUserMerchant.filecerts[0])) {
                    certFiles = new File[]{new File(mUserMerchant.filecerts[0]), new File(mUserMerchant.filecerts[0])};
                }

                File coverFile = null;
                if (!TextUtils.isEmpty(mUserMerchant.filecover)) {
                    coverFile = new File(mUserMerchant.filecover);
                }
                // id, apid and cellphone come from the model rather than from the form's widgets.
                mMerchantController.setMerchant(mUserMerchant.type,mUserMerchant.id, mUserMerchant.apid, etName.getText().toString(), mUserMerchant.cellphone, new Gson().toJson(phones), etQq.getText().toString(), etWechat.getText().toString(), etSummary.getText().toString(), certFiles, coverFile, "", etAddress.getText().toString(),  mUserMerchant.geo.lat, mUserMerchant.geo.lng, scopes,mUserMerchant.kind,etStaffNo.getText().toString());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Carries only type and kind, so the serialized scope objects hold just those two values.
     */
    private static class JsonScope {
        int type;
        long kind;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled or failed picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT:
                    // The chosen city also becomes the shared MainTabActivity.sCurrentCity, even
                    // when it equals the current one.
                    MainTabActivity.sCurrentCity = new Gson().fromJson(data.getStringExtra("city"), City.class);
                    // A different city posts a CityEvent, clears the merchant label and reopens
                    // the merchant list for that city, so the next pick belongs to the new city.
                    if (MainTabActivity.sCurrentCity.id != mUserMerchant.cityid) {
                        EventBus.getDefault().post(new CityEvent(MainTabActivity.sCurrentCity));
                        mUserMerchant.cityid = MainTabActivity.sCurrentCity.id;
                        tvCity.setText(MainTabActivity.sCurrentCity.name);
                        tvCityMerchant.setText("");
                        Bundle bundle = new Bundle();
                        bundle.putLong("cityid", mUserMerchant.cityid);
                        startActivityForResult(ApListActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_AP_SELECT);

                    }
                    break;
                case ActivityUtils.ACTIVITY_REQUEST_SHOP_CAPTURE:
                    // The extra named one is a file path that is kept for upload on submit. The
                    // preview is decoded straight from that path.
                    mUserMerchant.filecover = data.getStringExtra("one");
                    ivShopCapture.setImageBitmap(BitmapFactory.decodeFile(mUserMerchant.filecover));
                    break;
                case ActivityUtils.ACTIVITY_REQUEST_BUSINESS_LICENSE:
                    mUserMerchant.filecerts[0] = data.getStringExtra("one");
                    ivBusinessLicensePositive.setImageBitmap(BitmapFactory.decodeFile(mUserMerchant.filecerts[0]));
                    break;

                case ActivityUtils.ACTIVITY_REQUEST_SCOPE_SELECT:
                    // Replaces the whole scope list and rebuilds the label with getScopes.
                    List<Scope> scopes = new Gson().fromJson(data.getStringExtra("scopes"), new TypeToken<List<Scope>>() {
                    }.getType());
                    mUserMerchant.scopes = scopes;
                    tvScopes.setText(getScopes());
                    break;
                case ActivityUtils.ACTIVITY_REQUEST_AP_SELECT:
                    // apid is the id that submit sends, and the label shows the entry's fullname.
                    MerchantDetail merchantDetail = new Gson().fromJson(data.getStringExtra("merchant"), MerchantDetail.class);
                    tvCityMerchant.setText(merchantDetail.fullname);
                    mUserMerchant.apid = merchantDetail.id;
                    break;
                case 700:
                    // x maps to latitude and y to longitude. A missing extra defaults to 0, which
                    // the submit check then rejects.
                    mUserMerchant.geo.lat=data.getDoubleExtra("x",0);
                    mUserMerchant.geo.lng=data.getDoubleExtra("y",0);
                    tvLocation.setText(data.getStringExtra("address"));
                    break;
                default:
                    super.onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }

    @Override
    public void onGetMerchantDetail(boolean success, Merchant shop, String message) {

    }

    @Override
    public void onGetUserMerchant(boolean success, UserMerchant shop, String message) {
        // Runs whenever shop is non-null, without reading success. A null shop leaves the form as
        // initViews set it.
        if (shop != null) {
            mUserMerchant = shop;
            updateViews();
            // With no usable stored coordinates, by the same int test that submit uses, a device
            // fix is requested. Otherwise the stored point is only turned into an address label.
            if((int)mUserMerchant.geo.lat<=0||(int)mUserMerchant.geo.lng<=0){
                getLocation();
            }else{
                LatLng point = new LatLng(mUserMerchant.geo.lat,mUserMerchant.geo.lng);
                getInfoFromLAL(point);
            }

            // A record with cityid 0 takes the city from the intent extra, so the merchant list
            // below is fetched for that city. The city label is not changed here.
            if (mUserMerchant.cityid == 0) {
                String cityJson = getIntent().getStringExtra("city");
                if (!TextUtils.isEmpty(cityJson)) {
                    City city = new Gson().fromJson(cityJson, City.class);
                    mUserMerchant.cityid = city.id;
                }
            }

            etName.setText(mUserMerchant.fullname);
            // Phones fill slots from the first, in the order Utils.getPhones returns them.
            ArrayList<String> phones = Utils.getPhones(mUserMerchant.telephone);
            for(int i=0;i<phones.size();i++){
                mPhoneViews[i].setText(phones.get(i));
            }

            etStaffNo.setText(mUserMerchant.staff);
            etAddress.setText(mUserMerchant.address);
            // tvScopes shows the scope list while etSummary shows the record's scope text. These
            // come from separate fields of the model.
            tvScopes.setText(getScopes());
            etSummary.setText(mUserMerchant.scope);

            etQq.setText(mUserMerchant.qq);
            etWechat.setText(mUserMerchant.wechat);

            NetworkUtils.displayPicture(mUserMerchant.coverurl, ivShopCapture);

            // Only the first certificate URL is displayed, matching the single licence slot on the
            // form.
            if (mUserMerchant.certurls != null && mUserMerchant.certurls.size() > 0) {
                NetworkUtils.displayPicture(mUserMerchant.certurls.get(0), ivBusinessLicensePositive);
            }

            // Its reply lets onGetCityCarCityList turn apid into a name.
            mCarCityController.getCityCarCityList(mUserMerchant.cityid);
        }

    }

    /**
     * Joins each scope as stype, a space, skind and a semicolon. Two scopes A/B and C/D give "A
     * B;C D;", and a null or empty list gives an empty string.
     */
    private String getScopes() {
        String scopes = "";
        if (mUserMerchant.scopes == null || mUserMerchant.scopes.size() == 0) {
            return scopes;
        }
        for (Scope scope : mUserMerchant.scopes) {
            scopes += scope.stype + " " + scope.skind + ";";
        }
        return scopes;
    }


    @Override
    public void onSetMerchant(boolean success, Merchant shop, String message) {
        // Success opens a confirmation screen, reports RESULT_OK to the caller and closes this
        // form. Failure shows the returned message and keeps the form open.
        if (success) {
            ConfirmActivity.startActivity(this, "您已修改成功, 请耐心等待我们的审核.");
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetCityRecommendMerchantList(boolean success, ArrayList<UserMerchant> merchants, String message) {

    }

    @Override
    public void onGetCarCityMerchantList(boolean success, ArrayList<UserMerchant> merchants, String message) {

    }

    @Override
    public void onGetCarCityDetail(boolean success, MerchantDetail merchantDetail, String message) {

    }

    @Override
    public void onGetCityCarCityList(boolean success, ArrayList<MerchantDetail> merchantDetails, String message) {
        // The merchant label takes the fullname of the entry whose id equals apid. With no match,
        // it keeps its previous text.
        if (success) {
            if (merchantDetails != null) {
                for (MerchantDetail merchant : merchantDetails) {
                    if (mUserMerchant.apid == merchant.id) {
                        tvCityMerchant.setText(merchant.fullname);
                    }
                }
            }
        } else {
            showCustomToast(message);
        }
    }

    /**
     * Sets up a fresh client with address lookup, bd09ll coordinates and a 1000 ms scan interval,
     * and the listener stops it after the first fix. Exceptions during setup are caught and
     * ignored, which leaves the label unchanged.
     */
    public void getLocation() {
        try {
            // 获取当前位置
            mLocationClient = new LocationClient(this);
            mBaiduLocationListener = new BaiduLocationListener();
            mLocationClient.registerLocationListener(mBaiduLocationListener);

            LocationClientOption option = new LocationClientOption();
            option.setProdName("bmobim");
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            option.setIgnoreKillProcess(true);

            mLocationClient.setLocOption(option);
            mLocationClient.start();
            // requestLocation is issued only once the client reports it has started.
            if ((mLocationClient != null) && mLocationClient.isStarted()) {
                mLocationClient.requestLocation();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when there is no location or no address object. Otherwise it returns the
     * address text, or a fixed placeholder message when that text is empty.
     */
    public String getLocationAddress(BDLocation bdLocation) {

        String currentLocation = null;
        if (null != bdLocation && null != bdLocation.getAddress()) {
            Address address = bdLocation.getAddress();
            if (!TextUtils.isEmpty(address.address)) {
                currentLocation = address.address;
            } else {
                currentLocation = "暂时无法定位";
            }
            return currentLocation;
        }
        return null;
    }

    /**
     * Handles a single fix: it copies the fix into the model's geo and the label, then stops
     * further updates.
     */
    private final class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            if (bdLocation != null) {
                mLocation = bdLocation;
                mCurrentLocation = getLocationAddress(bdLocation);
                // The label uses getAddrStr, not the text from getLocationAddress.
                tvLocation.setText(bdLocation.getAddrStr());
                mUserMerchant.geo.lng=bdLocation.getLongitude();
                mUserMerchant.geo.lat=bdLocation.getLatitude();
                stopLocation();
            }
        }
    }

    /**
     * Stops the client only if it is running, and unregisters the listener in either case.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient.unRegisterLocationListener(mBaiduLocationListener);
        }
    }

    @Override
    protected void onDestroy(){
        // Stops any client still running, for example when no fix arrived before the screen
        // closed.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * The reverse geocode only updates the address label and never the stored coordinates.
     * Failures are only logged. The geocoder is released once it has answered.
     */
    private void getInfoFromLAL(LatLng point) {
        final GeoCoder gc = GeoCoder.newInstance();
        gc.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));
        gc.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null
                        && result.error == SearchResult.ERRORNO.NO_ERROR) {

                    final String address = result.getAddress();
                    Log.d("geodebug", " setAddrStr:" + address);
                    tvLocation.setText(address);

                } else {
                    Log.e("geodebug 发起反地理编码请求", "未能找到结果");
                }
                gc.destroy();
            }
        });

    }

}
