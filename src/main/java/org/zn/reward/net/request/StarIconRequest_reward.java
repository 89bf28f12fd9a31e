/*
 * Fetches star icons with a high-priority GET request and stores each icon's slope image URL in
 * preferences under a per-grade key. The writes run on the shared thread pool, keeping them off
 * the calling thread. No in-memory cache or success listener is set, and saveTimeStamp stores the
 * parser's version.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.StarIcon;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.zn.reward.net.parser.StarIconParserUtils_reward;
import org.zn.reward.utils.PreferanceUtil;

import logging.ExceptionLogger;

/**
 * 星星icon请求
 */
public class StarIconRequest_reward extends LYBaseRequest<List<StarIcon>> {

	public StarIconRequest_reward(RequestParams_reward params) {
		super(Request.Method.GET, params.getUrl(), mDefaultErrorListener);
	}

	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}

	@Override
	protected List<StarIcon> parse(String response) {
		// If parseJson throws, this empty list is returned instead of null, so callers always get
		// a list.
		List<StarIcon> list = new ArrayList<StarIcon>();
		try {
			list = StarIconParserUtils_reward.getInstance().parseJson(response);
		} catch (JSONException e) {
			ExceptionLogger.log(e);
		}
		return list;
	}

	@Override
	protected void updateDB(final List<StarIcon> list) {
		if (list != null && list.size() > 0) {
			// The list is captured as final, and its entries are written later on a pool thread.
			ThreadPoolUtil.post(new Runnable() {
				public void run() {
					for (StarIcon icon : list) {
						// 等级不在1~10之间时按等级1保存
						int grade = 1;
						// Grade 7 yields key "key_star_icon_slope_7", while grades 0 or 12 fall
						// through to "key_star_icon_slope_1". When several icons map to one key,
						// the later one in the list overwrites the earlier one.
						for (int i = 1; i <= 10; i++) {
							if (i == icon.getGrade()) {
								grade = i;
								break;
							}
						}
						PreferanceUtil.saveNoRecoveryString("key_star_icon_slope_" + grade, icon.getSlopeIconUrl());
					}
				}
			});
		}
	}

	@Override
	protected void updateCache(List<StarIcon> list) {
	}

	@Override
	protected void saveTimeStamp() {
		StarIconParserUtils_reward.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener getListener() {
		// No success listener is supplied for this request.
		return null;
	}
}
