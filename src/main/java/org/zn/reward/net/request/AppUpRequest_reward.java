/*
 * Requests upgrade information with a GET request and delivers only the first AppUpItem parsed by
 * the shared AppUpJsonParserUtils_reward instance. The caller's UpgradeCallBack is passed on to
 * that parser.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.zn.reward.net.parser.AppUpJsonParserUtils_reward;

import logging.ExceptionLogger;

public class AppUpRequest_reward extends LYBaseRequest<AppUpItem>
{

	private Response.Listener<AppUpItem>	mListener	= null;

	public AppUpRequest_reward(RequestParams_reward params, Response.Listener<AppUpItem> listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.GET, params.getUrl(), errorListener);
		mListener = listener;
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.HIGH;
	}

	@Override
	protected AppUpItem parse(String response)
	{
		try
		{
			// The parser is a shared instance, so the callback is set again on every parse; call
			// setUpgradeCallback before the response arrives, or null is handed over.
			AppUpJsonParserUtils_reward.getInstance().setUpgradeCallback(mUpgradeCallBack);
			List<AppUpItem> list = AppUpJsonParserUtils_reward.getInstance().parseJson(response);
			if (list != null && !list.isEmpty())
			{
				return list.get(0);
			}
		}
		catch (JSONException e)
		{
			ExceptionLogger.log(e);
		}
		// Null for a JSON error or an empty list.
		return null;
	}

	@Override
	protected void updateDB(AppUpItem item)
	{
	}

	@Override
	protected void updateCache(AppUpItem item)
	{

	}

	@Override
	protected void saveTimeStamp()
	{
		AppUpJsonParserUtils_reward.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener<AppUpItem> getListener()
	{
		return mListener;
	}

	/**
	 * Held only so that parse can pass it to the parser.
	 */
	private UpgradeCallBack mUpgradeCallBack;

	public void setUpgradeCallback(UpgradeCallBack callback)
	{
		mUpgradeCallBack = callback;
	}
}
