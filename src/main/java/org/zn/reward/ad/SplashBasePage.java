/*
 * Holds the views and state shared by the splash pages, and their one exit, startHomeActivity. The
 * constructor looks the views up in the activity's current layout. That layout must already
 * contain splash_guide_layout with its splash_viewpager before a page is built. Subclasses
 * override createPage and the lifecycle hooks, which do nothing here.
 */
package org.zn.reward.ad;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.zn.reward.R;
import org.zn.reward.adapter.LYSplashViewPagerAdapter;
import org.zn.reward.bean.SplashAdBean;

public class SplashBasePage {

	/**
	 * Atomic because SplashADPage's countdown thread reads it while the main thread sets it.
	 */
	private AtomicBoolean userSkip = new AtomicBoolean(false);
	/**
	 * Ad bean recorded when an ad is tapped, returned by getSplashAdBean.
	 */
	private SplashAdBean clickCache;
	private SplashCallBack mSplashCallBack;
	protected Activity mActivity;
	protected View mSplashGuideLayout;//整个版的布局
	protected RelativeLayout mSplashADLayout;
	protected View mSplashLogoLayout;
	protected LYSplashViewPagerAdapter mSplashGuideAdapter;
	protected ArrayList<View> mSplashGuideView;
	protected ViewPager mSplashGuideViewPager;
	public  boolean isNeedStartUpdateService;		// 是否需要启动升级服务
	
	public SplashBasePage(Activity activity,SplashCallBack callBack){
		mActivity = activity;
		mSplashCallBack = callBack;

		mSplashGuideLayout = mActivity.findViewById(R.id.splash_guide_layout);
		mSplashADLayout = (RelativeLayout) mActivity.findViewById(R.id.splash_ad_layout);
		mSplashLogoLayout = mActivity.findViewById(R.id.splash_logo_layout);
		mSplashGuideViewPager = (ViewPager) mSplashGuideLayout.findViewById(R.id.splash_viewpager);
	}

	public void createPage(){}
	
	public void setSplashAdBean(SplashAdBean adbean) {
		clickCache = adbean;	// 存储广告对象
	}
	
	public SplashAdBean getSplashAdBean() {
		return clickCache;
	}
	
	public void setUserSkip() {
		userSkip.set(true);
	}
	
	public boolean getUserSkip() {
		return userSkip.get();
	}
	
	/**
	 * Notifies the callback first, then finishes the activity; each step is skipped when its
	 * reference is null.
	 */
	public void startHomeActivity(){
		if(mSplashCallBack != null){
			mSplashCallBack.startMainActivity();
		}
		
		if(mActivity != null){
			mActivity.finish();
		}
	}
	
	public void onStart(){}
	public void onPause(){}
	public void onStop(){}
	public void onDestory(){}
}
