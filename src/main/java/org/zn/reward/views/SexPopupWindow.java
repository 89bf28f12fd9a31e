/*
 * Shows a full-width popup at the bottom of the activity that lets the user pick one of two
 * options and confirm. Tapping either row stores 0 or 1 in currentPositon and restyles both rows
 * through initSex. The confirm button passes currentPositon to the observer and then dismisses.
 * The dismiss view closes the popup without reporting anything. The constructor never calls
 * initSex, so the layout's own styling shows until setPosition or a row tap runs it.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.jz.virtual.utils.DeviceUtil;
import org.zn.reward.R;

public class SexPopupWindow {

    private UploadChangeSexObserver observer;
    private PopupWindow mPop;
    private View mView;
    private Activity mActivity;
    private View manLayout;
    private View womanLayout;
    private LayoutInflater mInflater;
    private View popDismiss;
    private TextView title;
    private TextView manText;
    private TextView womanText;
    private TextView ok;
    private ImageView manSelected;
    private ImageView womanSelected;
    /**
     * Selected option, defaulting to 0. Row taps only ever store 0 or 1, but setPosition accepts
     * any int, and initSex styles every non-zero value as the second row.
     */
    private int currentPositon;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.popwindow_dismiss:
                mPop.dismiss();
                break;

            case R.id.sex_man_layout:
                currentPositon = 0;
                initSex();
                break;

            case R.id.sex_woman_layout:
                currentPositon = 1;
                initSex();
                break;

            // Confirm reports whatever currentPositon holds, so a user who never taps a row sends
            // 0 or the value last given to setPosition.
            case R.id.sex_select_ok:
                if (observer != null) {
                    observer.onResponse(currentPositon);
                }
                mPop.dismiss();
                break;
            default:
                break;
            }
        }
    };

    public SexPopupWindow(Activity activity, UploadChangeSexObserver observer) {
        this.mActivity = activity;
        this.observer = observer;
        mInflater = LayoutInflater.from(mActivity);
        mView = mInflater.inflate(R.layout.popwindow_sex_layout, null);
        popDismiss = mView.findViewById(R.id.popwindow_dismiss);
        manLayout = mView.findViewById(R.id.sex_man_layout);
        womanLayout = mView.findViewById(R.id.sex_woman_layout);
        title = (TextView) mView.findViewById(R.id.message);
        manText = (TextView) mView.findViewById(R.id.sex_man_title);
        womanText = (TextView) mView.findViewById(R.id.sex_woman_title);
        ok = (TextView) mView.findViewById(R.id.sex_select_ok);
        manSelected = (ImageView) mView.findViewById(R.id.sex_man_selected);
        womanSelected = (ImageView) mView.findViewById(R.id.sex_woman_selected);

        // The popup height is the screen height minus the top of the visible display frame, so it
        // covers the area below the status bar. For example, a 1920-pixel screen with a frame top
        // of 72 gives a height of 1848.
        int w = DeviceUtil.getScreenWidth();
        int h = DeviceUtil.getScreenHeight();
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);

        // The final true makes the window focusable from creation, matching the setFocusable call
        // below.
        mPop = new PopupWindow(mView, w, h - rect.top, true);
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background drawable lets the popup handle the back key and dismiss itself on
        // older platform versions.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);


        popDismiss.setOnClickListener(onClickListener);
        manLayout.setOnClickListener(onClickListener);
        womanLayout.setOnClickListener(onClickListener);
        ok.setOnClickListener(onClickListener);
    }

    /**
     * Stores the preselected option and restyles the rows at once. Call it before showing when the
     * popup should open on the second option.
     */
    public void setPosition(int position){
        currentPositon = position;
        initSex();
    }

    /**
     * Only 0 highlights the first row. Any other value highlights the second row, swapping the
     * text colours and the visibility of the check images.
     */
    private void initSex(){
        if(currentPositon == 0){
            manText.setTextColor(mActivity.getResources().getColor(R.color.value_bule));
            womanText.setTextColor(mActivity.getResources().getColor(R.color.black_13));
            manSelected.setVisibility(View.VISIBLE);
            womanSelected.setVisibility(View.INVISIBLE);
        } else {
            manText.setTextColor(mActivity.getResources().getColor(R.color.black_13));
            womanText.setTextColor(mActivity.getResources().getColor(R.color.value_bule));
            manSelected.setVisibility(View.INVISIBLE);
            womanSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the title, then shows the popup anchored to the bottom of the activity's decor view
     * with no offset. The overload below differs only in accepting styled text, so its spans are
     * kept.
     */
    public void showByTitle(String text) {
        title.setText(text);
        mPop.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }
    public void showByTitle(SpannableStringBuilder text) {
        title.setText(text);
        mPop.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }



    public void dismiss() {
        this.mPop.dismiss();
    }

    public PopupWindow getPopWindow(){
        return mPop;
    }

    /**
     * Receives the index that was selected when the confirm button is tapped.
     */
    public interface UploadChangeSexObserver {
        void onResponse(int result);
    }

}
