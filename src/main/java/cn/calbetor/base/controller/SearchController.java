/*
 * Runs keyword searches on the server for merchants and for products, and reports each outcome
 * through the callback given at construction. Each search method takes the shared system
 * parameters, adds the keyword, starts an asynchronous GET and returns at once. The result arrives
 * later in onSuccess or onFailure. Each of those handlers ends in one call to the matching
 * callback method, passing a success flag, the parsed list or null, and a message.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.ISearchCallback;
import cn.calbetor.base.model.Product;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 商家、车标查询
 */
public class SearchController {
    private BaseActivity mActivity;
    /**
     * May be null. Every delivery checks it first, so the requests still go out but their results
     * are dropped.
     */
    private ISearchCallback mCallback;

    public SearchController(BaseActivity activity, ISearchCallback callback){
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 商家搜索
     */
    public void searchMerchant(String word) {
        RequestParams params = HttpConfig.getSystemParams();
        // The search word is sent unchanged under "word". The method returns before any response
        // arrives.
        params.put("word", word);

        HttpRequest.get("/v1/search/merchant", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errorMsg = "";
                ArrayList<UserMerchant> merchantDetails = null;
                try {
                    // On a server-reported failure the msg text is captured, and the early return
                    // still runs the finally block. The callback therefore gets false, a null list
                    // and that message. If msg is absent, the JSONException leaves the message
                    // empty.
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errorMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    // The "list" array is turned back into a string and mapped by Gson into
                    // UserMerchant objects. A missing "list" throws JSONException, which leaves
                    // the result false and the list null.
                    merchantDetails = gson.fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<UserMerchant>>() {
                            }.getType());

                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onSearchShops(result, merchantDetails, errorMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Transport or HTTP errors report false and a null list, with whatever text
                // HttpConfig.getMessage takes from the error body.
                if (mCallback != null)
                    mCallback.onSearchShops(false, null, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * 车标搜索
     */
    public void searchProduct(String word) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("word", word);

        // Follows the same flow as the merchant search, but maps the results to Product and
        // delivers them through onSearchProduct.
        HttpRequest.get("/v1/search/product", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errorMsg = "";
                ArrayList<Product> products = null;
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errorMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    products = gson.fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<Product>>() {
                            }.getType());

                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onSearchProduct(result, products, errorMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSearchProduct(false, null, HttpConfig.getMessage(response));
            }
        });
    }
}
