/*
 * Fetches the active-app list with a GET request, parses it through the shared
 * ActiveAppJsonParserUtils instance and replaces the ActiveAppDBManager table with the result. It
 * uses the base class's default error listener and supplies no success listener.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.ActiveApp;
import org.zn.reward.db.ActiveAppDBManager;
import org.zn.reward.net.parser.ActiveAppJsonParserUtils;

import logging.ExceptionLogger;

public class ActiveAppRequest_reward extends LYBaseRequest<List<ActiveApp>>
{

	public ActiveAppRequest_reward(RequestParams_reward params)
	{
		super(Request.Method.GET, params.getUrl(), mDefaultErrorListener);
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.HIGH;
	}

	@Override
	protected List<ActiveApp> parse(String response)
	{
		List<ActiveApp> activeAppList = new ArrayList<ActiveApp>();
		try
		{
			// On a JSONException the empty list made above is returned instead of the parser's
			// result.
			activeAppList = ActiveAppJsonParserUtils.getInstance().parseJson(response);
		}
		catch (JSONException e)
		{
			ExceptionLogger.log(e);
		}
		return activeAppList;
	}

	@Override
	protected void updateDB(List<ActiveApp> bean)
	{
		// A null or empty list leaves the stored rows untouched; otherwise the table is cleared
		// first so old entries do not mix with the new ones.
		if (bean!=null && bean.size()>0) {
			ActiveAppDBManager.getInstance().clean();//先清除cache
			ActiveAppDBManager.getInstance().insert(bean);
		}
	}

	@Override
	protected void updateCache(List<ActiveApp> bean)
	{

	}

	@Override
	protected void saveTimeStamp()
	{
		ActiveAppJsonParserUtils.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener<List<ActiveApp>> getListener() {
		return null;
	}

}
