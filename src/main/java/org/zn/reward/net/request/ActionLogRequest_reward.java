/*
 * Builds a POST request whose body comes from RequestParams_reward and parses the server's JSON
 * reply into an ActionLogBean for the supplied listener. The reply is read for a success flag, a
 * code and msg, and a data object that may be encrypted and carries openId and score; nothing is
 * written to the database or the timestamp store.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.ActionLogBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

public class ActionLogRequest_reward extends LYBaseRequest<ActionLogBean>
{

	private Response.Listener<ActionLogBean>	mListener	= null;
	private RequestParams_reward mParams = null;

	public ActionLogRequest_reward(RequestParams_reward params, Response.Listener<ActionLogBean> listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, params.getUrl(), errorListener);
		mParams = params;
		mListener = listener;
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.NORMAL;
	}


	@Override
	protected ActionLogBean parse(String response)
	{
		// This bean is also returned for an empty reply or a JSON error, so callers get a bean
		// rather than null and must check its code and data.
		ActionLogBean activityLogBean = new ActionLogBean();
		Log.v("ActionReceiver","ActionLogBean Json:"+response);
		if (!TextUtils.isEmpty(response))
		{
			try
			{

				final JSONObject object = new JSONObject(response);
				boolean success = object.getBoolean("success");// 获取是否请求成功
				if (success)
				{
					String code = object.optString("code");
					// optString yields "null" for a JSON null, so a missing or null code becomes
					// -1; e.g. {"success":true,"code":null} sets code -1.
					if(!TextUtils.isEmpty(code) && !"null".equals(code)){
						activityLogBean.setCode((object.optInt("code")));
					}else{
						activityLogBean.setCode(-1);
					}
					activityLogBean.setMsg(object.optString("msg"));
					String data = object.optString("data");
					if (data != null)
					{
						// When encrypt is 1 the data string is decrypted before parsing; any other
						// value, or a missing field, parses it as it is.
						if (1 == object.optInt("encrypt"))
						{
							data = AESEncryptUtil_reward.decoderByDES(data);
						}
						JSONObject jsonObject = new JSONObject(data);
						ActionLogBean.DataBean dataBean = new ActionLogBean.DataBean();
						// The data bean is attached before its fields are read, so a missing
						// openId or score throws and leaves a partly filled bean on the result.
						activityLogBean.setData(dataBean);
						dataBean.setOpenId(jsonObject.getString("openId"));
						dataBean.setScore(jsonObject.getInt("score"));
					}

				}
			}
			catch (JSONException e)
			{
				ExceptionLogger.log(e);
			}
		}
		return activityLogBean;
	}

	@Override
	protected void updateDB(ActionLogBean bean)
	{
	}

	@Override
	protected void saveTimeStamp()
	{
	}

	@Override
	protected Response.Listener<ActionLogBean> getListener()
	{
		return mListener;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		if(mParams==null){
			return super.getParams();
		}
		return mParams.getPostParams();
	}
}
