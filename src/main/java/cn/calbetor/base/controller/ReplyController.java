/*
 * Fetches and posts replies, reporting each outcome to one IReplyCallback. getUserReplys lists the
 * current user's replies as ReplyParent items, getReplys lists one sheet's replies as Reply items,
 * and reply posts new reply text to a sheet. Each success handler catches any Exception, not just
 * JSONException, so malformed content still ends in a callback with success false. The activity
 * and callback are set once in the constructor and shared by all three requests.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.calbetor.base.callback.IReplyCallback;
import cn.calbetor.base.model.Reply;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyController {

    private BaseActivity mActivity;

    /**
     * Nullable; every handler checks it before calling.
     */
    private IReplyCallback mCallback;

    public ReplyController(BaseActivity mActivity,IReplyCallback mCallback){
        this.mActivity = mActivity;
        this.mCallback = mCallback;
    }

    public void getUserReplys(){
        RequestParams params = HttpConfig.getSystemParams();
        HttpRequest.get("/v1/user/replys",params,new HttpRequest.HttpResponseHandler(mActivity,true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Logs the raw response here, and each caught error message below, to trace this
                // request.
                LogUtil.d("tracer response:" + response.toString());
                boolean success = false;
                String msg = "";
                ArrayList<ReplyParent> replys = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // Elements of list become ReplyParent, a different model from the Reply
                        // used by getReplys.
                        replys = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<ReplyParent>>() {}.getType());
                        success = true;
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    LogUtil.d("tracer e:" + e.getMessage());
                }catch (Exception e1){
                    e1.printStackTrace();
                    LogUtil.d("tracer e1:" + e1.getMessage());
                }finally {
                    if(mCallback != null)
                        mCallback.onGetUserReplys(success,replys,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetUserReplys(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * sheetid is sent as a parameter rather than in the path, and the result is a flat list of
     * Reply.
     */
    public void getReplys(long sheetid){
        RequestParams params = HttpConfig.getSystemParams();
        params.put("sheetid",sheetid);
        HttpRequest.get("/v1/sheet/reply/listing",params,new HttpRequest.HttpResponseHandler(mActivity,true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                ArrayList<Reply> replys = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        replys = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Reply>>() {}.getType());
                        success = true;
                    }else{
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onGetReplys(success,replys, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onGetReplys(false,null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Posts parts as the reply content for sheetid. No data comes back on success, so the callback
     * gets only the flag and a message.
     */
    public void reply(long sheetid,String parts){
        RequestParams params = HttpConfig.getSystemParams();
        params.put("sheetid",sheetid);
        params.put("parts",parts);
        HttpRequest.post("/v1/sheet/reply",params,new HttpRequest.HttpResponseHandler(mActivity,true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        success = true;
                    }else {
                        // On a failed result the server's msg is passed through. If that key is
                        // missing, getString throws and msg stays empty.
                        msg = response.getString("msg");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e1){
                    e1.printStackTrace();
                }finally {
                    if(mCallback != null)
                        mCallback.onReply(success,msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    mCallback.onReply(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

}
