/*
 * Sends a POST request built from RequestParams_reward and hands the server's msg text to the
 * listener when the reply reports success.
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

public class AppDownloadRequest extends LYBaseRequest<String>
{

	public static final String NULL = "null";
	private Response.Listener<String>	mListener	= null;
	private RequestParams_reward mParams = null;

	public AppDownloadRequest(RequestParams_reward params, Response.Listener<String> listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, params.getUrl(), errorListener);
		mParams = params;
		mListener = listener;
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.HIGH;
	}

	@Override
	protected String parse(String response)
	{
		// Stays null for an empty reply, a false success flag or malformed JSON, so the listener
		// sees null in each failure case; a missing success key throws and ends up here too.
		String state = null;
		if (!TextUtils.isEmpty(response))
		{
			try
			{
				JSONObject object = new JSONObject(response);
				boolean isSuccuss = object.getBoolean("success");
				if (isSuccuss)
				{
					state = object.optString("msg");
				}
			}
			catch (JSONException e)
			{
				ExceptionLogger.log(e);
			}
		}
		return state;
	}

	@Override
	protected void updateDB(String bean)
	{
	}

	@Override
	protected void saveTimeStamp()
	{
	}

	@Override
	protected Response.Listener<String> getListener()
	{
		return mListener;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		// Without params the base class's parameters are sent; otherwise the POST body is the map
		// from RequestParams_reward.
		if(mParams==null){
			return super.getParams();
		}
		return mParams.getPostParams();
	}
}
