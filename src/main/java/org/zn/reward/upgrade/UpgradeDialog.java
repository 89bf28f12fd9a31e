/*
 * Builds the upgrade dialog, which shows either a "checking" layout or a "complete" layout with a
 * single positive button. The views are looked up in initView, so setTitle, setPositiveButton and
 * the state setters must be called only after it. A button click first runs the optional positive
 * listener and then always dismisses the dialog. changeTheme applies background, button, divider
 * and text colors on top of the base theme.
 */
package org.zn.reward.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.zn.reward.R;
import org.zn.reward.dialog.LYBaseDialog;
import org.zn.reward.dialog.LYDialogListener;

public class UpgradeDialog extends LYBaseDialog {

	// 确认按钮
	private TextView mPositive;

	private View mTopViewDivider;
	private View mBottomDivider;

	private TextView mTitle;

	private View mCenterView;
	private View mCheckLayout;
	private View mCompleteLayout;
	private TextView mCheckMessage;// 检测更新的提示
	private TextView mCompleteMessage;// 更新完成的提示
	private ImageView mCompleteImage;// 更新完成的图标

	private View.OnClickListener mClickListener;

	public UpgradeDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitle(int titleId) {
		// Fails with a null view if called before initView has assigned mTitle.
		mTitle.setText(titleId);
	}

	public void setPositiveButton(int msgId, LYDialogListener l) {
		this.mPositive.setText(msgId);
		// The listener is read when the button is clicked, so replacing it later changes which
		// action runs.
		this.mLYPositiveListener = l;
	}

	@Override
	public void initClickListener() {
		mClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Without a positive listener, a click only dismisses the dialog.
				if (mLYPositiveListener != null) {
					mLYPositiveListener.onClick(v);
				}
				mDialog.dismiss();
			}
		};
	}

	@Override
	public void initView() {
		mTopViewDivider = mContentView.findViewById(R.id.dialog_title_divider);
		mCenterView = mContentView.findViewById(R.id.dialog_center_layout_progress);
		mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
		mCheckLayout = mContentView.findViewById(R.id.check_layout);
		mCompleteLayout = mContentView.findViewById(R.id.complete_layout);
		mCheckMessage = (TextView) mContentView.findViewById(R.id.check_message_confirm_text);
		mCompleteMessage = (TextView) mContentView.findViewById(R.id.complete_message_confirm_text);
		mCompleteImage = (ImageView) mContentView.findViewById(R.id.complete_message_confirm_image);

		mPositive = (TextView) mContentView.findViewById(R.id.positive);
		mBottomDivider = mContentView.findViewById(R.id.dialog_bottom_divider);
		// mClickListener has to be built by initClickListener before this point, or the button
		// receives a null listener.
		mPositive.setOnClickListener(mClickListener);
	}

	public void setCheckState() {
		mCheckLayout.setVisibility(View.VISIBLE);
		mCompleteLayout.setVisibility(View.GONE);
	}

	/**
	 * Switches to the complete layout, resets the button text to confirm and clears the listener,
	 * so the button then only closes the dialog.
	 */
	public void setCompeleteState() {
		mCheckLayout.setVisibility(View.GONE);
		mCompleteLayout.setVisibility(View.VISIBLE);
		setPositiveButton(R.string.dialog_confirm, null);
	}

	@Override
	public int inflate() {
		return R.layout.dialog_updrade;
	}

	@Override
	public void changeTheme() {
		super.changeTheme();
		changeBgTheme();
		changeBtnTheme();
		changeDividerTheme();
		changeTextTheme();
	}

	/**
	 * 背景主题
	 */
	private void changeBgTheme() {
		mTitle.setBackgroundResource(R.color.dialog_title_bgcolor);
		mCenterView.setBackgroundResource(R.color.white);
	}

	/**
	 * 按钮主题
	 */
	private void changeBtnTheme() {
		mPositive.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
	}

	/**
	 * 分割线主题
	 */
	private void changeDividerTheme() {
		mTopViewDivider.setBackgroundResource(R.color.dialog_divider);
		mBottomDivider.setBackgroundResource(R.color.dialog_divider);
	}

	/**
	 * 文字主题
	 */

	private void changeTextTheme() {
		// The title and the message texts share one color resource, and the button uses the press
		// color.
		int titleColor = getResColorById(R.color.content_textcolor);
		int contentColor = getResColorById(R.color.content_textcolor);
		int btnColor = getResColorById(R.color.text_press);

		mTitle.setTextColor(titleColor);
		mCheckMessage.setTextColor(contentColor);
		mCompleteMessage.setTextColor(contentColor);
		mPositive.setTextColor(btnColor);
	}
	private int getResColorById(int colorRes) {
		return mContext.getResources().getColor(colorRes);
	}
}
