/*
 * Posts a request for the accounts bound to the user and decodes the reply's bindInfo array into a
 * BindUserInfoList, decrypting data first when encrypt is 1. When the code is 0, the id of any
 * entry with origin 1 is copied into the UcenterBean held by BeanUtil. The listener receives the
 * list or null.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.bean.BindUserInfoBean;
import org.zn.reward.bean.BindUserInfoList;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

public class BindUserInfoRequest_reward extends LYBaseRequest<BindUserInfoList> {

    private Response.Listener<BindUserInfoList> mListener = null;
    private RequestParams_reward mParams = null;

    public BindUserInfoRequest_reward(RequestParams_reward params, Response.Listener<BindUserInfoList> listener, Response.ErrorListener errorListener) {
        super(Method.POST, params.getUrl(), errorListener);
        this.mParams = params;
        this.mListener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected BindUserInfoList parse(String response) {

        // Null is returned for an empty reply, a false success flag, or a missing or empty
        // bindInfo array; a JSON error instead returns the bean with whatever was filled before
        // the error.
        if (!TextUtils.isEmpty(response)) {
            BindUserInfoList bean = new BindUserInfoList();
            try {
                JSONObject object = new JSONObject(response);
                boolean isSuccuss = object.getBoolean("success");
                if (isSuccuss) {
                    bean.setMsg(object.optString("msg"));
                    bean.setCode(object.optInt("code"));
                    String data = object.optString("data");
                    if (data == null) {
                        return null;
                    }
                    if (1 == object.optInt("encrypt")) {
                        data = AESEncryptUtil_reward.decoderByDES(data);
                    }
                    JSONObject dataObject = new JSONObject(data);
                    JSONArray array = dataObject.optJSONArray("bindInfo");
                    if (array == null || array.length() <= 0) {
                        return null;
                    }
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        // Each element is read as a string and parsed again, which accepts both
                        // nested objects and strings that hold JSON text.
                        String userInfo = array.getString(i);
                        JSONObject userObject = new JSONObject(userInfo);
                        BindUserInfoBean userBean = new BindUserInfoBean();
                        userBean.setUserId(userObject.optString("userid"));
                        userBean.setUserIcon(userObject.optString("head_image"));
                        userBean.setUserName(userObject.optString("nick_name"));
                        userBean.setOrigin(userObject.optInt("origin"));
                        // Entries are appended to the list the bean already holds, so the server's
                        // order is kept.
                        bean.getBindUserInfoBeanList().add(userBean);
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
    protected void updateDB(BindUserInfoList bean) {
        // The stored user data changes only for code 0 with at least one entry; e.g. code 1 or an
        // empty list returns at once.
        if (bean == null || bean.getBindUserInfoBeanList().size() <= 0 || bean.getCode() != 0) {
            return;
        }
        List<BindUserInfoBean> userBeanList = bean.getBindUserInfoBeanList();
        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        for (BindUserInfoBean userInfoBean : userBeanList) {
            // The id of an origin 1 entry is stored as the WeChat user id; if several entries have
            // origin 1, the last one wins.
            if (userInfoBean.getOrigin() == 1) {
                String wechatId = userInfoBean.getUserId();
                ucenterBean.setWechatUserId(wechatId);
            }
        }
        // The updated bean is saved back under the same key it was read from.
        BeanUtil.getInstance().saveBean(ucenterBean, "UcenterBean_Data");
    }


    @Override
    protected void saveTimeStamp() {

    }

    @Override
    protected Response.Listener<BindUserInfoList> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (mParams == null) {
            return super.getParams();
        }
        return mParams.getPostParams();
    }
}
