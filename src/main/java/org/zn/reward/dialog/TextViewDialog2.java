/*
 * Title-and-two-buttons dialog with no message view, inflated from dialog_textview2. Both buttons
 * share one handler that calls the matching listener and then dismisses through mDialog, which
 * requires createDialog to have run. When shown, the window stays centered and is sized to a fixed
 * height and a width reduced by a density-scaled margin.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.zn.reward.R;

public class TextViewDialog2 extends LYBaseDialog {

    private View.OnClickListener mClickListener;
    private TextView mTitle;
    private TextView mPositive;
    private TextView mNegative;
    private Context context;
    protected View mTopViewDivider;
    protected View mBottomDivider;
    protected View mBottomCenterDivider;

    /**
     * this.context is still null while the base constructor runs the init hooks, but it is set by
     * the time setFullScreen runs during show.
     */
    public TextViewDialog2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Sets the label from a string resource; the listener is called before the dialog dismisses.
     */
    public void setNegativeButton(int title, LYDialogListener listener) {
        mNegative.setText(title);
        mLYNegativeListener = listener;
    }
    public void setPositiveButton(int title, LYDialogListener listener) {
        mPositive.setText(title);
        mLYPositiveListener = listener;
    }

    /**
     * Hiding the center divider along with the button leaves the positive button alone.
     */
    public void setNegativeGone() {
        mNegative.setVisibility(View.GONE);
        mContentView.findViewById(R.id.dialog_bottom_center_divider).setVisibility(View.GONE);
    }

    @Override
    public void initClickListener() {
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

    /**
     * There is no message view here, and the buttons keep their layout text until a setter
     * replaces it.
     */
    @Override
    public void initView() {
        mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
        mNegative = (TextView) mContentView.findViewById(R.id.negative);
        mPositive = (TextView) mContentView.findViewById(R.id.positive);
        mNegative.setOnClickListener(mClickListener);
        mPositive.setOnClickListener(mClickListener);
    }

    @Override
    public int inflate() {
        return R.layout.dialog_textview2;
    }


    @Override
    public void setFullScreen() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Uses the density to turn dp into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        // E.g. at density 3.0 on a 1080-pixel display, the width is 1080 - 144 = 936 and the
        // height is 360 pixels.
        p.width = display.getWidth() - (int)(48 * density);
        p.height = (int)(120 * density);
        getWindow().setAttributes(p);
    }
}
