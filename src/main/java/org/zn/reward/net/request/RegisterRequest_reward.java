/*
 * Registers or logs in a user with a high-priority POST of the prepared params and maps the JSON
 * reply into a UcenterBean. parse works through the reply in layers: first the top-level success
 * flag and msg, then the data payload (decrypted first when encrypt is 1), then its tokenInfo,
 * userInfo and bindInfo sections. An empty body, a false success flag or any JSON error gives
 * null. The updateDB and saveTimeStamp hooks are empty, so nothing is stored locally by this
 * request.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

/**
 * 注册接口实现类
 * 
 */
public class RegisterRequest_reward extends LYBaseRequest<UcenterBean> {

	private RequestParams_reward mParams;
	private Response.Listener<UcenterBean> mListener;

	public RegisterRequest_reward(RequestParams_reward params,
			Response.Listener<UcenterBean> listener,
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
	protected UcenterBean parse(String response) {
		UcenterBean result = null;
		if (!TextUtils.isEmpty(response)) {
			UcenterBean register = new UcenterBean();
			try {
				JSONObject jsonObject = new JSONObject(response);
				boolean resultFlag = jsonObject.getBoolean("success");
				if (!resultFlag) {
					return result;
				}
				register.setMsg(jsonObject.optString("msg"));

				String value = jsonObject.optString("data");
				if (value == null) {
					return register;
				}
				// When encrypt is 1 the data string is ciphertext and is decoded before it is
				// parsed; any other value, including a missing key, leaves it as plain JSON.
				if (1 == jsonObject.optInt("encrypt")) {
					value = AESEncryptUtil_reward.decoderByDES(value);
				}

				JSONObject valueJson = new JSONObject(value);
				// optDouble returns NaN when userScore or userGold is absent, so callers see NaN
				// rather than zero.
				register.setUserScore(valueJson.optDouble("userScore"));
				register.setUserGold(valueJson.optDouble("userGold"));

				// getJSONObject throws when tokenInfo is absent, which sends control to the catch
				// and drops the whole bean; userInfo below behaves the same way.
				JSONObject tokenInfo = valueJson.getJSONObject("tokenInfo");
				if (tokenInfo != null) {
					register.setCreateDate(tokenInfo.optString("createDate"));
					register.setUpdateDate(tokenInfo.optString("updateDate"));
					register.setRegistType(tokenInfo.optInt("registType"));

					register.setOpenId(tokenInfo.optString("open_id"));
					register.setAccessToken(tokenInfo.optString("access_token"));
					register.setExpiresIn(tokenInfo.optString("expires_in"));
					register.setRefreshToken(tokenInfo
							.optString("refresh_token"));
				}

				JSONObject userInfo = valueJson.getJSONObject("userInfo");
				if (userInfo != null) {
					register.setSex(userInfo.optString("sex"));
					register.setHeadImage(userInfo.optString("head_image"));
					register.setNickName(userInfo.optString("nick_name"));
					register.setUserId(userInfo.optString("user_id"));
					register.setRealName(userInfo.optString("real_name"));
					register.setIdcard(userInfo.optString("idcard"));
					register.setAge(userInfo.optString("age"));
					register.setInvitecode(userInfo.optString("invitecode"));
				}
				// bindInfo is optional: optJSONArray returns null when the key is absent, and the
				// loop is then skipped.
				JSONArray bindInfo = valueJson.optJSONArray("bindInfo");
				if (bindInfo != null) {
					int length = bindInfo.length();
					for (int i = 0; i < length; i++) {
						// Each element is read as a string and parsed again, which handles
						// elements stored either as nested objects or as encoded JSON strings.
						String info = bindInfo.getString(i);
						JSONObject infoObject = new JSONObject(info);
						// origin 1 fills the WeChat id and nickname, and origin 4 puts the same
						// userId key into the phone field; other origins are ignored. A later
						// entry with the same origin overwrites an earlier one. For example,
						// [{"origin":4,"userId":"x"}] sets only the phone field.
						int origin = infoObject.optInt("origin");
						if (origin == 1) {
							register.setWechatUserId(infoObject.optString("userId"));
							register.setWechatName(infoObject.optString("wxnickName"));
						} else if (origin == 4) {
							register.setPhone(infoObject.optString("userId"));
						}
					}
				}
			} catch (JSONException e) {
				ExceptionLogger.log(e);
				return result;
			}
			// The bean is returned only after all sections have parsed without an exception.
			result = register;
		}
		return result;
	}

	@Override
	protected void updateDB(UcenterBean msg) {
	}

	@Override
	protected Response.Listener<UcenterBean> getListener() {
		return mListener;
	}

	@Override
	protected void saveTimeStamp() {
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams == null ? super.getParams() : mParams.getPostParams();
	}
}
