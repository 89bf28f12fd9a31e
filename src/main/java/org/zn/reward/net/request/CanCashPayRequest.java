/*
 * Posts a query on whether cash can be withdrawn and parses the reply into a WithdrawCashBean with
 * msg, a cancash value and the leftDays count for the listener.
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

public class CanCashPayRequest extends LYBaseRequest<WithdrawCashBean> {

    private Response.Listener<WithdrawCashBean> mListener = null;
    private RequestParams_reward mParams = null;

    public CanCashPayRequest(RequestParams_reward params, Response.Listener<WithdrawCashBean> listener, Response.ErrorListener errorListener) {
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

        // Null for an empty reply or a false success flag; a JSON error, such as a missing success
        // key, returns the empty bean instead.
        if (!TextUtils.isEmpty(response)) {
            WithdrawCashBean bean = new WithdrawCashBean();
            try {

                final JSONObject object = new JSONObject(response);
                boolean success = object.getBoolean("success");// 获取是否请求成功
                if (success) {
                    // optJSONObject gives null when data is absent or not an object, which leaves
                    // cancash and leftDays unset; e.g.
                    // {"success":true,"msg":"ok","data":{"cancash":"1","leftDays":3}} fills both.
                    JSONObject dataObject = object.optJSONObject("data");
                    bean.setMsg(object.optString("msg"));
                    if (dataObject != null) {
                        bean.setCanCash(dataObject.optString("cancash"));
                        bean.setLeftDays(dataObject.optInt("leftDays"));
                    }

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
        // Falls back to the base class's parameters when no RequestParams_reward is held;
        // otherwise the POST body is its map.
        if (mParams == null) {
            return super.getParams();
        }
        return mParams.getPostParams();
    }
}
