/*
 * A search screen that sends the typed word to SearchController as either a shop search or a
 * product search. Results appear in one ListView whose adapter is swapped between a merchant
 * adapter and a product adapter. mSearchType selects which controller call search makes. The tab
 * handlers in onClick change it along with the adapter, title and hint. An "only_product" intent
 * extra fixes the screen in product mode and hides the tabs. Results come back through the
 * ISearchCallback methods, which replace the matching adapter's contents and open ConfirmActivity
 * with a not-found message when the list is empty.
 */
package cn.calbetor.base.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.support.annotation.Nullable;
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
import cn.calbetor.base.adapter.ProductAdapter;
import cn.calbetor.base.callback.ISearchCallback;
import cn.calbetor.base.controller.SearchController;
import cn.calbetor.base.model.Product;
import cn.calbetor.base.model.UserMerchant;

import java.util.ArrayList;

public class SearchActivity extends CarCityActivity implements ISearchCallback {

    @Nullable LinearLayout llMainUi;

    /**
     * These bound fields are assigned directly by SearchActivity$$ViewBinder, so they cannot be
     * private.
     */
    @Bind(R.id.search) EditText searchView;
    @Bind(R.id.cancel_search) TextView cancelSearch;
    @Bind(R.id.search_container) LinearLayout searchContainer;
    @Bind(R.id.rv_search_merchants) ListView lvSearchMerchants;
    @Bind(R.id.ll_search_type_container) LinearLayout llSearchTypeContainer;
    @Bind(R.id.tv_search_shops) TextView tvSearchShops;
    @Bind(R.id.tv_search_products) TextView tvSearchProducts;

    /**
     * These match mSearchType's values, and the default of 0 means shop search.
     */
    private static final int SEARCH_SHOPS = 0;
    private static final int SEARCH_PRODUCTS = 1;

    private SearchController mSearchController = new SearchController(this, this);

    private BaseListAdapter mProductAdapter, mMerchantAdapter;

    /**
     * Stays null until the first IME search action. It is assigned before the emptiness check, so
     * it can hold an empty string. The tab clicks reuse it to repeat the search.
     */
    private String mSearchWord;
    private int mSearchType = 0;

    private boolean mOnlyProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_search);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These are the shop-mode defaults; the only_product branch below overwrites them.
        setTitle("搜索店铺");

        searchView.setHint("请输入店铺名称");

        mOnlyProduct = getIntent().getBooleanExtra("only_product", false); //展示是根据什么搜索状态，搜索产品还是搜索店铺
        if (mOnlyProduct) {
            llSearchTypeContainer.setVisibility(View.GONE);
            searchView.setHint("请输入产品OE号");
            setTitle("搜索产品");
            // 1 equals SEARCH_PRODUCTS, so search() calls searchProduct from then on.
            mSearchType = 1;
        }
        // The shops tab starts selected even in product-only mode, where the tab container is
        // hidden anyway.
        tvSearchShops.setSelected(true);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for any other
                // action or for empty text leaves that event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchWord = v.getText().toString();
                    if (!TextUtils.isEmpty(mSearchWord)) {
                        search(mSearchWord);
                        // Clears the merchant list whatever the search type; the product list is
                        // cleared only when product results arrive.
                        mMerchantAdapter.clear();
                        return true;
                    }
                }
                return false;
            }
        });

        // The adapters are created after the listener is registered. This works because the
        // listener reads mMerchantAdapter only when the user acts, which is after initViews
        // returns.
        mMerchantAdapter = new MerchantAdapter(this, new ArrayList<UserMerchant>());
        mProductAdapter = new ProductAdapter(this, new ArrayList<Product>());

        // Products only: the type toggle that would switch the list to products is hidden.
        lvSearchMerchants.setAdapter(mOnlyProduct ? mProductAdapter : mMerchantAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    /**
     * Any mSearchType other than 0 or 1 makes no controller call.
     */
    private void search(String searchWord) {
        switch (mSearchType) {
            case SEARCH_SHOPS:
                mSearchController.searchMerchant(searchWord);
                break;
            case SEARCH_PRODUCTS:
                mSearchController.searchProduct(searchWord);
                break;
        }
    }

    @Override
    public void onSearchShops(boolean success, ArrayList<UserMerchant> merchants, String message) {
        if (success) {
            mMerchantAdapter.clear();
            mMerchantAdapter.addAll(merchants);
            int count = mMerchantAdapter.getCount();
            if (count == 0) {
                ConfirmActivity.startActivity(this, "对不起，没有找到你需要的信息。");
            }
        }
    }

    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> products, String message) {
        if (success) {
            mProductAdapter.clear();
            mProductAdapter.addAll(products);
            int count = mProductAdapter.getCount();
            if (count == 0) {
                ConfirmActivity.startActivity(this, "对不起，没有找到你需要的信息。");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_shops:
                tvSearchShops.setSelected(true);
                tvSearchProducts.setSelected(false);
                mSearchType = SEARCH_SHOPS;
                lvSearchMerchants.setAdapter(mMerchantAdapter);
                search(mSearchWord);
                setTitle("搜索店铺");
                searchView.setHint("请输入店铺名称");
                break;
            case R.id.tv_search_products:
                tvSearchShops.setSelected(false);
                tvSearchProducts.setSelected(true);
                mSearchType = SEARCH_PRODUCTS;
                lvSearchMerchants.setAdapter(mProductAdapter);
                search(mSearchWord);
                setTitle("搜索产品");
                searchView.setHint("请输入产品OE号");
                break;
            default:
                super.onClick(v);
        }
    }
}
