/*
 * Requests a new access token with a high-priority POST and turns the JSON reply into a
 * RefreshTokenBean holding the open id, access token, expiry and refresh token. The constructor
 * takes the URL from the params and keeps the params object so that getParams can supply the POST
 * body. parse returns null when the body is empty, when success is false, or when any JSON step
 * throws. The database, cache and timestamp hooks are empty, so the bean reaches only the caller's
 * listener.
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
import org.zn.reward.bean.RefreshTokenBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

/**
 * refreshtoken接口实现类
 * 
 */
public class RefreshTokenRequest_reward extends LYBaseRequest<RefreshTokenBean> {

	private RequestParams_reward mParams;
	private Response.Listener<RefreshTokenBean> mListener;

	/**
	 * params must be non-null here because its URL is read before the field is assigned; the null
	 * check in getParams only covers the stored field.
	 */
	public RefreshTokenRequest_reward(RequestParams_reward params,
			Response.Listener<RefreshTokenBean> listener,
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
	protected RefreshTokenBean parse(String response) {
		RefreshTokenBean result = null;
		if (!TextUtils.isEmpty(response)) {
			RefreshTokenBean refreshtoken = new RefreshTokenBean();
			try {
				JSONObject jsonObject = new JSONObject(response);
				// getBoolean throws JSONException when "success" is missing or not a boolean, and
				// the catch turns that into a null result, the same outcome as an explicit false.
				boolean resultFlag = jsonObject.getBoolean("success");
				if (!resultFlag) {
					return result;
				}
				refreshtoken.setMsg(jsonObject.optString("msg"));
				refreshtoken.setCode(jsonObject.optInt("code"));
				String value = jsonObject.optString("data");
				if (value == null) {
					return result;
				}
				// An encrypt value of 1 means data holds ciphertext, which is decoded before
				// parsing; any other value, or a missing key (optInt gives 0), is parsed as plain
				// JSON.
				if (1 == jsonObject.optInt("encrypt")) {
					value = AESEncryptUtil_reward.decoderByDES(value);
				}

				JSONObject valueJson = new JSONObject(value);
				refreshtoken.setOpenId(valueJson.optString("open_id"));
				refreshtoken.setAccessToken(valueJson.optString("access_token"));
				refreshtoken.setExpiressIn(valueJson.optString("expires_in"));
				refreshtoken.setRefreshToken(valueJson
						.optString("refresh_token"));

			} catch (JSONException e) {
				ExceptionLogger.log(e);
				return result;
			}
			// The bean is published only after every field has been read, so a failure partway
			// through never hands out a half-filled bean.
			result = refreshtoken;
		}
		return result;
	}

	@Override
	protected void updateDB(RefreshTokenBean msg) {
	}

	@Override
	protected Response.Listener<RefreshTokenBean> getListener() {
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

	@Override
	protected void updateCache(RefreshTokenBean object) {
	}
}
