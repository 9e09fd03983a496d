/*
 * Manages sheets and their parts on the server: creating or editing a sheet, publishing it,
 * loading one sheet's detail, and adding, editing or deleting parts. It also lists sheets, the
 * user's own sheets and the merchants to choose from. Every method builds its parameters on top of
 * HttpConfig's system parameters, sends one asynchronous request and returns immediately. Each
 * response handler checks the server result with HttpConfig, maps the JSON with Gson where a
 * payload is expected, and reports to the matching ISheetCallback method. Several methods use -1
 * to mean "not given", which either changes the URL or drops a parameter.
 */
package cn.calbetor.base.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.calbetor.base.callback.ISheetCallback;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;
import cn.calbetor.base.model.UserMerchant;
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

public class SheetController {
    /**
     * Passed to every response handler and to HttpConfig's result check.
     */
    private BaseActivity mActivity;
    /**
     * Optional receiver. Each report is skipped when it is null.
     */
    private ISheetCallback mCallback;

    public SheetController(BaseActivity activity, ISheetCallback callback){
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 设置单据-添加，修改
     */
    public void setSheet(long sheetId, String vin, long modelid, long styleid, String year, String displacemen, String memo, String merchangids, int status) {
        // A sheetId of -1 creates a new sheet by posting to /v1/sheet. Any other value edits that
        // sheet; for example, 42 posts to /v1/sheet/42.
        String url = "/v1/sheet";
        if (sheetId != -1) {
            url = url + "/" + sheetId;
        }

        RequestParams params = HttpConfig.getSystemParams();
        params.put("vin", vin);
        params.put("modelid", modelid);
        // styleid and status are sent only when they are not -1, and year only when it is
        // non-empty, so the server sees these as absent rather than as placeholder values. vin,
        // modelid, displacemen, memo and merchangids are sent in every case.
        if (styleid != -1) {
            params.put("styleid", styleid);
        }
        if(!TextUtils.isEmpty(year))
            params.put("year", year);
        params.put("displacemen", displacemen);
        params.put("memo", memo);
        params.put("merchangids", merchangids);
        if (status != -1) {
            params.put("status", status);
        }

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                Sheet sheet = null;
                try {
                    // As in every handler here, the early return passes through finally. A server
                    // failure therefore reports false, a null payload and the msg text.
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }

                    Gson gson = new Gson();
                    // The whole reply object is mapped onto Sheet, not a nested field, so the
                    // sheet's fields are read from the top level of the response.
                    sheet = gson.fromJson(response.toString(), Sheet.class);

                    result = true;

                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    // finally fires the callback on every exit from the try. This includes a
                    // JSONException from a missing msg, which leaves errMsg empty.
                    if (mCallback != null) mCallback.onSetSheet(result, sheet, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetSheet(false, null, HttpConfig.getMessage(response));
            }

        });
    }

    /**
     * 发布单据
     */
    public void publishSheet(long sheetId, String vin, long modelid, long styleid, String year, String displacemen, String memo, String merchangids) {
        // Unlike setSheet, this sends year even when it is empty and never sends status. It issues
        // a PUT to /v1/sheet/{sheetId} without checking the id for -1.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("vin", vin);
        params.put("modelid", modelid);
        if (styleid != -1) {
            params.put("styleid", styleid);
        }
        params.put("year", year);
        params.put("displacemen", displacemen);
        params.put("memo", memo);
        params.put("merchangids", merchangids);

        HttpRequest.put("/v1/sheet/" + sheetId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    // Publishing returns no payload. Success depends only on the server result
                    // check.
                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onPublishSheet(result, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onPublishSheet(false, HttpConfig.getMessage(response));
            }

        });
    }

    /**
     * 显示单据明细及图片列表
     */
    public void getSheetDetail(long sheetId) {
        RequestParams params = HttpConfig.getSystemParams();
        // Detail is a GET on the sheet's own path, carrying only the system parameters.
        HttpRequest.get("/v1/sheet/" + sheetId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";

                CatchSheet catchSheet = null;
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    // The full reply is mapped to CatchSheet, the same type the list calls use for
                    // each entry.
                    catchSheet = gson.fromJson(response.toString(), CatchSheet.class);

                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onGetSheetDetail(result, catchSheet, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetSheetDetail(false, null, HttpConfig.getMessage(response));
            }

        });
    }

    /**
     * 添加/编辑部位
     */
    public void setSheetPart(long sheetPartId, long sheetid, String name, File filecover, String summary, String memo, String num) {
        String url = "/v1/sheet/part";
        // As with setSheet, -1 adds a new part at /v1/sheet/part, and any other id edits that
        // part.
        if (sheetPartId != -1) {
            url = url + "/" + sheetPartId;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("sheetid", sheetid);
        params.put("name", name);
        try {
            // Attaching the cover file can throw FileNotFoundException. It is caught with no
            // action, so the request is still sent with the remaining fields.
            params.put("filecover", filecover);
        } catch (FileNotFoundException e) {
        }
        params.put("summary", summary);
        params.put("memo", memo);
        params.put("num", num);

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                SheetPart sheetPart = null;
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    // The reply is mapped as a whole to SheetPart, in the same way setSheet maps
                    // to Sheet.
                    sheetPart = gson.fromJson(response.toString(), SheetPart.class);

                    result = true;

                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onSetSheetPart(result, sheetPart, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetSheetPart(false, null, HttpConfig.getMessage(response));
            }

        });
    }

    /**
     * 删除部位
     */
    public void deleteSheetPart(long sheetPartId) {
        RequestParams params = HttpConfig.getSystemParams();

        // Deletion is a DELETE on the part's path. Only a success flag and a message come back.
        HttpRequest.delete("/v1/sheet/part/" + sheetPartId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onDeleteSheetPart(result, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onDeleteSheetPart(false, HttpConfig.getMessage(response));
            }

        });
    }


    /**
     * 单据列表
     */
    public void getSheetList() {
        RequestParams params = HttpConfig.getSystemParams();

        HttpRequest.get("/v1/sheet/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                // Stays null unless parsing completes, so every false result arrives with a null
                // list.
                ArrayList<CatchSheet> sheets = null;

                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    // The listing carries its sheets under "list", and each entry becomes a
                    // CatchSheet. A missing array leaves the result false.
                    sheets = gson.fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<CatchSheet>>() {
                            }.getType());

                    result = true;

                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onGetSheetList(result, sheets, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetSheetList(false, null, HttpConfig.getMessage(response));
            }
        });

    }

    /**
     * 我的单据
     */
    public void getUserSheets() {
        RequestParams params = HttpConfig.getSystemParams();

        // Uses the same parsing as getSheetList, but reads the current user's sheets from
        // /v1/user/sheets and reports through onGetUserSheets.
        HttpRequest.get("/v1/user/sheets", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                ArrayList<CatchSheet> sheets = null;
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    sheets = gson.fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<CatchSheet>>() {
                            }.getType());
                    result = true;

                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onGetUserSheets(result, sheets, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetUserSheets(false, null, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * 店铺选择
     */
    public void getSheetMerchants() {
        RequestParams params = HttpConfig.getSystemParams();

        HttpRequest.get("/v1/sheet/merchants", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String errMsg = "";
                ArrayList<UserMerchant> merchantList = null;
                ArrayList<UserMerchant> favList = null;
                try {
                    if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        errMsg = response.getString("msg");
                        return;
                    }
                    Gson gson = new Gson();
                    // Both "list" and "favs" must be present. If "favs" is missing, the
                    // JSONException comes after merchantList is already filled. The callback then
                    // gets false together with a non-null merchant list and a null favourites
                    // list.
                    merchantList = gson.fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<UserMerchant>>() {
                            }.getType());
                    favList = gson.fromJson(response.getJSONArray("favs").toString(),
                            new TypeToken<List<UserMerchant>>() {
                            }.getType());
                    result = true;

                } catch (JSONException e) {
                    e.printStackTrace();

                } finally {
                    if (mCallback != null) mCallback.onGetSheetMerchants(result, merchantList, favList, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Failures pass null for both lists, along with the message taken from the error
                // body.
                if (mCallback != null)
                    mCallback.onGetSheetMerchants(false, null, null, HttpConfig.getMessage(response));
            }
        });
    }

}
