package com.jalnerel.train.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request of the app. It sends its params as a form, or a JSON body (setRequestBody, or
 * the params as JSON with ParamType.JSON), and turns the reply into clazz: byte[] gets the raw
 * bytes, String the text, JSONObject the parsed object, any other class is filled by Gson.
 * Constructors without a method use GET. The setters return this, so they can be chained.
 */
public class BaseVolleyRequest<T> extends Request<T> {

    /**
     * HTTP methods, the same values as Volley's Request.Method.
     */
    public interface Method extends Request.Method {
    }

    /**
     * How the body is sent: FORM as url-encoded params, JSON as a JSON text.
     */
    public enum ParamType {
        FORM, JSON
    }

    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    private static final Gson gson = new Gson();

    private Class<T> clazz;
    private Response.Listener<T> listener;
    private ParamType paramType = ParamType.FORM;
    private Map<String, ?> params;
    private String requestBody;

    public BaseVolleyRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public BaseVolleyRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    public BaseVolleyRequest(String url, Response.ErrorListener errorListener) {
        this(Method.GET, url, errorListener);
    }

    public BaseVolleyRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener);
    }

    public BaseVolleyRequest<T> setClazz(Class<T> clazz) {
        this.clazz = clazz;
        return this;
    }

    public BaseVolleyRequest<T> setListener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public BaseVolleyRequest<T> setParamType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    /**
     * Values other than strings are sent as String.valueOf in a form, and as JSON values with
     * ParamType.JSON; params holding a list (answers, ids) are always sent as JSON.
     */
    public BaseVolleyRequest<T> setParams(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    /**
     * Sends requestBody, a JSON text, as the body instead of the params.
     */
    public BaseVolleyRequest<T> setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        this.paramType = ParamType.JSON;
        return this;
    }

    public static String conversionMethodStr(int method) {
        switch (method) {
            case Method.DEPRECATED_GET_OR_POST:
                return "DEPRECATED_GET_OR_POST";
            case Method.GET:
                return "GET";
            case Method.POST:
                return "POST";
            case Method.PUT:
                return "PUT";
            case Method.DELETE:
                return "DELETE";
            case Method.HEAD:
                return "HEAD";
            case Method.OPTIONS:
                return "OPTIONS";
            case Method.TRACE:
                return "TRACE";
            case Method.PATCH:
                return "PATCH";
            default:
                return "UNKNOWN(" + method + ")";
        }
    }

    /**
     * The params as strings; entries with a null key or value are left out.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    private boolean isJson() {
        if (paramType == ParamType.JSON) {
            return true;
        }
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof Collection) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getBodyContentType() {
        return isJson() ? JSON_CONTENT_TYPE : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!isJson()) {
            return super.getBody();
        }
        String json = requestBody != null ? requestBody : (params != null ? gson.toJson(params) : null);
        if (json == null) {
            return null;
        }
        try {
            return json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (clazz == null) {
            return Response.error(new ParseError(new IllegalStateException("no result class set")));
        }
        try {
            Object result;
            if (clazz == byte[].class) {
                result = response.data;
            } else {
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                if (clazz == String.class) {
                    result = text;
                } else if (clazz == JSONObject.class) {
                    result = new JSONObject(text);
                } else {
                    result = gson.fromJson(text, clazz);
                }
            }
            return Response.success(clazz.cast(result), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
