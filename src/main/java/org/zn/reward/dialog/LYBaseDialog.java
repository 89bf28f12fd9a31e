/*
 * Base for dialogs built from an inflated layout. Each constructor runs initClickListener, then
 * initContentView (which inflates the layout id from inflate()), then initView or initView(url).
 * All of this happens before any subclass constructor body runs, so subclass fields assigned there
 * are still unset inside those hooks. Callers then call createDialog to install the view and the
 * stored listeners, and show positions, sizes and themes the window once it appears.
 */
package org.zn.reward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.zn.reward.R;

public abstract class LYBaseDialog extends Dialog implements
		INightModeView {

	protected View mContentView;
	protected Context mContext;
	/**
	 * Set only by createDialog, and subclass click handlers dismiss through it, so createDialog
	 * must run before any button is clicked.
	 */
	protected LYBaseDialog mDialog;
	/**
	 * Filled in by subclass setters and read by subclass click handlers; a null listener means the
	 * click only dismisses.
	 */
	protected LYDialogListener mLYPositiveListener;
	protected LYDialogListener mLYNegativeListener;
	protected LYDialogListener mLYNeutralListener;
	/**
	 * Show, dismiss and cancel listeners are held here and passed to Dialog only in createDialog.
	 */
	protected DialogInterface.OnShowListener mLYOnShowListener;
	protected DialogInterface.OnDismissListener mLYOnDismissListener;
	protected DialogInterface.OnCancelListener mLYOnCancelListener;

	public LYBaseDialog(Context context) {
		this(context, R.style.lyDialog);
	}
	
	public LYBaseDialog(Context context, String url) {
		super(context, R.style.lyDialog);
		init(context, url);
	}

	public LYBaseDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * The click listener is built first so initView can attach it to the views it finds, and the
	 * content view is inflated before initView because initView searches mContentView.
	 */
	private void init(Context context) {
		mContext = context;
		initClickListener();
		initContentView();
		initView();
	}

	private void init(Context context, String url) {
		mContext = context;
		initClickListener();
		initContentView();
		initView(url);
	}

	public void initContentView() {
		mContentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				inflate(), null);
	}

	/**
	 * Listeners set after this call are stored but never reach Dialog, because they are forwarded
	 * only here.
	 */
	public LYBaseDialog createDialog() {
		setContentView(mContentView);
		mDialog = LYBaseDialog.this;
		if (mLYOnDismissListener != null) {
			super.setOnDismissListener(mLYOnDismissListener);
		}
		if (mLYOnCancelListener != null) {
			super.setOnCancelListener(mLYOnCancelListener);
		}
		if (mLYOnShowListener != null) {
			super.setOnShowListener(mLYOnShowListener);
		}
		return mDialog;
	}

	@Override
	public void show() {
		// The window is adjusted only after super.show, and changeTheme then recolours the views
		// each time the dialog is shown.
		super.show();
		setGravityBottom();
		setFullScreen();
		changeTheme();
	}

	@Override
	public void setOnShowListener(DialogInterface.OnShowListener listener) {
		mLYOnShowListener = listener;
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mLYOnDismissListener = listener;
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mLYOnCancelListener = listener;
	}

	public void setGravityBottom() {
		getWindow().setGravity(Gravity.CENTER);
	}

	public void setFullScreen() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is the display width in pixels minus 144 pixels, e.g. 1080 becomes 936; the height
		// keeps its current value.
		p.width = display.getWidth() - 144;
		getWindow().setAttributes(p);
	}

	@Override
	public void changeTheme() {
	}

	/**
	 * Puts the caret after the last character, e.g. for the text "abc" it goes to index 3.
	 */
	public void setCursorEnd(EditText editText) {
		Editable edt = editText.getText();
		Selection.setSelection(edt, edt.length());
	}

	/**
	 * 初始化点击监听
	 */
	public abstract void initClickListener();

	/**
	 * 初始化控件
	 */

	public abstract void initView();
	
	/**
	 * No-op default that the url constructor calls instead of initView(); subclasses that take a
	 * url override it.
	 */
	public  void initView(String url){
		
	}

	/**
	 * 引入Dialog布局
	 * 
	 * @return 布局资源id
	 */
	public abstract int inflate();

	/**
	 * Returns false here, so the night-mode branches in subclasses are skipped unless this is
	 * overridden.
	 */
	@Override
	public boolean isNightModeOn() {
		return false;
	}
}
