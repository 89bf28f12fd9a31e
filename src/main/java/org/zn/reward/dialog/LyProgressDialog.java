/*
 * Progress dialog using the base dialog's centered window, 144 pixels narrower than the display;
 * only its message text can be changed.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.zn.reward.R;

public class LyProgressDialog extends LYBaseDialog {

    private View mRootView;
    private TextView mMessage;

    public LyProgressDialog(Context context) {
        super(context);
    }

    /**
     * mMessage is found by initView during the base constructor, so this works right after
     * construction.
     */
    public void setMessage(String msg) {
        mMessage.setText(msg);
    }

    @Override
    public void initClickListener() {

    }

    @Override
    public void initView() {
        mRootView = mContentView.findViewById(R.id.progress_dialog_layout);
        mMessage = (TextView) mContentView.findViewById(R.id.message);
    }

    @Override
    public int inflate() {
        return R.layout.dialog_progress;
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
    }
}
