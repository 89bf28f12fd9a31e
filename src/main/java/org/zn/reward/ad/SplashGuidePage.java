/*
 * Shows three swipeable guide pages with a row of indicator dots and a skip button on the last
 * page. The constructor builds the page views and dots at once. After 1500 ms it attaches the
 * adapter, speeds up page scrolling and fades the guide layout in. Page changes update
 * mCurrentIndex and move the selected dot, and the skip button opens home only while the last page
 * is selected.
 */
package org.zn.reward.ad;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.zn.reward.R;
import org.zn.reward.adapter.LYSplashViewPagerAdapter;

import logging.ExceptionLogger;

public class SplashGuidePage extends SplashBasePage {
	/**
	 * Must match the number of views addDisplayView inflates, since the dot loop and
	 * refreshIndirectView both run PAGE_COUNT times.
	 */
	private static final int PAGE_COUNT = 3;
	private static final int LAST_INDEX = PAGE_COUNT - 1;
	private static final int DELAY_TIME = 1500;
	private static final int SKIP_DISTANCE = 100;
	private static final int CLICK_DISTANCE = 5;
	private static final int MARGIN_LEFT = 30;
	/**
	 * Starts at 0 and changes only in onPageSelected.
	 */
	private int mCurrentIndex;	// 当前页
	private int mDownX = 0;
	private int mDownY = 0;
	private FrameLayout mIndirectLayout;	// 提示线
	
	public SplashGuidePage(Activity aActivity, SplashCallBack callBack) {
		super(aActivity,callBack);
		createPage();
		isNeedStartUpdateService = true;
	}
	
	@Override
	public void createPage() {
		addDisplayView();
		addIndirectView();
		
		// 延迟加载引导页
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initSplashGuideViewPager();
			}
		}, DELAY_TIME);
	}
	
	/**
	 * 引导布局
	 */
	private void addDisplayView(){

		mSplashGuideView = new ArrayList<View>();
		
		// Each page inflates the same splash_guide layout with no parent; only the image differs.
		View view1 = mActivity.getLayoutInflater().inflate(R.layout.splash_guide,null);
		View view2 = mActivity.getLayoutInflater().inflate(R.layout.splash_guide,null);
		View view3 = mActivity.getLayoutInflater().inflate(R.layout.splash_guide,null);

		ImageView guideImage1 = (ImageView) view1.findViewById(R.id.guide_image);
		ImageView guideImage2 = (ImageView) view2.findViewById(R.id.guide_image);
		ImageView guideImage3 = (ImageView) view3.findViewById(R.id.guide_image);
		
		guideImage1.setImageResource(R.drawable.guide_1);
		guideImage2.setImageResource(R.drawable.guide_2);
		guideImage3.setImageResource(R.drawable.guide_3);
		
		mSplashGuideView.add(view1);
		mSplashGuideView.add(view2);
		mSplashGuideView.add(view3);

		// Only the third page gets a visible skip button; mClickListener still checks the index.
		view3.findViewById(R.id.guide_skip).setVisibility(View.VISIBLE);
		view3.findViewById(R.id.guide_skip).setOnClickListener(mClickListener);
	}
	
	/**
	 * 提示线布局
	 */
	private void addIndirectView(){
		mIndirectLayout = (FrameLayout) mSplashGuideLayout
				.findViewById(R.id.indirect_layout);
		LinearLayout indirectLayout = new LinearLayout(mActivity);
		indirectLayout.setGravity( Gravity.CENTER_HORIZONTAL );

		for(int i = 0 ; i < PAGE_COUNT ; i++){
			ImageView image = new ImageView(mActivity);
			image.setBackgroundResource(R.drawable.guide_indirect_nomal);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Dot 0 starts selected with no margin; dots 1 and 2 get a left margin of 30 pixels.
			if(i == 0){
				image.setBackgroundResource(R.drawable.guide_indirect_select);
			}else{
				params.leftMargin = MARGIN_LEFT;
			}

			indirectLayout.addView(image,params);
		}
		// Clearing first keeps the dot row as child 0, which refreshIndirectView reads.
		mIndirectLayout.removeAllViews();
		mIndirectLayout.addView(indirectLayout);
	}
	
	/**
	 * 初始化引导页
	 */
	private void initSplashGuideViewPager(){
		// The adapter is set here, not in createPage, so the pager is empty for the first 1.5 s.
		mSplashGuideAdapter = new LYSplashViewPagerAdapter(mSplashGuideView);
		mSplashGuideViewPager.setAdapter(mSplashGuideAdapter);
		initViewPagerSpeed();

		Animation animation = AnimationUtils.loadAnimation(mActivity,R.anim.gnsplash_bootpage_fade_in );
		mSplashGuideLayout.startAnimation(animation);
		mSplashGuideLayout.setVisibility(View.VISIBLE);
		mSplashGuideViewPager.setOnPageChangeListener(mPageChangeListener);
	}
	
	/**
	 * 提升切换速度
	 */
	private void initViewPagerSpeed(){
		// Swaps ViewPager's private mScroller field by reflection for a ViewpageScroller fixed at
		// 200 ms with an accelerating curve; if the field is missing or cannot be set, the error
		// is logged and the default scroller stays.
		try {
			Field mScroll;
			mScroll = ViewPager.class.getDeclaredField("mScroller");
			mScroll.setAccessible(true);
			ViewpageScroller scroller = new ViewpageScroller(mSplashGuideViewPager.getContext(),
					new AccelerateInterpolator());
			scroller.setmDuration(200);
			mScroll.set(mSplashGuideViewPager, scroller);
		}catch(Exception e){
			ExceptionLogger.log(e);
		}
	}

	/**
	 * 刷新提示线
	 * @param selectIndex 选中页的index
	 */
	private void refreshIndirectView(int selectIndex){
		// Reads the dot row addIndirectView built; e.g. selectIndex 2 marks the third dot selected
		// and the first two normal.
		LinearLayout mLinearLayout = (LinearLayout)mIndirectLayout.getChildAt(0);
		ImageView mImageView = null;
		
		for(int i = 0 ; i < PAGE_COUNT ; i++){
			mImageView = (ImageView) mLinearLayout.getChildAt(i);
			
			if(i == selectIndex ){
				mImageView.setBackgroundResource(R.drawable.guide_indirect_select);
			}else{
				mImageView.setBackgroundResource(R.drawable.guide_indirect_nomal);
			}
		}
	}
	
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			mCurrentIndex = arg0;

			// 刷新提示线
			refreshIndirectView(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// mCurrentIndex comes from onPageSelected, so a tap before the pager reports page 2
			// does nothing.
			if(mCurrentIndex == LAST_INDEX){
				// 如果当前是第三页，则立即跳转首页
				startHomeActivity();
			}
		}
	};

}
