/*
 * Top-anchored dialog with a title and a message, inflated from loading_view_top. The base show
 * calls setGravityBottom and setFullScreen, which this class overrides to place the window at the
 * top with a fixed height. The title and message setters work right after construction, because
 * initView finds those views during the base constructor.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.zn.reward.R;

public class OpenApkDialog extends LYBaseDialog {

    private View.OnClickListener mClickListener;
    private TextView mTitle;
    private TextView message;
    protected View mTopViewDivider;
    protected View mBottomDivider;
    protected View mBottomCenterDivider;

    public OpenApkDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(int message) {
        this.message.setText(message);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setMessage(SpannableStringBuilder msg) {
        this.message.setText(msg);
    }

    @Override
    public void initClickListener() {
        // Calls the negative or positive listener according to the clicked view's id, then
        // dismisses in every case; any other id only dismisses.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.negative) {
                    if (mLYNegativeListener != null) {
                        mLYNegativeListener.onClick(v);
                    }
                } else if (id == R.id.positive) {
                    if (mLYPositiveListener != null) {
                        mLYPositiveListener.onClick(v);
                    }
                }
                mDialog.dismiss();
            }
        };

    }

    @Override
    public void initView() {
        mTitle = (TextView) mContentView.findViewById(R.id.title);
        message = (TextView) mContentView.findViewById(R.id.message);
    }

    @Override
    public int inflate() {
        return R.layout.loading_view_top;
    }

    @Override
    public void setGravityBottom() {
        // Anchors the window to the top of the screen instead of the base centering.
        getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public void setFullScreen() {
        // The width matches the base rule, and the height is 72 density-independent units
        // converted to pixels.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        float density = metric.density;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth() - 144;
        // E.g. a density of 2.0 gives 144 pixels, and with a 1080-pixel display the width is 936.
        p.height = (int) (72.0F * density);
        getWindow().setAttributes(p);
    }


}
