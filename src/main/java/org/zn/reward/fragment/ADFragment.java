package org.zn.reward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.ad.SplashADPage;
import org.zn.reward.ad.SplashBasePage;
import org.zn.reward.ad.SplashCallBack;
import org.zn.reward.bean.SplashAdBean;

/**
 * Shows the splash ad page and opens HomeActivity exactly once when the page's callback or a new
 * intent asks for it.
 */
public class ADFragment extends BaseFragment{
    public static final String KEY_AD_BEAN = "key_adBean";
    /**
     * Cleared by the first jump so a second callback or new intent cannot start HomeActivity
     * again.
     */
    private boolean mEnterTag = true;
    private SplashBasePage mSplashBasePage;
    private String TAG = "ADFragment";

    private SplashCallBack mSplashCallBack = new SplashCallBack() {
        @Override
        public void startMainActivity() {
            ADFragment.this.startMainActivity();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "ADFragment onCreate ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View loadView = null;
            loadView = inflater.inflate(R.layout.splash, null);
            return loadView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "ADFragment onResume ");
        if(mSplashBasePage != null){
            mSplashBasePage.onStart();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            // The page is built here rather than at construction because it needs the attached
            // activity.
            mSplashBasePage = new SplashADPage(getActivity(), mSplashCallBack);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "ADFragment onPause ");
        if(mSplashBasePage != null){
            mSplashBasePage.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other lifecycle methods there is no null check; this relies on
        // onActivityCreated having run first.
        mSplashBasePage.onStop();
        Log.v(TAG, "ADFragment onStop ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "ADFragment onDestroy ");
        mEnterTag = true;
        if(mSplashBasePage != null){
            mSplashBasePage.onDestory();
        }
    }

    /**
     * 只跳转一次主页面，未跳过广告时携带广告数据
     */
    private synchronized void startMainActivity() {
        if(mEnterTag && mHostActivity != null){
            mEnterTag = false;
            Intent mainActivity = new Intent(mHostActivity, HomeActivity.class);

            // Ad data is passed on only when the user did not skip the ad and the page has a bean.
            if(!mSplashBasePage.getUserSkip()){
                SplashAdBean splashAdBean = mSplashBasePage.getSplashAdBean();
                if(splashAdBean != null){
                    mainActivity.putExtra(KEY_AD_BEAN,splashAdBean);
                }
            }
            mHostActivity.startActivity(mainActivity);
            mHostActivity.finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startMainActivity();
    }
}
