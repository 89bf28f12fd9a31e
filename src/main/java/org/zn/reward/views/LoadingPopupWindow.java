/*
 * Shows a message in a focusable popup near the top of an activity window. The popup is 72 dp high
 * and 32 dp narrower than the screen. The popup is built once in the constructor and reused by
 * each showByTitle call, which replaces the message text before showing it.
 */
package org.zn.reward.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.jz.virtual.utils.DeviceUtil;
import org.jz.virtual.utils.ProjectUtil;
import org.zn.reward.R;

public class LoadingPopupWindow {
    private Context mContext;
    private LayoutInflater mInflater;
    private PopupWindow mPop;
    private View mView;
    private TextView message;

    public LoadingPopupWindow(Context context) {
        this.mContext = context;
        inits();
    }

    private void inits() {
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.loading_view_top, null);

        message = (TextView) mView.findViewById(R.id.message);

        // The width is the screen width minus 32 dp converted by dip2px: at a density of 3 on a
        // 1080-pixel screen, this gives 1080 - 96 = 984.
        int w = DeviceUtil.getScreenWidth() - ProjectUtil.dip2px(mContext, 32);
        int h = ProjectUtil.dip2px(mContext, 72);

        mPop = new PopupWindow(mView, w, h, true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
    }

    public void showByTitle(String text){
        message.setText(text);
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        mPop.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void showByTitle(SpannableStringBuilder text){
        message.setText(text);
        mPop.showAtLocation(((Activity)mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void dismiss() {
        mPop.dismiss();
    }
    public PopupWindow getPopWindow() {
        return mPop;
    }

}
