/*
 * Fetches a list of switch strings with a high-priority GET request and parses it through the
 * switch parser singleton. Storage and caching are delegated unchanged to the base request. No
 * success listener is supplied, and saveTimeStamp stores the parser's version.
 */
package org.zn.reward.net.request;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.net.parser.SwitchJsonParserUtils;

import logging.ExceptionLogger;

/**
 * 开关请求
 *
 */
public class SwitchRequest extends LYBaseRequest<List<String>> {

	public SwitchRequest(RequestParams_reward params) {
		super(Method.GET, params.getUrl(), mDefaultErrorListener);
	}
	
	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}
	
	@Override
	protected List<String> parse(String response) {
		List<String> list = null;
		try {
			// A JSONException is logged and null is returned in place of the list.
			list = SwitchJsonParserUtils.getInstance().parseJson(response);
		} catch (JSONException e) {
			ExceptionLogger.log(e);
		}
		return list;
	}

	@Override
	protected void updateDB(List<String> list) {
		super.updateDB(list);
	}
	
	@Override
	protected void updateCache(List<String> list) {
		super.updateCache(list);
	}

	@Override
	protected Response.Listener<List<String>> getListener() {
		// No caller is notified on success.
		return null;
	}
	
	@Override
	protected void saveTimeStamp() {
		SwitchJsonParserUtils.getInstance().saveVersion();
	}
}
