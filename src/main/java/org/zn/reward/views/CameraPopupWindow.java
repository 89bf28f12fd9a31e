/*
 * Builds a focusable popup from an inflated layout, sized to the full screen width and to the
 * screen height minus the top of the activity's visible frame, and wires its four clickable views.
 * The dismiss area and the cancel view close the popup. The other two pass the stored activity to
 * CameraUtil.openPhoto or CameraUtil.openPic. Callers construct it with an Activity, then call
 * either showByTitle overload, which sets the message text and shows the popup at the bottom of
 * that activity's decor view.
 */
package org.zn.reward.views;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.jz.virtual.utils.DeviceUtil;
import org.zn.reward.R;
import org.zn.reward.utils.CameraUtil;

public class CameraPopupWindow {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private PopupWindow mPop;
    private View mView;
    private View popDismiss;
    private TextView message,photo,camera,cancel;

    public CameraPopupWindow(Activity activity) {
        this.mActivity = activity;
        inits();
    }

    private void inits() {
        mInflater = LayoutInflater.from(mActivity);
        mView = mInflater.inflate(R.layout.popwindow_camera_layout, null);

        popDismiss = mView.findViewById(R.id.popwindow_dismiss);
        message = (TextView) mView.findViewById(R.id.message);
        photo = (TextView) mView.findViewById(R.id.pick_photo);
        camera = (TextView) mView.findViewById(R.id.pick_camera);
        cancel = (TextView) mView.findViewById(R.id.cancel);

        int w = DeviceUtil.getScreenWidth();
        int h = DeviceUtil.getScreenHeight();

        Rect outRect= new Rect();
        // The visible frame's top is the first row not covered by system decoration, so
        // subtracting it keeps the popup below it: for example, a screen height of 1920 and a top
        // of 60 give a popup height of 1860.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);//outRect.top 为状态栏高度
        mPop = new PopupWindow(mView, w, h - outRect.top, true);
        // With ADJUST_RESIZE the popup is resized rather than covered when a soft keyboard opens.
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);

        popDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtil.openPhoto(mActivity);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtil.openPic(mActivity);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showByTitle(String text){
        message.setText(text);
        // Anchored to the decor view with no offset, so it sits flush with the bottom edge of the
        // window.
        mPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showByTitle(SpannableStringBuilder text){
        message.setText(text);
        mPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPop.dismiss();
    }

    /**
     * Exposes the live popup so callers can query or configure it beyond show and dismiss.
     */
    public PopupWindow getPopWindow() {
        return mPop;
    }

}
