/*
 * Shows the splash layout and hands control to SplashGuidePage, which calls mSplashCallBack when
 * it is time to go on to HomeActivity. startBrowserActivity is synchronized and guarded by
 * mEnterTag, so the callback and onNewIntent together open HomeActivity at most once, until
 * onDestroy resets the flag. The switch happens only while mHostActivity is set.
 */
package org.zn.reward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.ad.SplashCallBack;
import org.zn.reward.ad.SplashGuidePage;

public class GuideFragment extends BaseFragment {

    private boolean mEnterTag = true;
    private SplashCallBack mSplashCallBack = new SplashCallBack() {
        @Override
        public void startMainActivity() {
            startBrowserActivity();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The page object is not kept; it reaches back only through mSplashCallBack.
        new SplashGuidePage(getActivity(), mSplashCallBack);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Finishing the host after starting HomeActivity takes the splash off the back stack.
     */
    private synchronized void startBrowserActivity() {
        if (mHostActivity != null && mEnterTag) {
            mEnterTag = false;
            Intent intent = new Intent();
            intent.setClass(getContext(), HomeActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEnterTag = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A delivered new intent moves on at once, without waiting for the splash callback.
        startBrowserActivity();
    }

}
