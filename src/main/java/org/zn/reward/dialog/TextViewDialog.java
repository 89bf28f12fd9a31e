/*
 * Confirm-style dialog with a title, a message, and negative and positive buttons, inflated from
 * dialog_textview. initView finds every view and attaches one shared click handler to both
 * buttons. The handler calls the matching LYDialogListener and then dismisses through mDialog, so
 * createDialog must have run first. On each show, changeTheme sets backgrounds, dividers and text
 * colours; setFullScreen is empty, so the base width reduction is skipped and the theme's width
 * applies.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.zn.reward.R;

public class TextViewDialog extends LYBaseDialog {

    private View.OnClickListener mClickListener;
    private TextView mTitle;
    private TextView mPositive;
    private TextView mNegative;
    private TextView mMessage;
    protected View mTopViewDivider;
    protected View mBottomDivider;
    protected View mBottomCenterDivider;

    public TextViewDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(int messageId) {
        mMessage.setText(messageId);
    }

    public void setMessageAlignLeft() {
        mMessage.setGravity(Gravity.LEFT);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Sets the button label from a string resource and stores the listener that the shared click
     * handler calls.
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
     * Hides both the negative button and the center divider, so only the positive button remains.
     */
    public void setNegativeGone() {
        mNegative.setVisibility(View.GONE);
        mContentView.findViewById(R.id.dialog_bottom_center_divider).setVisibility(View.GONE);
    }

    @Override
    public void initClickListener() {
        // Only the ids negative and positive reach a listener; after either one, or any other id,
        // the dialog is dismissed.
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
        mTopViewDivider= mContentView.findViewById(R.id.dialog_title_divider);
        mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
        mMessage = (TextView) mContentView.findViewById(R.id.message_confirm);
        mNegative = (TextView) mContentView.findViewById(R.id.negative);
        mPositive = (TextView) mContentView.findViewById(R.id.positive);
        mBottomDivider = mContentView.findViewById(R.id.dialog_bottom_divider);
        mBottomCenterDivider = mContentView.findViewById(R.id.dialog_bottom_center_divider);

        // mClickListener is already set here, because initClickListener runs before initView.
        mNegative.setOnClickListener(mClickListener);
        mPositive.setOnClickListener(mClickListener);
    }

    @Override
    public int inflate() {
        return R.layout.dialog_textview;
    }

    /**
     * Runs after super.show, so these colours replace whatever the layout set, on every showing.
     */
    @Override
    public void changeTheme() {
        super.changeTheme();
        changeBgTheme();
        changeBtnTheme();
        changeDividerTheme();
        changeTextTheme();
    }

    private void changeBgTheme() {
        // The night branch is empty, so the same backgrounds apply in both modes.
        if (isNightModeOn()) {
        }
        mTitle.setBackgroundResource(R.color.dialog_title_bgcolor);
        mMessage.setBackgroundResource(R.color.white);
    }

    private void changeBtnTheme() {
        // Both branches set the same selector, so the result does not depend on isNightModeOn.
        if (isNightModeOn()) {
            mNegative.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
            mPositive.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        } else {
            mNegative.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
            mPositive.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        }
    }

    private void changeDividerTheme() {
        // Both branches use dialog_divider, and the view references come from initView, so all
        // three must exist in the layout.
        if (isNightModeOn()) {
            mTopViewDivider.setBackgroundResource(R.color.dialog_divider);
            mBottomDivider.setBackgroundResource(R.color.dialog_divider);
            mBottomCenterDivider.setBackgroundResource(R.color.dialog_divider);
        } else {
            mTopViewDivider.setBackgroundResource(R.color.dialog_divider);
            mBottomDivider.setBackgroundResource(R.color.dialog_divider);
            mBottomCenterDivider.setBackgroundResource(R.color.dialog_divider);
        }
    }

    private void changeTextTheme() {
        // The title and the negative button share content_textcolor, the message uses the same
        // colour, and only the positive button uses main_color.
        int negativeColor = getResColorById(R.color.content_textcolor);
        int messageColor = getResColorById(R.color.content_textcolor);
        int positiveColor = getResColorById(R.color.main_color);
        if (isNightModeOn()) {
        }
        mTitle.setTextColor(negativeColor);
        mMessage.setTextColor(messageColor);
        mNegative.setTextColor(negativeColor);
        mPositive.setTextColor(positiveColor);
    }

    /**
     * Resolves the colour through mContext, which the base constructor sets before any hook runs.
     */
    private int getResColorById(int resId) {
        return mContext.getResources().getColor(resId);
    }

    private Drawable getResDrawableById(int resId) {
        return mContext.getResources().getDrawable(resId);
    }

    /**
     * Empty, so the window keeps the width set by the theme rather than the base display width
     * minus 144 pixels.
     */
    @Override
    public void setFullScreen() {
    }
}
