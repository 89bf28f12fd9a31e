/*
 * Fills two image carousels, top and bottom, from a list of banner ads. setBannerAd sorts each ad
 * by its type into image lists and matching bean lists, derives whether each carousel is shown,
 * and configures it. A tap on a slide is passed to AdClickUtil with the bean at that position. All
 * clicks share the isOpening flag through mAdOpenCallback, so the open state outlives each
 * short-lived AdClickUtil.
 */
package org.zn.reward.manager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.R;
import org.zn.reward.bean.BannerAdBean;
import org.zn.reward.utils.AdClickUtil;
import org.zn.reward.utils.BannerImageLoader;
import org.zn.reward.utils.Statistics;
import org.zn.reward.views.drag.BaseRecyclerAdapter;

public class BannerViewManager {

    private static final String TAG = "BannerViewManager";
    private View mView;
    private Activity mActivity;

    /**
     * Recomputed from the list sizes on every non-empty setBannerAd call.
     */
    private boolean isShowTop = true;
    private boolean isShowBottom = false;

    public boolean isOpening = false;


    private Banner mTopBannerView, mBottomBannerView;
    /**
     * Passed to setDelayTime for both carousels.
     */
    private int mRefeshTime = 4000;

    /**
     * Image URLs and the beans below are kept index-aligned: entry i of topList is the image of
     * topBanners.get(i), which lets a click position pick its ad.
     */
    private ArrayList<String> topList = new ArrayList<>();
    private ArrayList<String> bottomList = new ArrayList<>();

    private ArrayList<BannerAdBean> topBanners = new ArrayList<>();
    private ArrayList<BannerAdBean> bottomBanners = new ArrayList<>();

    public BannerViewManager(View view, Activity activity) {
        initView(view, activity);
    }

    /**
     * Only the three-argument constructor sets this; it is handed to the top carousel's image
     * loader and stays null otherwise.
     */
    private BaseRecyclerAdapter mAdapter;

    public BannerViewManager(BaseRecyclerAdapter adapter, View view, Activity activity) {
        initView(view, activity);
        this.mAdapter = adapter;
    }

    private void initView(View view, Activity activity) {
        mView = view;
        mActivity = activity;

        mTopBannerView = (Banner) mView.findViewById(R.id.topAdView);

        mBottomBannerView = (Banner) mView.findViewById(R.id.BottomAdView);
    }

    /**
     * A null or empty list returns at once and leaves both carousels as they were. Otherwise all
     * four lists are cleared first so repeated calls replace rather than append. Type 0 goes to
     * the top carousel, type 1 to the bottom, and any other type is dropped. For example, types
     * [0, 1, 2] give one top slide and one bottom slide.
     */
    public void setBannerAd(List<BannerAdBean> list, final Handler handler) {
        if (list == null || list.size() == 0) {
            return;
        }
        topList.clear();
        bottomList.clear();
        topBanners.clear();
        bottomBanners.clear();
        for (int i = 0; i < list.size(); i++) {
            BannerAdBean bean = list.get(i);
            if (bean.getType() == 0) {
                topList.add(bean.getImage());
                topBanners.add(bean);
            } else if (bean.getType() == 1) {
                bottomList.add(bean.getImage());
                bottomBanners.add(bean);
                isShowBottom = true;
            }
        }
        if (topList.size() == 0) {
            isShowTop = false;
        } else {
            isShowTop = true;
        }

        if (bottomList.size() == 0) {
            isShowBottom = false;
        } else {
            isShowBottom = true;
        }
        initTopAdView(topList, handler);
        initBottomAdView(bottomList, handler);
    }

    /**
     * Shows and starts the top carousel and logs a home_banner_show event, or hides it when no ad
     * has type 0.
     */
    private void initTopAdView(ArrayList<String> imageList, final Handler handler) {
        if (isShowTop) {
            mTopBannerView.setVisibility(View.VISIBLE);
            mTopBannerView.setImages(imageList)
                    .setDelayTime(mRefeshTime)
                    .setBannerStyle(1)
                    //设置图片加载器
                    .setImageLoader(new BannerImageLoader(mAdapter))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            new AdClickUtil(mAdOpenCallback).handleBannerAd(mActivity,topBanners.get(position), handler);
                        }
                    }).start();
            mTopBannerView.updateBannerStyle(1);
            Statistics.onEvent(mActivity, "home_banner_show");
        } else {
            mTopBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the top carousel for type 1 ads, but uses a loader without the adapter and logs no
     * show event.
     */
    private void initBottomAdView(ArrayList<String> imageList, final Handler handler) {
        if (isShowBottom) {
            mBottomBannerView.setVisibility(View.VISIBLE);
            //设置图片集合
            mBottomBannerView.setImages(imageList)
                    .setDelayTime(mRefeshTime)
                    .setBannerStyle(1)
                    //设置图片加载器
                    .setImageLoader(new BannerImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            new AdClickUtil(mAdOpenCallback).handleBannerAd(mActivity, bottomBanners.get(position), handler);
                        }
                    }).start();
            mBottomBannerView.updateBannerStyle(1);
        } else {
            if (mBottomBannerView != null) {
                mBottomBannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * AdClickUtil reads and writes the open state through this callback, so the flag lives on the
     * manager across all clicks.
     */
    public AdClickUtil.AdOpenCallback mAdOpenCallback = new AdClickUtil.AdOpenCallback() {
        @Override
        public void openState(boolean b) {
            isOpening = b;
        }

        @Override
        public boolean getOpenState() {
            return isOpening;
        }
    };

}
