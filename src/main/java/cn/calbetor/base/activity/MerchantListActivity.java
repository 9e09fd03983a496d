/*
 * Lists merchants of one kind, chosen by the "type" extra, after walking the user through one or
 * more picker screens. initViews reads the intent (title, type, an optional JSON list of
 * merchants, apid), sets up the adapter and starts the first picker. onActivityResult either
 * chains the next picker or calls getListData, and it finishes the screen on any result that is
 * not OK. getListData sends requests through CarCityController using the shared filter fields:
 * city id, shop type, kind, stype, skind and apid. Results are expected through the
 * ICarCityCallback methods, and only onGetCarCityMerchantList acts on them; clicks on the four
 * type tabs change kind and reload.
 */
package cn.calbetor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.calbetor.base.R;
import cn.calbetor.base.adapter.MerchantAdapter;
import cn.calbetor.base.callback.ICarCityCallback;
import cn.calbetor.base.controller.CarCityController;
import cn.calbetor.base.model.City;
import cn.calbetor.base.model.MerchantDetail;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 4S店、综修店、运送公司列表页
 *
 */
public class MerchantListActivity extends CarCityActivity implements ICarCityCallback {

    @Bind(R.id.lv_recommend_shop)
    ListView lvRecommendShop;
    @Bind(R.id.tv_type_one)
    TextView tvTypeOne;
    @Bind(R.id.tv_type_two)
    TextView tvTypeTwo;
    @Bind(R.id.tv_type_three)
    TextView tvTypeThree;
    @Bind(R.id.ll_repair_container)
    LinearLayout llRepairContainer;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.cancel_search)
    TextView cancelSearch;
    @Bind(R.id.search_container)
    LinearLayout searchContainer;
    @Bind(R.id.tv_type_others)
    TextView tvTypeOthers;

    /**
     * Its id is passed to every list request, so it stays at its default until a city is picked
     * under the city request.
     */
    private City mCurrentCity = new City();
    private CarCityController mCarCityController = new CarCityController(this, this);
    /**
     * Merchants passed in as JSON under "merchants". When this list is non-empty, each list
     * request is sent once per entry and the replies add up instead of replacing each other.
     */
    private List<MerchantDetail> mMerchantList = new ArrayList<>();
    /**
     * Shows UserMerchant rows; it is created empty in initViews and filled only by list replies.
     */
    private BaseListAdapter mAdapter;
    /**
     * Taken from the "type" extra, default 1. Value 2 shows the repair tabs and 6 shows the search
     * box, and a choice in the merchant-or-logistics picker can overwrite it.
     */
    private int mShopType;
    private List<MerchantDetail> mAllMerchantsBeforeFilter = new ArrayList<>();

    /**
     * Repair tab filter: 1 to 4 for the four tabs, and -1 until type 2 or a tab click sets it. It
     * is sent with every request.
     */
    private int kind = -1;

    /**
     * skind and stype come from the scope picker's "kind" and "type" extras and stay -1 until that
     * picker returns.
     */
    private long skind = -1;
    private int stype = -1;

    /**
     * Set from the "apid" extra or from the merchant picked under the AP request; -1 means none.
     * It is the id sent when no merchants were passed in.
     */
    private long apid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_merchant_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("经销商");
        } else {
            setTitle(title);
        }

        // Defaults to 1 when the extra is absent, so an intent without "type" behaves as type 1
        // and asks for a scope.
        mShopType = getIntent().getIntExtra("type", 1);

        LogUtil.d("devlog mShopType:" + mShopType);

        switch (mShopType) {

            // Type 2 starts on the first tab with kind 1, so the first request already carries
            // that filter.
            case 2:
                LogUtil.d("devlog TYPE_REPAIRE mShopType:" + mShopType);
                llRepairContainer.setVisibility(View.VISIBLE);
                tvTypeOne.setSelected(true);
                kind = 1;
                break;
            case 6:
                // Type 6 reveals the destination search box.
                findViewById(R.id.search_container).setVisibility(View.VISIBLE);
                break;

        }

        String merchantJson = getIntent().getStringExtra("merchants");

        // A missing or empty extra keeps the empty list. That list later decides both which picker
        // opens first and how getListData sends its requests.
        if (!TextUtils.isEmpty(merchantJson)) {
            mMerchantList = new Gson().fromJson(merchantJson,
                    new TypeToken<List<MerchantDetail>>() {
                    }.getType());
        }

        // Tapping a row's root_container passes that row's value, as JSON under "merchant", to
        // MerchantDetailActivity.
        mAdapter = new MerchantAdapter(this, new ArrayList<UserMerchant>());
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View clickedView, Integer position, Object value) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant", new Gson().toJson(value));
                startActivity(MerchantDetailActivity.class, bundle);
            }
        });
        lvRecommendShop.setAdapter(mAdapter);

        // -1 marks a missing apid, which also selects the branch below.
        apid = getIntent().getLongExtra("apid", -1);

        // The first picker opened depends on what the intent carries. With an apid, only type 1
        // asks for a scope; other types load at once. Otherwise, passed-in merchants lead to
        // the merchant or logistics request, type 6 to choosing a merchant directly, and anything else to choosing a city.
        if (apid != -1) {
            if (mShopType == 1) {
                startActivityForResult(ScopeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER);      // 　经销商
            } else {
                getListData();
            }
        } else {

            if (mMerchantList.size() > 0) {
                startActivityForResult(MerchantAndSogisticsActivity.class, MerchantAndSogisticsActivity.ACTIVITY_REQUEST_SELECT_MERCHANT_OR_SOGISTICS);

            } else
            {
                if (mShopType == 6) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("selecting", true);
                    startActivityForResult(CityMerchantActivity.class, bundle, ActivityUtils.ACTIVITY_REQUEST_AP_SELECT);
                } else
                    startActivityForResult(CityListActivity.class, ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT);
            }
        }

        search.setHint("请输入物流目的地城市名称");

        // Searching with an empty box shows a toast and returns false, leaving the key to default
        // handling. Non-empty text is sent untrimmed as the search word and the action is
        // consumed.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (TextUtils.isEmpty(v.getText().toString())) {
                        showCustomToast("请输入目的地");
                    } else {
                        getListData(v.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any cancelled or failed picker closes this screen, because the list cannot load without
        // that choice. Since this check comes first, the switch's default branch only ever
        // receives OK results.
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {

            case ActivityUtils.ACTIVITY_REQUEST_CITY_SELECT:// 选择城市
                mCurrentCity = new Gson().fromJson(data.getStringExtra("city"), City.class);

                // Type 1 still needs a scope, so loading waits for the scope request.
                if (mShopType == 1)
                    startActivityForResult(ScopeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER);
                else
                    getListData();
                break;

            case ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER:// 选择经销商类型

                // Missing extras fall back to -1, the same value these fields start with.
                skind = data.getLongExtra("kind", -1);
                stype = data.getIntExtra("type", -1);
                getListData();
                LogUtil.d("devlog kind:" + kind + " type:16843169 skind:" + skind + " stype:" + stype);
                break;


            case ActivityUtils.ACTIVITY_REQUEST_AP_SELECT: //直接选择物流商

                // The picked merchant's id replaces apid for the requests that follow.
                MerchantDetail merchant = new Gson().fromJson(data.getStringExtra("merchant"), MerchantDetail.class);

                apid = merchant.id;

                break;

            case MerchantAndSogisticsActivity.ACTIVITY_REQUEST_SELECT_MERCHANT_OR_SOGISTICS:// 选择物流目的城市

                // The picker's choice replaces the shop type sent with requests. Type 1 goes on to
                // the scope picker, whose result then loads the list. Any other type shows the
                // search box under the logistics title, and loading waits for a search.
                int type = data.getIntExtra("type", -1);
                mShopType = type;

                if (type == 1) {
                    startActivityForResult(ScopeSelectActivity.class, ActivityUtils.ACTIVITY_REQUEST_SCOPE_FILTER);      // 　经销商
                }else {
                    findViewById(R.id.search_container).setVisibility(View.VISIBLE);
                    setTitle("物流");
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        // Each tab marks itself as the only selected one, stores its kind and reloads with no
        // search word; other ids go to the base class.
        switch (v.getId()) {
            case R.id.tv_type_one:
                tvTypeOne.setSelected(true);
                tvTypeTwo.setSelected(false);
                tvTypeThree.setSelected(false);
                tvTypeOthers.setSelected(false);
                kind = 1;
                getListData();
                break;
            case R.id.tv_type_two:
                tvTypeOne.setSelected(false);
                tvTypeTwo.setSelected(true);
                tvTypeThree.setSelected(false);
                tvTypeOthers.setSelected(false);
                kind = 2;
                getListData();
                break;
            case R.id.tv_type_three:
                tvTypeOne.setSelected(false);
                tvTypeTwo.setSelected(false);
                tvTypeThree.setSelected(true);
                tvTypeOthers.setSelected(false);
                kind = 3;
                getListData();

                break;
            case R.id.tv_type_others:
                tvTypeOne.setSelected(false);
                tvTypeTwo.setSelected(false);
                tvTypeThree.setSelected(false);
                tvTypeOthers.setSelected(true);
                kind = 4;
                getListData();

                break;

            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * 获取商家列表信息
     */
    private void getListData() {
        // Loads with an empty search word, as the tabs and pickers do.
        getListData("");
    }

    /**
     * One request per passed-in merchant; the list is emptied first and each reply adds to it.
     * Without passed-in merchants, a single request uses apid and its reply replaces the list.
     */
    private void getListData(String word) {

        if (mMerchantList != null && mMerchantList.size() > 0) {

            mAdapter.clear();
            for (MerchantDetail merchant : mMerchantList) {
                mCarCityController.getCarCityMerchantList(merchant.id, mCurrentCity.id, mShopType, kind, stype, skind, word);
            }
        } else
            mCarCityController.getCarCityMerchantList(apid, mCurrentCity.id, mShopType, kind, stype, skind, word);
    }

    @Override
    public void onRightClicked(View view) {

    }

    /**
     * This screen does not use these callbacks, so they do nothing.
     */
    @Override
    public void onGetCityCarCityList(boolean success, ArrayList<MerchantDetail> merchantDetails, String message) {

    }

    @Override
    public void onGetCarCityDetail(boolean success, MerchantDetail merchantDetail, String message) {

    }

    @Override
    public void onGetCityRecommendMerchantList(boolean success, ArrayList<UserMerchant> recommendMerchants, String message) {

    }

    /**
     * A failed reply only shows its message and leaves the current rows in place. After a success,
     * the adapter's full list is copied into mAllMerchantsBeforeFilter, replacing what it held
     * before.
     */
    @Override
    public void onGetCarCityMerchantList(boolean success, ArrayList<UserMerchant> merchantDetails, String message) {
        if (success) {
            if (mMerchantList == null || mMerchantList.size() == 0) {
                mAdapter.clear();
            }
            mAdapter.addAll(merchantDetails);
            mAllMerchantsBeforeFilter.clear();
            mAllMerchantsBeforeFilter.addAll(mAdapter.getList());
        } else {
            showCustomToast(message);
        }
    }
}
