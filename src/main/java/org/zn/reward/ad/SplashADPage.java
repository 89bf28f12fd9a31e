/*
 * Shows the launch-screen ad, then leaves through SplashBasePage.startHomeActivity. The
 * constructor runs createPage, which picks one locally listed ad by weight. If that ad's cached
 * image passes an MD5 check, the page shows it with a once-per-second countdown thread. Otherwise
 * it starts a 3-second timer and loads a third-party SplashAdView. Exits can come from the Timer
 * thread, the countdown thread or main-thread callbacks, so timer-driven exits hop to the UI
 * thread and the shared click and skip flags are atomic. The mCanJumpImmediately flag, set and
 * checked by ad dismissal, a 10-second timeout and onStart and cleared by onPause, holds the jump
 * until the page is in front.
 */
package org.zn.reward.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.main.ads.ad.SplashAdView;
import com.main.ads.ad.SplashAdViewCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;
import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.manager.ZKBannerViewManager;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.Statistics_SDK;

import logging.ExceptionLogger;

public class SplashADPage  extends SplashBasePage {

	public static final String TAG = "SplashADPage";
	
	public static final int DELAY_GO_HOME_ACTIVITY = 3000;
	
	public static final int DELAY_MILLIS = 1500;	// 延迟1.5秒启动
	public static final int ONE_MILLIS = 1000;
	/** 倒计时剩余秒数 */
	private AtomicInteger mProgress = new AtomicInteger(3);
	private SplashAdBean mLYAdBean;				// 广告对象
	private ImageView mAD;						// 大屏广告
	private ImageView mSkipView;						// 跳过按钮
	private String image = "";					// 图片资源
	private Bitmap mADBipmap;					// 广告Bitmap
	private Handler mHandler = new Handler();	// handler
	/**
	 * Set by any tap on the own ad or its skip button; the countdown thread reads it so it does
	 * not open home a second time.
	 */
	private AtomicBoolean userClick = new AtomicBoolean(false);
	private Activity mActivity;
	
	/**
	 * Two-step latch: the first of onAdDismissed, the 10-second timeout or onStart sets it, and
	 * the next one opens home; onPause clears it. Example: the ad is dismissed while paused (flag
	 * false → true), then onStart sees true and jumps home at once.
	 */
	public boolean mCanJumpImmediately=false;   //判断是否可以跳转
	private SplashAdView mSplashAdView=null;
	private Runnable mAutoCloseRunnable=null;
	
	/**
	 * Nulled by countDownStop, after which countDownStart schedules nothing; a cancelled
	 * java.util.Timer cannot be reused.
	 */
	private Timer timer=new Timer();
	/**
	 * Runs on the Timer's own thread, so it goes through startHomeActivityOnUiThread instead of
	 * touching views directly.
	 */
	private TimerTask task=new TimerTask() {
		
		@Override
		public void run() {
			startHomeActivityOnUiThread();
		}
	};
	
	/**
	 * Opens home after DELAY_GO_HOME_ACTIVITY (3000 ms) unless an SDK callback calls countDownStop
	 * first.
	 */
	private void  countDownStart(){
		Log.d(TAG, "countDownStart");
		if(timer!=null){
			timer.schedule(task, DELAY_GO_HOME_ACTIVITY);
		}
	}
	
	/**
	 * Only the first call cancels; later calls see null and do nothing.
	 */
	private void  countDownStop(){
		if(timer!=null){
			Log.d(TAG, "countDownStop");
			timer.cancel();
			timer=null;
		}
	}
	
	public SplashADPage(Activity aActivity,SplashCallBack callBack) {
		super(aActivity,callBack);
		mActivity=aActivity;
		// Runs after super, which looks up mSplashADLayout and the other views both branches use.
		createPage();
	}
	
	private void startHomeActivityOnUiThread(){
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				startHomeActivity();
			}
		});
	}
	
	@Override
	public void createPage() {
		// hasValidAdImage also fills mLYAdBean, which handlerLYAD reads next.
		if(hasValidAdImage()){
			handlerLYAD();
		}else{
			// Started before the SDK request, so a load that never answers still leaves after 3
			// seconds.
			countDownStart();
			handlerZKAD();
		}
	}
	
	/**
	 * 首页加载自有广告
	 */
	private void handlerLYAD(){
		initAdView();
		image = mLYAdBean.getImage();
		
		// initAdData runs on a later main-loop turn through mHandler, after the constructor has
		// returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				initAdData(false);
			}
		});
	}
	
	private void handlerZKAD() {
		// Default channel, kept when the manifest lookup below throws, for instance when there is
		// no metaData.
		String channel_value = ZKBannerViewManager.channel_value;
		try {
			channel_value = mActivity.getPackageManager().getApplicationInfo(PlatformUtils.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(ZKBannerViewManager.CHANNEL_NAME);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}

		mCanJumpImmediately = false;
		try {
			mSplashAdView=new SplashAdView(mActivity);
			mSplashAdView.setAdLoadCallBack(new SplashAdViewCallBack() {
				
				@Override
				public void onAdPresent(String arg0) {
					Log.d(TAG, "onAdPresent");
					countDownStop();
					showSplashAd();
				}
				
				@Override
				public void onAdFailed(String arg0, String arg1) {
					Log.d(TAG, "onAdFailed");
					countDownStop();
					startHomeActivity();
				}
				
				@Override
				public void onAdDismissed(String arg0) {
					countDownStop();
					if (mCanJumpImmediately) {
						Log.d(TAG, "onAdDismissed 1");
						startHomeActivity();
					}else {
						Log.d(TAG, "onAdDismissed 2");
						mCanJumpImmediately=true;
					}
				}
				
				@Override
				public void onAdClick(String arg0) {
					Log.d(TAG, "onAdClick");
					countDownStop();
					Statistics_SDK.statisticsAD("splash", "38789");
					// Finishes the activity without calling SplashCallBack, so no home screen is
					// started from here.
					mActivity.finish();
				}
			});
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("ZK_AdID", "38789");
			map.put("ZK_AppID", "2688");
			mSplashAdView.setAdIds(map, channel_value);
			mSplashAdView.setAdDetailCloseIntent(addetailcloseintent());
			mSplashAdView.setAdDetailShowOnLockScreen(false);
		} catch (Exception e) {
			// If the SDK view cannot be built, the activity is closed and nothing is added to the
			// layout.
			ExceptionLogger.log(e);
			mActivity.finish();
			return;
		}
		
		WindowManager windowManager = mActivity.getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		float scale = mActivity.getResources().getDisplayMetrics().density;
		int width = display.getWidth();
		int height = display.getHeight();
		
		// Reserves 108 dp below the ad view; e.g. density 3.0 on a 1920-pixel-high display leaves
		// 1920 − 324 = 1596 pixels.
		int defHeitht=(int) (108*scale);
		height = height-defHeitht;
		// Index 0 places the ad view beneath the layout's existing children, such as the skip
		// button.
		mSplashADLayout.addView(mSplashAdView, 0, new  RelativeLayout.LayoutParams(width, height));
		// 10秒之后，如果还没有关闭页面，则自动关闭
		mAutoCloseRunnable=new Runnable() {
			public void run() {
				if(mCanJumpImmediately){
					startHomeActivity();
				}
				else{
				mCanJumpImmediately=true;			
				}
			}
		};
		mSplashADLayout.postDelayed(mAutoCloseRunnable, 10000);
	}

	private void showSplashAd(){
		// The ad is showing, so the 10-second auto-close is dropped and only the skip button or
		// SDK callbacks end the page.
		mSplashADLayout.removeCallbacks(mAutoCloseRunnable);
		mSplashADLayout.setVisibility(View.VISIBLE);
		View ad_skip = mSplashADLayout.findViewById(R.id.splash_ad_skip);
		ad_skip.setVisibility(View.VISIBLE);
		ad_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startHomeActivity();
			}
		});
	}
	
	private String addetailcloseintent(){
		// Passed to the SDK as a URI string for its ad-detail close action; NEW_TASK lets it start
		// HomeActivity outside an existing task.
		Intent intent = new Intent(mActivity,HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent.toUri(0);
	}
	
	/**
	 * 显示首页
	 */
	private void delayStartHomeActivity(){
		// Opens home DELAY_MILLIS (1500 ms) later on the main-thread handler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startHomeActivity();
			}
		}, DELAY_MILLIS);
	}
	
	/**
	 * 判断是否有广告图片
	 */
	private boolean hasValidAdImage(){
		// Picks an ad by weight from the list stored under "ad_bean_list" and keeps it in
		// mLYAdBean. Returns true only when the ad's MD5 in upper case equals the cached file's
		// MD5. On a mismatch it starts downloading every listed image, which serves a later
		// launch, and returns false.
		List adlist = (List) BeanUtil.getInstance().getBean("ad_bean_list");

		if (adlist != null  &&  adlist.size() > 0) {

			List<Double> probs = new ArrayList<Double>();		// 权重集合
			for (Object adobj : adlist) {
				SplashAdBean tmpbean = (SplashAdBean)adobj;

				int weight = tmpbean.getWeight();		// 权重
				// Weight 20 becomes 0.2; the scale cancels out because getIndex divides by the
				// total.
				double dweight = weight * 1.0d / 100;
				probs.add(dweight);
			}
			
			// 根据权重值获取广告对象
			int ad_index = getIndex(probs);
			// Negative index means every weight summed to 0.
			if (ad_index<0) {
				return false;
			} 
			
			mLYAdBean = (SplashAdBean) adlist.get(ad_index);

			// Stays null if the path lookup or hashing throws, so the comparison below fails and a
			// download starts.
			String md5 = null;
			try {
				String splashPath = ImageCacheUtil.getSplashADImagePath(mLYAdBean.getImage());
				md5 = ImageCacheUtil.getFileMD5(splashPath);
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}

			if (mLYAdBean.getMd5().toUpperCase().equals(md5)) {
				// 本地有符合条件的文件
				return true;
			}
			
			// This launch falls back to the SDK ad while the cache refills.
			SplashAdImageDownloadThread downloadImageThread = new SplashAdImageDownloadThread(adlist);
			downloadImageThread.start();
			return false;
		}

		return false;
	}

	/**
	 * 初始化控件
	 */
	private void initAdView(){
		// Values outside 1..9 keep the default of 3 seconds.
		int showTime = mLYAdBean.getTime();
		if (showTime > 0 &&showTime <10) {
			mProgress.set(showTime);
		}
		isNeedStartUpdateService = true;

		mAD = (ImageView) mSplashADLayout.findViewById(R.id.splash_ad_iamge);
		mSkipView = (ImageView) mSplashADLayout.findViewById(R.id.splash_ad_skip);
		mAD.setOnClickListener(mClickListener);
		mSkipView.setOnClickListener(mClickListener);
	}
	
	/**
	 * 获得广告图并显示
	 */
	private void initAdData(boolean success){
		// Null when the image is not in the cache; the ad layout still shows, only without the
		// skip button.
		mADBipmap = ImageCacheUtil.getSplashADBitmap(image);

		if (mADBipmap != null) {
			try {
				mSkipView.setVisibility(View.VISIBLE);
				mAD.setBackgroundDrawable(new BitmapDrawable(mADBipmap));
				Statistics.onEvent(mActivity, "ad_startpage_show");
			} catch (Exception e) {

			}

		} else {
			mSkipView.setVisibility(View.GONE);
		}
		mSplashADLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mActivity,
				R.anim.gnsplash_bootpage_fade_in );
		mSplashGuideLayout.startAnimation(animation);

		// A Thread can be started only once; this is reached only through handlerLYAD's single
		// post.
		mThread.start();
	}
	
	/**
	 * Counts mProgress down once per second in the background and opens home on the UI thread at
	 * 0, unless the skip flag ends the loop or a tap already opened home. An interrupt from the
	 * click listener cuts the current sleep short; it is logged and the count still drops by one.
	 * Example: time 5 gives five ticks of about 1 s, then home.
	 */
	private Thread mThread = new Thread() {
		@Override
		public void run() {
			String prefix = mActivity.getResources().getString(
					R.string.splash_skit_prefix);
			String suffix = mActivity.getResources().getString(
					R.string.splash_skit_suffix);
			while (mProgress.get() > 0) {
				// 如果点击了跳过按扭，则退出
				if (getUserSkip()) {
					return;
				}

				try {
					sleep(ONE_MILLIS);
				} catch (InterruptedException e) {
					ExceptionLogger.log(e);
				}

				mProgress.set(mProgress.get() - 1);
			}

			// 如果点击用户没有点击广告
			if (!getUserClick()) {
				startHomeActivityOnUiThread();
			}
		}
	};
	
	/**
	 * 点击事件监听
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.splash_ad_iamge:
			    setSplashAdBean(mLYAdBean);
				break;
			case R.id.splash_ad_skip:
				setUserSkip();
				Statistics.onEvent(mActivity, "ad_startpage_skip");
				break;
			default:
				break;
			}
			
			setUserClick();
			mThread.interrupt();
			
			startHomeActivity();
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		// Jumps home if the latch is already set; otherwise sets it and resumes the SDK view.
		if (mCanJumpImmediately) {
			startHomeActivity();
		}else {
			mCanJumpImmediately=true;
			if (mSplashAdView!=null) {
				mSplashAdView.onStart();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mSplashAdView!=null) {
			mSplashAdView.onPause();
		}
		// Cleared so a dismissal or timeout while in the background waits for the next onStart.
		mCanJumpImmediately=false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestory() {
		// Stops the 3-second timer, frees the ad bitmap and SDK view, and drops the 10-second
		// runnable so it cannot fire after the page is gone.
		countDownStop();
		if (mADBipmap  !=  null  &&  ! mADBipmap.isRecycled()) {
			mADBipmap.recycle();
			mADBipmap=null;
		}
		if (mSplashAdView!=null) {
			mSplashAdView.destroy();
		}
		mSplashADLayout.removeCallbacks(mAutoCloseRunnable);
		mAutoCloseRunnable=null;
		mCanJumpImmediately=false;
	}
	
	public void setUserClick() {
		userClick.set(true);
	}

	public boolean getUserClick() {
		return userClick.get();
	}
	
	/**
	 * 按权重比例随机取出index
	 * 权重和为0时返回-1
	 *
	 * @param probs 包含概率的集合
	 * @return 选中元素的index
	 */
	public static int getIndex(List<Double> probs) {
		// Example: probs [0.2, 0.3, 0.5] sum to 1.0 and give bounds [0.2, 0.5, 1.0]; a random 0.4
		// sorts to [0.2, 0.4, 0.5, 1.0] and indexOf returns 1, the second ad.
		List<Double> tmp = new ArrayList<Double>();
		Double d = 0.0;

		for (Double prob : probs) {
			d += prob;
		}

		if (d == 0) {
			return -1;
		}

		// 累计概率
		double cumulativeProbability = 0.0;
		for (Double prob : probs) {
			cumulativeProbability += prob;
			// The last bound is d / d, exactly 1.0, and Math.random is below 1, so the result is
			// never past the last ad.
			tmp.add(cumulativeProbability / d);
		}

		double randomValue = Math.random();
		tmp.add(randomValue);
		Collections.sort(tmp);

		// After sorting, the random value's position equals the number of bounds below it, which
		// is the chosen ad's index.
		return tmp.indexOf(randomValue);
	}
}
