/*
 * Sends an HTTP request through Volley and turns the reply into RequestCallBack calls. request
 * adds the session token when one exists and builds the request. It tags the request with an MD5
 * of method, URL and parameters, then queues it through VolleyManager. Replies are handled three
 * ways: BaseObject results by isReturnSuccess, raw JSONObject replies by their status field, and
 * anything else passed straight to onSuccess.
 */
package com.jalnerel.train.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.base.BaseObject;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.utils.CommonUtils;
import com.jalnerel.train.utils.MD5Utils;
import com.jalnerel.train.utils.MyToast;
import com.jalnerel.train.utils.Timber;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Shared Gson used only to serialize params into the request tag.
     */
    private final static Gson gson = new Gson();

    public static <T> Object request(final int method, String url, Map<String, String> params, final Class<T> clazz, final RequestCallBack<T> requestCallBack) {
        // Callers may pass null; a new map is created so the token can still be added. A map the
        // caller passes in gets the token written into it.
        if(params == null) {
            params = Maps.newHashMap();
        }

        if(!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            params.put("token", MyApplication.getApplication().getToken());
        }
        // GET and DELETE put all params, token included, into the query string. Other methods
        // append only the token to the URL.
        if(method == Request.Method.GET || method == Request.Method.DELETE) {
            url = HttpURLAPI.buildGetURL(url, params);
        } else {
            if(!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
                url = url + "?token=" + MyApplication.getApplication().getToken();
            }
        }
        BaseVolleyRequest<T> request = new BaseVolleyRequest<>(method, url, clazz, new Response.Listener<T>() {
            @Override
            public void onResponse(T result) {
                Timber.i("parse result = %s", result);
                // A null parse result counts as a failure: it is toasted and reported as
                // onResponseError(-1, ...).
                if(result != null) {
                    if(result instanceof BaseObject) {
                        BaseObject baseObject = (BaseObject) result;
                        if(baseObject.isReturnSuccess()) {
                            requestCallBack.onSuccess(result);
                        } else {//error
                            // Server-reported errors are toasted unless MainActivity is the
                            // running activity; the callback receives the error either way.
                            if(!CommonUtils.getRunActivityName(MyApplication.getApplication()).equals(MainActivity.class.getName())) {
                                MyToast.showToast(baseObject.getErr_msg(), 1);
                            }

                            requestCallBack.onResponseError(baseObject.status, baseObject.getErr_msg());
                        }
                    } else if(result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        int status = -1;
                        try {
                            status = jsonObject.getInt("status");
                            // For raw JSON, status 1 means success and only the "data" object is
                            // passed on. For example, {"status":0,"err_msg":"x"} toasts x and
                            // calls onResponseError(0, "x").
                            if(status == 1) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // The cast holds because this branch is reached only when the
                                // result itself is a JSONObject.
                                requestCallBack.onSuccess((T) dataObject);
                            } else {
                                MyToast.showToast(jsonObject.getString("err_msg"), 0);
                                requestCallBack.onResponseError(status, jsonObject.getString("err_msg"));
                            }
                        } catch (JSONException e) {
                            requestCallBack.onResponseError(-1, "数据异常");
                            e.printStackTrace();
                        }
                    } else {
                        requestCallBack.onSuccess(result);
                    }
                } else {
                    MyToast.showToast("数据异常");
                    requestCallBack.onResponseError(-1, "数据异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e("volleyError = %s", volleyError.getMessage());
                // Transport failures such as timeouts, connection errors or HTTP error codes go to
                // onRequestError with Volley's message.
                if(requestCallBack != null) requestCallBack.onRequestError(volleyError.getMessage());
            }
        });
        // Every method except GET hands params to the request, so DELETE carries them both in the
        // URL and through setParams.
        if(method != Request.Method.GET) {
            request.setParams(params);
        }
        // The tag hashes method, URL and the params JSON, so identical calls share one tag. All
        // requests with that tag can then be cancelled together through
        // VolleyManager.removeRequestByTag.
        String requestTag = MD5Utils.MD5EncodeString((method + url + gson.toJson(params)).getBytes());
        request.setTag(requestTag);
        VolleyManager.addToRequestQueue(request);
        Timber.i("requestTag = %s", requestTag);
        // Callers keep the returned tag in order to cancel the request later.
        return requestTag;
    }
}
