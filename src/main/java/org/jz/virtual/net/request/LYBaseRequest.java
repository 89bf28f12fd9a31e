/*
 * Volley base request that the request classes here extend: it decodes the response body, checks a
 * success marker in the JSON, and then calls the subclass's parse and storage hooks before Volley
 * delivers the result. parseNetworkResponse runs doParse, then updateDB, updateCache and
 * saveTimeStamp in that order, and only when parse returned non-null; a null result becomes a
 * ParseError. Delivery then asks the subclass for its listener. A static URL field is shared by
 * all instances and read by the default error listener.
 */
package org.jz.virtual.net.request;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.jz.virtual.utils.Log;

import logging.ExceptionLogger;

public abstract class LYBaseRequest<T> extends Request<T> {

    /**
     * With DefaultRetryPolicy(25000, 1, 1.0F) the first attempt has a 25000 ms timeout and the
     * single retry 25000 + 25000 × 1.0 = 50000 ms.
     */
    private static final int RETRY_RETRIES = 1;
    private static final String TAG = "Acme_Lib_virtualLYBaseRequest";

    /**
     * For subclasses built without their own error listener; it only logs the error.
     */
    protected static Response.ErrorListener mDefaultErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "error msg: " + error.toString() + "|url:" + mUrl);
        }
    };

    // URL of the most recently created request, shared by all instances
    private static String mUrl;

    public LYBaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        mUrl = url;
        setRetryPolicy(new DefaultRetryPolicy(25000, RETRY_RETRIES, 1.0F));
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener = getListener();
        // getListener may return null, and then the parsed result is dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Gives an empty string for a null response or body, which doParse treats as no data.
        String dataStr = getJsonFromResponse(response);

        T result = doParse(dataStr);

        // Null means an empty body, a reply not marked successful, or a failed subclass parse; the
        // hooks and saveTimeStamp are skipped, so no version is saved for that reply.
        if (result == null) {
            return Response.error(new ParseError(response));
        }

        updateDB(result);
        updateCache(result);
        saveTimeStamp();
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    private String getJsonFromResponse(NetworkResponse response) {
        String dataStr = "";
        if (null != response && null != response.data) {
            try {
                // Uses the charset from the Content-Type header; Volley's parseCharset falls back
                // to ISO-8859-1 when none is given.
                dataStr = new String(response.data, HttpHeaderParser
                        .parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset name falls back to the platform default charset.
                dataStr = new String(response.data);
            }
        }
        return dataStr;
    }

    private T doParse(String json) {
        T result = null;
        Log.d(TAG, "Request url: " + getUrl() + " Do parse json: " + json);
        if (TextUtils.isEmpty(json)) {
            Log.i(TAG, "not receive the response data");
        } else if (!validateResponseSuccess(json)) {
            Log.i(TAG, "receive the response not success");
        } else {
            result = parse(json);
        }
        return result;
    }

    private boolean validateResponseSuccess(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Either a true success field or a message of exactly Success passes;
            // {"message":"success"} fails because the match is case-sensitive, and text that is
            // not a JSON object throws and returns false.
            if (root.optBoolean("success")
                    || root.optString("message").equals("Success")) {
                return true;
            }
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
        return false;
    }

    /**
     * Optional hooks that do nothing by default; they run on Volley's network thread, before
     * delivery.
     */
    protected void updateDB(T result) {
    }

    protected void updateCache(T result) {
    }

    protected abstract Response.Listener<T> getListener();
    /**
     * Return null to signal failure; that skips all storage hooks.
     */
    protected abstract T parse(String json);
    protected abstract void saveTimeStamp();

}
