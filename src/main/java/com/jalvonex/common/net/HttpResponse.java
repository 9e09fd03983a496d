/*
 * Sends a GET through HttpRequest with the caller's params and maps the JSON reply onto a
 * RequestDataHandler. A reply whose code is not 0 goes to onFail with the server's msg. Otherwise
 * Gson turns each element of list into beanClass, and the resulting ArrayList goes to onSuccess.
 * Transport failures also reach onFail, with code -1.
 */
package com.jalvonex.common.net;

import android.app.Activity;
import android.pattern.util.HttpRequest;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 展会接口(JsonInterface.aspx)的请求: 参数中的Method指定接口; 应答{"code":0,"msg":"","list":[...]}中
 * 的list解析为beanClass的列表, code不为0时回调失败
 */
public class HttpResponse {

    private final Activity mActivity;

    public HttpResponse(Activity activity) {
        mActivity = activity;
    }

    public void get(final Class<?> beanClass, RequestParams params, boolean showLoading, boolean showNoNetwork,
                    final RequestDataHandler handler) {
        HttpRequest.get(EXPO_PATH, params, new HttpRequest.HttpResponseHandler(mActivity, showLoading, showNoNetwork) {
            @Override
            public void onSuccess(JSONObject response) {
                // A missing code reads as -1, so a reply without one counts as a failure:
                // {"msg":"x"} gives onFail(-1, "x").
                if (response.optInt("code", -1) != 0) {
                    handler.onFail(new ErrorModule(response.optInt("code", -1), response.optString("msg")));
                    return;
                }
                ArrayList<Object> list = new ArrayList<>();
                JSONArray items = response.optJSONArray("list");
                // A missing list gives an empty ArrayList and still reaches onSuccess.
                for (int i = 0; items != null && i < items.length(); i++) {
                    list.add(new Gson().fromJson(items.optJSONObject(i).toString(), beanClass));
                }
                handler.onSuccess(list);
            }

            @Override
            public void onFailure(String msg) {
                handler.onFail(new ErrorModule(-1, msg));
            }
        });
    }

    /** The interface is the base URL itself (GlobalApplication sets it to JsonInterface.aspx). */
    private static final String EXPO_PATH = "";
}
