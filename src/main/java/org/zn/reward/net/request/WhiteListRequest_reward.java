/*
 * Fetches the white list with a normal-priority GET request, parsing the reply through the
 * white-list parser singleton. Nothing is persisted or cached. The parsed list goes to the
 * caller's own success listener, and failures go to the caller's error listener.
 */
package org.zn.reward.net.request;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.net.parser.WhiteListParserUtils_reward;

import logging.ExceptionLogger;

public class WhiteListRequest_reward extends LYBaseRequest<List<WhiteListBean>> {
	/**
	 * The caller's success listener, handed back by getListener.
	 */
	private Response.Listener<List<WhiteListBean>> listener;

	public WhiteListRequest_reward(RequestParams_reward params, Response.Listener<List<WhiteListBean>> listener, Response.ErrorListener errorListener) {
		// Unlike the other requests, this one passes the caller's error listener to the base class
		// instead of the default one.
		super(Method.GET, params.getUrl(), errorListener);
		this.listener = listener;
	}

	@Override
	public Priority getPriority() {
		// Normal priority, whereas the splash, star icon and switch requests use HIGH.
		return Priority.NORMAL;
	}

	@Override
	protected List<WhiteListBean> parse(String response) {
		List<WhiteListBean> list = null;
		try {
			// A JSONException is logged and null is passed on as the result.
			list = WhiteListParserUtils_reward.getInstance().parseJson(response);
		} catch (JSONException e) {
			ExceptionLogger.log(e);
		}
		return list;
	}

	@Override
	protected void updateDB(List<WhiteListBean> list) {

	}

	@Override
	protected void updateCache(List<WhiteListBean> list) {

	}

	@Override
	protected void saveTimeStamp() {
		WhiteListParserUtils_reward.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener getListener() {
		return listener;
	}
}
