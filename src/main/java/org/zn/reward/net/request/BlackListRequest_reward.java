/*
 * Fetches the blacklist with a GET request, parses it through the shared
 * BlackListParserUtils_reward instance and hands the list to the caller's listener. Nothing is
 * stored; only the parser's version is saved.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.BlackListBean;
import org.zn.reward.net.parser.BlackListParserUtils_reward;

import logging.ExceptionLogger;

public class BlackListRequest_reward extends LYBaseRequest<List<BlackListBean>>
{

	private Response.Listener<List<BlackListBean>> listener;

	public BlackListRequest_reward(RequestParams_reward params, Response.Listener<List<BlackListBean>> listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.GET, params.getUrl(), errorListener);
		this.listener = listener;
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.HIGH;
	}

	@Override
	protected List<BlackListBean> parse(String response)
	{
		// Returned in place of the parser's result when it throws, so a JSON error yields an empty
		// list rather than null.
		List<BlackListBean> blackListBeanList = new ArrayList<BlackListBean>();
		try
		{
			blackListBeanList = BlackListParserUtils_reward.getInstance().parseJson(response);
		}
		catch (JSONException e)
		{
			ExceptionLogger.log(e);
		}
		return blackListBeanList;
	}

	@Override
	protected void updateDB(List<BlackListBean> bean)
	{

	}

	@Override
	protected void updateCache(List<BlackListBean> bean)
	{

	}

	@Override
	protected void saveTimeStamp()
	{
		BlackListParserUtils_reward.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener getListener()
	{
		// Returned as a raw Listener, matching the raw return type of this override.
		return listener;
	}

}
