package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for ImmersionBar (not served for the support library): colours an activity's status
 * bar. Dark font turns the bar's icons dark where the system allows it (API 23+); below that the
 * bar is darkened by the given alpha instead, so light icons stay readable.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private boolean mDarkFont;
    private float mAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mAlpha = statusAlpha;
        return this;
    }

    public void init() {
        // Nothing happens below API 21 here; ImmersionBar also tints API 19 and 20.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window w = mActivity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = w.getDecorView();
        int f = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
            decor.setSystemUiVisibility(f | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(f);
            w.setStatusBarColor(mDarkFont ? Color.argb((int) (mAlpha * 255), 0, 0, 0) : Color.TRANSPARENT);
        }
    }
}
