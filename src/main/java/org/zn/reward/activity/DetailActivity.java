/*
 * Hosts a DetailFragment in the content_root container and passes it a scroll listener that turns
 * canSlipFinish off while the content scrolls horizontally and back on when it settles. The public
 * static detailAppInfo is cleared in onDestroy.
 */
package org.zn.reward.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.jz.virtual.bean.AppInfo;
import org.zn.reward.R;
import org.zn.reward.fragment.BaseFragment;
import org.zn.reward.fragment.DetailFragment;
import org.zn.reward.views.ScrollListenerHorizontalScrollView;

public class DetailActivity extends BaseActivity{
    /**
     * Public and static, so any code can read or set it; onDestroy sets it back to null.
     */
    public static AppInfo detailAppInfo = null;

    private FragmentManager fragmentManager;
    private DetailFragment detailFragment;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {
        canSlipFinish = true;
        detailFragment = new  DetailFragment();
        detailFragment.setOnScrollStateChangedListener(scrollViewListener);
        bindFragment(detailFragment);
    }

    protected void bindFragment(BaseFragment fragment){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_root, fragment);
        // Commits the replace even if the activity state has already been saved, in which case the
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailAppInfo = null;
    }

    /*
     滑动通知
     */
    ScrollListenerHorizontalScrollView.ScrollViewListener scrollViewListener = new ScrollListenerHorizontalScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
            // Touch scrolling or a fling turns canSlipFinish off, IDLE turns it on again, and any
            // other scroll type leaves it as it is.
            if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.TOUCH_SCROLL || scrollType == ScrollListenerHorizontalScrollView.ScrollType.FLING) {
                canSlipFinish = false;
            }else if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE){
                canSlipFinish = true;
            }
        }
    };
}
