/*
 * Sends merchant requests to the server and hands each outcome to one IMerchantCallback.
 * setMerchant posts a merchant's fields and files, getMerchantDetail fetches a merchant by id, and
 * getUserMerchant fetches the current user's merchant. Each method starts from
 * HttpConfig.getSystemParams, adds its own fields, and issues a request whose handler parses the
 * JSON reply with Gson. Each handler calls its callback method once per response, with a success
 * flag, the parsed model or null, and a message. All requests share the activity and callback
 * fixed at construction.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.calbetor.base.callback.IMerchantCallback;
import cn.calbetor.base.model.Merchant;
import cn.calbetor.base.model.UserMerchant;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantController {

    /**
     * Passed to every response handler and to HttpConfig.isHttpResultSuccess, so each request is
     * tied to this activity.
     */
    private BaseActivity mActivity;

    /**
     * May be null; every handler checks it first, so with a null callback the requests still go
     * out but nobody is told the result.
     */
    private IMerchantCallback mCallback;

    public MerchantController(BaseActivity mActivity,IMerchantCallback mCallback){
        this.mActivity = mActivity;
        this.mCallback = mCallback;
    }

    /**
     * A merchantid of -1 creates a merchant at /v1/merchant; any other value targets that
     * merchant, e.g. 7 gives /v1/merchant/7. files and cover are optional and are only attached
     * when non-null.
     */
    public void setMerchant(int type,long merchantid,long apid,String fullname,String cellphone,String telephone,String qq,String weixin,String scope,File[] files,File cover,String other,String address,double lat,double lng,String scopes,int kind,String staff){
        RequestParams params = HttpConfig.getSystemParams();
        String url = "/v1/merchant";
        if(merchantid != -1)
            url += "/" + merchantid;
        params.put("apid",apid);
        params.put("fullname",fullname);
        params.put("cellphone",cellphone);
        params.put("telephone",telephone);
        params.put("qq",qq);
        params.put("kind",kind);
        params.put("weixin",weixin);
        params.put("scope",scope);
        // RequestParams.put throws FileNotFoundException for a file it cannot open; the catch
        // skips that file and any file put after it in this try, and the request is still sent
        // with the other fields.
        try {
            if(files != null) {
                // All certificate files go under the single array-style key filecerts[].
                params.put("filecerts[]", files);
            }
            if(cover != null){
                params.put("filecover",cover);
            }
        } catch (FileNotFoundException e) {
        }
        params.put("other",other);
        params.put("address",address);
        params.put("lat",lat);
        params.put("lng",lng);
        // TextUtils.isEmpty is true for both null and "", so scopes is only sent when it has text.
        if(!TextUtils.isEmpty(scopes))
            params.put("scopes",scopes);

        params.put("staff",staff);
        params.put("type",type);
        HttpRequest.post(url,params,new HttpRequest.HttpResponseHandler(mActivity,true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // These defaults are what the callback gets if parsing fails: a failed result with
                // no msg key makes getString throw, leaving success false, merchant null and msg
                // empty.
                boolean success = false;
                String msg = "";
                Merchant merchant = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole response object, not a nested field, is mapped onto Merchant.
                        merchant = gson.fromJson(response.toString(), Merchant.class);
                        success = true;
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onSetMerchant(success,merchant,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onSetMerchant(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * The id goes into the path, and the full response is parsed as a UserMerchant rather than a
     * Merchant.
     */
    public void getMerchantDetail(long merchantid){
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/merchant/"+merchantid,params,new HttpRequest.HttpResponseHandler(mActivity,false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                UserMerchant merchant = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        merchant = gson.fromJson(response.toString(), UserMerchant.class);
                        success = true;
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onGetMerchantDetail(success,merchant,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetMerchantDetail(false,null,HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Takes no id: the request carries only the system params.
     */
    public void getUserMerchant(){
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/user/merchant",params,new HttpRequest.HttpResponseHandler(mActivity,false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                UserMerchant merchant = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // A successful result without an "id" key means the user has no
                        // merchant: success with a null merchant, unlike a failed request.
                        success = true;
                        if(response.has("id")) {
                            Gson gson = new Gson();
                            merchant = gson.fromJson(response.toString(), UserMerchant.class);
                        }
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onGetUserMerchant(success,merchant,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetUserMerchant(false,null,HttpConfig.getMessage(response));
                }
            }
        });
    }

}
