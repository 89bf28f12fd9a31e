/*
 * Bottom sheet-like prompt for withdrawing cash, showing a title, an account line and two buttons,
 * inflated from dialog_withdraw_cash_prompt. Button labels come from the layout, and the setters
 * only store listeners. A click calls the listener for the clicked id, if one is set, and then
 * dismisses through mDialog, so createDialog must have run first. When shown, the window is
 * anchored to the bottom, spans the full display width and has a fixed height.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.zn.reward.R;

public class WithdrawCashDialog extends LYBaseDialog {

    private View.OnClickListener mClickListener;
    private TextView mTitle;
    private TextView mPositive;
    private TextView mNegative;
    private TextView account;
    private Context context;

    public WithdrawCashDialog(Context context) {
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
     * Works right after construction, because initView found the account view during the base
     * constructor.
     */
    public void setAccount(String message) {
        account.setText(message);
    }

    /**
     * A null listener is allowed; the click then only dismisses.
     */
    public void setNegativeButton(LYDialogListener listener) {
        mLYNegativeListener = listener;
    }
    public void setPositiveButton(LYDialogListener listener) {
        mLYPositiveListener = listener;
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

    @Override
    public void initView() {
        account = (TextView) mContentView.findViewById(R.id.dialog_account);
        mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
        mNegative = (TextView) mContentView.findViewById(R.id.negative);
        mPositive = (TextView) mContentView.findViewById(R.id.positive);
        mNegative.setOnClickListener(mClickListener);
        mPositive.setOnClickListener(mClickListener);
    }

    @Override
    public int inflate() {
        return R.layout.dialog_withdraw_cash_prompt;
    }

    @Override
    public void setGravityBottom() {
        // Anchors the window to the bottom edge instead of the base centering.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void setFullScreen() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // this.context is set by the time show calls this, even though it was still null during
        // the init hooks.
        float density = context.getResources().getDisplayMetrics().density;
        // Full display width with no margin; the height is 200dp, e.g. 500 pixels at density 2.5.
        p.width = display.getWidth();
        p.height = (int)(200 * density);
        getWindow().setAttributes(p);
    }
}
