/*
 * Asks the server to send an SMS verification code with a high-priority POST of the prepared
 * params. The reply is reduced to one message string for the listener. parse returns the server's
 * msg when it differs from "success", a fixed Chinese notice when it equals it, and null for an
 * empty body.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;

import logging.ExceptionLogger;

/**
 *发送验证码接口
 *
 *
 */
public class SendSMSRequest_reward extends LYBaseRequest<String> {

    private RequestParams_reward mParams;
    private Response.Listener<String> mListener;

    public SendSMSRequest_reward(RequestParams_reward params,
                                 Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.POST, params.getUrl(), errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    @Override
    protected String parse(String response) {
        String result = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                String msg =jsonObject.optString("msg");
                // For example, {"msg":"too frequent"} returns "too frequent", while
                // {"msg":"success"} falls through to the fixed notice. A missing msg gives "" from
                // optString, which is not "success", so "" is returned.
                if(!"success".equals(msg)){
                    return jsonObject.optString("msg");
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged here, and control continues, so the
                // fixed notice is still returned.
                ExceptionLogger.log(e);
            }
            // The notice says the code is being sent and stays valid for 30 minutes.
            result ="正在发送短信验证码，30分钟内有效！";
        }
        return result;
    }

    @Override
    protected void updateDB(String msg) {
    }

    @Override
    protected Response.Listener<String> getListener() {
        return mListener;
    }

    @Override
    protected void saveTimeStamp() {
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The base class's parameters are used only when no params object was stored.
        return mParams == null ? super.getParams() : mParams.getPostParams();
    }
}
