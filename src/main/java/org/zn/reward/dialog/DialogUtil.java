/*
 * Static helpers that build, configure and show the app's dialogs. Each keeps its latest instance
 * in a static field. Every method creates a new dialog, sets its text and listeners, and calls
 * createDialog().show(). The two edit-text dialogs ask for the soft keyboard 100 ms after showing,
 * through a Timer.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.zn.reward.R;

public class DialogUtil {

	/**
	 * Each static field holds the most recently shown dialog of its kind; a new call overwrites
	 * it.
	 */
	private static TextViewDialog sUpgradeDialog;
	private static TextViewDialog2 sDeleteDialog;
	private static EditTextDialog nicknameDialog;
	private static EditTextDialog ageDialog;
	private static CashPromptDialog cashPromptDialog;
	private static ScreenAdDialog screenAdDialog;
	private static WithdrawCashDialog withdrawCashDialog;

	/**
	 * 显示升级对话框
	 */
	public static void showUpgradeDialog(Context context, LYDialogListener listener, String content) {
		// Closes any upgrade dialog still on screen before its field is replaced, so this helper
		// never leaves two visible.
		dismissUpgradeDialog();
		sUpgradeDialog = new TextViewDialog(context);
		sUpgradeDialog.setTitle(R.string.upgrade_install_title);
		sUpgradeDialog.setMessageAlignLeft();
		sUpgradeDialog.setMessage(content);
		// A null listener makes the cancel button only dismiss.
		sUpgradeDialog.setNegativeButton(R.string.dialog_cancel, null);
		sUpgradeDialog.setPositiveButton(R.string.upgrade_start_upgrade, listener);
		sUpgradeDialog.createDialog().show();
	}

	/**
	 * 关闭升级对话框
	 */
	public static void dismissUpgradeDialog() {
		if (sUpgradeDialog != null && sUpgradeDialog.isShowing()) {
			sUpgradeDialog.dismiss();
		}
	}

	/**
	 * 显示删除对话框
	 */
	public static void showDeleteDialog(Context context,
			LYDialogListener listener) {
		dismissUpgradeDialog();
		sDeleteDialog = new TextViewDialog2(context);
		sDeleteDialog.setTitle(R.string.dialog_delete_title);
		sDeleteDialog.setNegativeButton(R.string.dialog_cancel, null);
		sDeleteDialog.setPositiveButton(R.string.dialog_confirm, listener);
		sDeleteDialog.createDialog().show();
	}

	/**
	 * 显示修改昵称框
	 *
	 * @param nickname 初始文本内容
	 */
	public static void showNicknameDialog(Context context, LYDialogListener listener, String nickname) {
		nicknameDialog = new EditTextDialog(context);
		nicknameDialog.setTitle(R.string.nickname_dialog_title);
		// The length filter caps the nickname at 8 characters and replaces any filters the
		// EditText had.
		nicknameDialog.setMaxLength(8);
		nicknameDialog.setEditTxtHint(R.string.nickname_dialog_hint);
		if (!TextUtils.isEmpty(nickname)) {
			nicknameDialog.setEdittextContent(nickname);
		}
		nicknameDialog.setPositiveButton(R.string.dialog_confirm, listener);
		nicknameDialog.createDialog().show();
		// The 100 ms delay runs on the Timer's thread. The task reads the static field, so a
		// second nickname dialog opened within that time gets the keyboard instead.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				nicknameDialog.showKeyboard();
			}
		}, 100);
	}

	/**
	 * 显示修改年龄框
	 * @param age 初始文本内容
     */
	public static void showAgeDialog(Context context, LYDialogListener listener, String age) {
		ageDialog = new EditTextDialog(context);
		ageDialog.setTitle(R.string.age_dialog_title);
		ageDialog.setEditTxtHint(R.string.age_dialog_hint);
		// An age of "0" or less leaves the field empty so the hint shows. Text that is not a
		// number makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(age) && Integer.valueOf(age) > 0) {
			ageDialog.setEdittextContent(age);
		}
		ageDialog.setPositiveButton(R.string.dialog_confirm, listener);
		ageDialog.createDialog().show();
		// Switches the field to numeric input of at most 3 digits after the dialog is shown.
		ageDialog.setAgeMode();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				ageDialog.showKeyboard();
			}
		}, 100);
	}

	/**
	 * 显示提现提醒框
	 */
	public static void showCashPromptDialog(Context context, LYDialogListener listener, String str, String title) {
		cashPromptDialog = new CashPromptDialog(context);
		// An empty title or button text keeps whatever the layout defines.
		if(!TextUtils.isEmpty(title)) {
			cashPromptDialog.setTitle(title);
		}
		if(!TextUtils.isEmpty(str)) {
			cashPromptDialog.setPositiveText(str);
		}
		cashPromptDialog.setPositiveButton(listener);
		cashPromptDialog.createDialog().show();
	}

	/**
	 * 显示提现框
     */
	public static void showWithdrawCashDialog(Context context, LYDialogListener listener, String account) {
		withdrawCashDialog = new WithdrawCashDialog(context);
		// The account string is handed to the dialog as is; this helper does not check it.
		withdrawCashDialog.setAccount(account);
		withdrawCashDialog.setPositiveButton(listener);
		withdrawCashDialog.createDialog().show();
	}

	/**
	 * 显示广告框
	 */
	public static void showScreenAdDialog(Context context, LYDialogListener listener, String url) {
		screenAdDialog = new ScreenAdDialog(context, url);
		screenAdDialog.setPositiveButton(listener);
		screenAdDialog.createDialog().show();
	}
}
