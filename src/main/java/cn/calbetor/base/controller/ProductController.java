/*
 * Loads product listings and saves products, reporting each result to one IProductCallback. The
 * two listing methods use isSecond to choose between a product listing path and
 * /v1/merchant/second/listing. Both turn the response's list array into an ArrayList of Product
 * with Gson. setProduct posts product fields plus an optional cover and slider images, then maps
 * the whole response onto one Product. Every handler calls its matching callback once per
 * response; on failure it passes success false, a null result and a message.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.calbetor.base.callback.IProductCallback;
import cn.calbetor.base.model.Product;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductController {

    private BaseActivity mActivity;

    /**
     * Nullable; each handler checks it before reporting.
     */
    private IProductCallback mCallback;

    public ProductController(BaseActivity mActivity,IProductCallback mCallback){
        this.mActivity = mActivity;
        this.mCallback = mCallback;
    }

    /**
     * isSecond replaces the product listing path with /v1/merchant/second/listing. In both cases
     * merchantid is sent as a request parameter, not in the path.
     */
    public void getMerchantProductList(long merchantid,boolean isSecond){
        RequestParams params = HttpConfig.getSystemParams();
        params.put("merchantid",merchantid);
        String url = "/v1/merchant/product/listing";
        if(isSecond){
            url = "/v1/merchant/second/listing";
        }
        HttpRequest.get(url,params,new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                ArrayList<Product> products = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type at runtime so Gson builds Product
                        // objects, and Gson makes an ArrayList for a List type, which fits the
                        // declared variable. A response with no list array throws JSONException,
                        // so the callback gets success false, null products and an empty msg.
                        products = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Product>>() {}.getType());
                        success = true;
                    }else {
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    // Reached on every path through onSuccess, including parse errors, so the
                    // caller always hears back.
                    if(mCallback != null)
                        mCallback.onGetMerchantProductList(success,products,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetMerchantProductList(false,null,HttpConfig.getMessage(response));
                }
            }
        });

    }

    /**
     * Parses the reply the same way as getMerchantProductList but sends no merchantid, so with
     * isSecond the second listing path is requested without any merchant filter.
     */
    public void getProductList(boolean isSecond){
        RequestParams params = HttpConfig.getSystemParams();
        String url = "/v1/product/listing";
        if(isSecond)
            url = "/v1/merchant/second/listing";
        HttpRequest.get(url,params,new HttpRequest.HttpResponseHandler(mActivity,false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                ArrayList<Product> products = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        products = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Product>>() {}.getType());
                        success = true;
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onGetProductList(success,products,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetProductList(false,null,HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * A productid of -1 creates a product at /v1/product; any other value updates that product,
     * e.g. 15 posts to /v1/product/15. cover and files are optional and go out as filecover and
     * filesliders[].
     */
    public void setProduct(long productid,String name,File cover,File[] files,String oeno,String summary,long price,long type,long kind,boolean isSecond){
        String url = "/v1/product";
        if(productid != -1){
           url += "/"+productid;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("name",name);
        // A FileNotFoundException from either file is swallowed and skips any file put after it.
        // The text fields below are still sent.
        try {
            if(cover != null) {
                params.put("filecover", cover);
            }
            if(files != null) {
                params.put("filesliders[]", files);
            }
        } catch (FileNotFoundException e) {
        }
        params.put("oeno",oeno);
        params.put("summary",summary);
        params.put("price",price);
        params.put("type",type);
        params.put("kind",kind);
        HttpRequest.post(url,params,new HttpRequest.HttpResponseHandler(mActivity,true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                Product product = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The saved product is read from the top-level JSON, since the whole
                        // response maps onto Product.
                        product = gson.fromJson(response.toString(), Product.class);
                        success = true;
                    }else {
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onSetProduct(success,product,msg);
                }

            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onSetProduct(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

}
