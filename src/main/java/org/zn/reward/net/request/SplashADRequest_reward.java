/*
 * Fetches the splash ad list with a high-priority GET request and parses the JSON reply through
 * the shared parser singleton. When the reply holds at least one ad, the stored "ad_bean_list" and
 * the splash image folder are cleared, and the new list is saved in their place. The success
 * listener then starts a background thread that downloads the ad images, and saveTimeStamp stores
 * the parser's version.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;
import org.zn.reward.ad.SplashAdImageDownloadThread;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.net.parser.SplashADJsonParserUtils_reward;

import logging.ExceptionLogger;

public class SplashADRequest_reward extends LYBaseRequest<List<SplashAdBean>> {

	public SplashADRequest_reward(RequestParams_reward params) {
		super(Request.Method.GET, params.getUrl(), mDefaultErrorListener);
	}

	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}

	@Override
	protected List<SplashAdBean> parse(String response) {
		List<SplashAdBean> list = null;
		try {
			// On a JSONException the error is logged and null is returned, which both updateDB and
			// the success listener skip.
			list = SplashADJsonParserUtils_reward.getInstance().parseJson(response);
		} catch (JSONException e) {
			ExceptionLogger.log(e);
		}
		return list;
	}

	@Override
	protected void updateDB(List<SplashAdBean> list) {
		// A null or empty reply leaves the previously stored ads and images in place, so only a
		// non-empty list replaces them.
		if (list != null && !list.isEmpty()) {
			// Clearing first also deletes images of ads that are missing from the new list; the
			// following insert then overwrites the same "ad_bean_list" key.
			clearDBAndImageCache();
			insertSplashADData(list);
		}
	}

	@Override
	protected Response.Listener<List<SplashAdBean>> getListener() {
		return mRequestSuccessListener;
	}

	@Override
	protected void saveTimeStamp() {
		SplashADJsonParserUtils_reward.getInstance().saveVersion();
	}

	private Response.Listener<List<SplashAdBean>> mRequestSuccessListener = new Response.Listener<List<SplashAdBean>>() {
		@Override
		public void onResponse(List<SplashAdBean> response) {
			downloadSplashImages(response);
		}

		public void downloadSplashImages(List<SplashAdBean> list) {
			// Image download runs on its own thread, and only when the parsed list has entries.
			if (list != null && !list.isEmpty()) {
				new SplashAdImageDownloadThread(list).start();
			}
		}
	};

	private void clearDBAndImageCache() {
		List<SplashAdBean> list = new ArrayList<SplashAdBean>();
		BeanUtil.getInstance().saveBean(list, "ad_bean_list");
		ImageCacheUtil.deleteSplashADImageFolder();
	}

	/**
	 * 缓存开屏数据
	 */
	private void insertSplashADData(final List<SplashAdBean> list) {
		BeanUtil.getInstance().saveBean(list, "ad_bean_list");
	}

}
