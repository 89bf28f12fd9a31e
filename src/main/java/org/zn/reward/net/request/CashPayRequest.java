/*
 * Posts a cash withdrawal request and returns the reply's msg and data to the listener as a
 * WithdrawCashBean; no database or timestamp is updated.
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
import org.zn.reward.bean.WithdrawCashBean;

import logging.ExceptionLogger;

public class CashPayRequest extends LYBaseRequest<WithdrawCashBean> {

    private Response.Listener<WithdrawCashBean> mListener = null;
    private RequestParams_reward mParams = null;

    public CashPayRequest(RequestParams_reward params, Response.Listener<WithdrawCashBean> listener, Response.ErrorListener errorListener) {
        super(Method.POST, params.getUrl(), errorListener);
        this.mParams = params;
        this.mListener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected WithdrawCashBean parse(String response) {

        // Null for an empty reply or a false success flag; a JSON error, including a missing
        // success key, returns the bean created here with no fields set.
        if (!TextUtils.isEmpty(response)) {
            WithdrawCashBean bean = new WithdrawCashBean();
            try {

                final JSONObject object = new JSONObject(response);
                boolean success = object.getBoolean("success");// 获取是否请求成功
                if (success) {
                    bean.setMsg(object.optString("msg"));
                    // Data is kept as a raw string, so an object or number in it arrives as its
                    // JSON text and a missing field as an empty string.
                    bean.setData(object.optString("data"));

                    return bean;
                }
                return null;
            } catch (JSONException e) {
                ExceptionLogger.log(e);
            }
            return bean;
        }
        return null;
    }

    @Override
    protected void updateDB(WithdrawCashBean bean) {
    }

    @Override
    protected void saveTimeStamp() {

    }


    @Override
    protected Response.Listener<WithdrawCashBean> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Uses the base class's parameters when none were given; otherwise the POST body is the
        // RequestParams_reward map.
        if (mParams == null) {
            return super.getParams();
        }
        return mParams.getPostParams();
    }
}
