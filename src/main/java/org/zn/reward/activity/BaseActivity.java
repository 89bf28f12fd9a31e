package org.zn.reward.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gyf.barlibrary.ImmersionBar;

import org.jz.virtual.utils.ToastUtil;
import org.zn.reward.dialog.LoadingDialog;
import org.zn.reward.fragment.BaseFragment;

/**
 * Base of the app's screens: sets the layout from setLayoutId() and the status bar; subclasses
 * call initView() themselves. While canSlipFinish is set, a swipe to the right goes back.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected ImmersionBar mImmersionBar;
    protected boolean canSlipFinish = false;
    protected BaseFragment baseFragment;
    private GestureDetector mGestureDetector;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initImmersionBar();
        mGestureDetector = new GestureDetector(this, new BackGestureListener(this));
    }

    protected abstract int setLayoutId();

    public abstract void initView();

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canSlipFinish) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void addFragment(int containerId, BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    protected void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    protected void hideFragment(BaseFragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void makeTextShort(Context context, int resId) {
        ToastUtil.makeTextShort(context, resId);
    }

    public void makeTextShort(Context context, String text) {
        ToastUtil.makeTextShort(context, text);
    }
}
