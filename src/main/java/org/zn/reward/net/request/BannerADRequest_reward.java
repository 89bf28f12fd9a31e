/*
 * Loads banner ads with a GET request and parses them through the shared
 * BannerADJsonParserUtils_reward instance. A non-empty result is stored through BeanUtil under the
 * key banner_ad_bean_list, and errors go to the base class's default listener.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.bean.BannerAdBean;
import org.zn.reward.net.parser.BannerADJsonParserUtils_reward;

import logging.ExceptionLogger;

public class BannerADRequest_reward extends LYBaseRequest<List<BannerAdBean>>
{
	private Response.Listener<List<BannerAdBean>>	mListener	= null;

	public BannerADRequest_reward(RequestParams_reward params, Response.Listener<List<BannerAdBean>> listener)
	{
		super(Request.Method.GET, params.getUrl(), mDefaultErrorListener);
		mListener = listener;
	}

	@Override
	public Request.Priority getPriority()
	{
		return Priority.NORMAL;
	}

	@Override
	protected List<BannerAdBean> parse(String response)
	{
		// Stays null when the parser throws, and the listener receives that null as it is.
		List<BannerAdBean> list = null;
		try
		{
			list = BannerADJsonParserUtils_reward.getInstance().parseJson(response);
		}
		catch (JSONException e)
		{
			ExceptionLogger.log(e);
		}
		return list;
	}

	private Response.Listener<List<BannerAdBean>> mRequestSuccessListener = new Response.Listener<List<BannerAdBean>>()
	{
		@Override
		public void onResponse(List<BannerAdBean> response)
		{
			checkBannerList(response);
		}

		/**
		 * 检测是否有banner 更新
		 */
		public void checkBannerList(List<BannerAdBean> list){
			if(list!=null && list.isEmpty()){

			}
		}
	};

	@Override
	protected void updateDB(List<BannerAdBean> list)
	{
		// A null or empty list keeps the stored banners; otherwise the stored entry is first
		// overwritten with an empty list and then with the new one, both under the same key.
		if (list != null && !list.isEmpty())
		{
			clearDBAndImageCache();
			insertSplashADData(list);
		}
	}

	private void clearDBAndImageCache()
	{

		// Writes an empty list in place of the stored banners rather than removing the key.
		BeanUtil.getInstance().saveBean(new ArrayList<List<BannerAdBean>>(),"banner_ad_bean_list");
	}

	private void insertSplashADData(List<BannerAdBean> list)
	{
		BeanUtil.getInstance().saveBean(list, "banner_ad_bean_list");
	}



	@Override
	protected void saveTimeStamp()
	{
		BannerADJsonParserUtils_reward.getInstance().saveVersion();
	}

	@Override
	protected Response.Listener<List<BannerAdBean>> getListener()
	{
		return mListener;
	}

}
