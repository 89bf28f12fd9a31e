/*
 * Prompt dialog with a title and one positive button whose text can be replaced. Clicking the
 * button calls the positive listener with the clicked view and then dismisses the dialog.
 * setFullScreen makes the window as wide as the display and 200 dp tall, and setGravityBottom pins
 * it to the bottom edge.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.zn.reward.R;

public class CashPromptDialog extends LYBaseDialog {

	private Context context;
	private TextView mTitle;
	private TextView mPositive;
	private View.OnClickListener mClickListener;

	public CashPromptDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * Unlike the other dialogs, this sets only the listener; the button text comes from
	 * setPositiveText or the layout.
	 */
	public void setPositiveButton(LYDialogListener listener) {
		mLYPositiveListener = listener;
	}
	
	public void setPositiveText(String text) {
		mPositive.setText(text);
	}

	@Override
	public void initClickListener() {
		mClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int vid = v.getId();
				if (vid == R.id.negative) {
					if (mLYNegativeListener != null) {
						mLYNegativeListener.onClick(v);
					}
				} else if (vid == R.id.positive) {
					if (mLYPositiveListener != null) {
						mLYPositiveListener.onClick(v);
					}
					
				}
				// Dismiss runs after the listener, so the callback still sees the dialog showing.
				mDialog.dismiss();
			}
		};
		
	}

	@Override
	public void initView() {
		mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
		mPositive = (TextView) mContentView.findViewById(R.id.positive);
		mPositive.setOnClickListener(mClickListener);
	}
	
	@Override
	public int inflate() {
		return R.layout.dialog_cash_prompt;
	}
	
	@Override 
	public void setGravityBottom(){
		Window window=getWindow();
		window.setGravity(Gravity.BOTTOM);
	}
	
	@Override
	public void setFullScreen(){
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();

		// Density converts dp to pixels; at density 2.0 the height becomes 200 * 2.0 = 400 px.
		float displayRatio = context.getResources().getDisplayMetrics().density;
		
		p.width=d.getWidth();
		p.height=(int) (200*displayRatio);
		getWindow().setAttributes(p);
	}
}
