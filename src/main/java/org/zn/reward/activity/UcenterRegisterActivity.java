/*
 * A phone-number registration screen: the user enters a number, asks for an SMS code, types the
 * four-character code and submits. initView binds every view and attaches the shared watchers and
 * click listener. Edits to the number and code fields, and toggles of the notice checkbox, rerun
 * checkValid to restyle the register button. Register clicks go through checkCode and then
 * register, which sends the number and code, stores the returned bean on success and hands a
 * result back to the caller. onCreate must bind the views before showKeyboard's delayed focus
 * request reaches the account field.
 */
package org.zn.reward.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Timer;
import java.util.TimerTask;

import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.fragment.UserFragment;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.CheckUtils;
import org.zn.reward.utils.TimeCount;
import org.zn.reward.utils.ToastN;

public class UcenterRegisterActivity extends BaseActivity {

	/**
	 * obtainIdentify and checkCode both compare the trimmed number against this length. For
	 * example, " 13800000000 " trims to 11 characters and passes, while a 10-digit entry gets the
	 * number-error toast.
	 */
	public static final int PHONE_NUMBER_LENGTH = 11;
	/**
	 * The trimmed code must have exactly this many characters: "1234" passes, while "123" or
	 * "12345" keep the button in the invalid style and make checkCode stop with a toast.
	 */
	public static final int IDENTIFY_CODE_LENGTH = 4;
	/**
	 * Passed to TimeCount in milliseconds, so 60 * 1000 = 60000.
	 */
	public static final int ONE_MINUTE = 60 * 1000;

	private CheckBox checkNotice;
	private EditText account, identifyCode, inviteCode;
	private ImageView accountClear, identifyCodeClear, inviteCodeClear;
	private TextView notice, register, obtainIdentify, app_bar_title;
	private LinearLayout back,identifying_code_layout;
	private RelativeLayout account_layout,invite_code_layout;
	private Context context;
	/**
	 * Starts true, and checkNotice flips it and then sets the checkbox to match. checkValid reads
	 * this flag, while checkCode reads the checkbox itself.
	 */
	private boolean noticeIsChecked = true;

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar.statusBarDarkFont(true, 0.2f).init();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.ucenter_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView has to run first, because the delayed handler in showKeyboard focuses the
		// account field that it binds.
		initView();
		showKeyboard();
	}

	@Override
	public void initView() {
		context = this;
		canSlipFinish = true;

		account_layout = findViewById(R.id.account_layout);
		identifying_code_layout = findViewById(R.id.identifying_code_layout);
		invite_code_layout = findViewById(R.id.invite_code_layout);
		register = (TextView) findViewById(R.id.register);
		obtainIdentify = (TextView) findViewById(R.id.obtain_identify);
		notice = (TextView) findViewById(R.id.notice_suffix);
		account = (EditText) findViewById(R.id.account_edittext);
		identifyCode = (EditText) findViewById(R.id.identifying_et);
		inviteCode = (EditText) findViewById(R.id.invite_code_edittext);
		back = (LinearLayout) findViewById(R.id.app_bar_title_parent);
		accountClear = (ImageView) findViewById(R.id.account_clear);
		identifyCodeClear = (ImageView) findViewById(R.id.identifying_clear);
		inviteCodeClear = (ImageView) findViewById(R.id.invite_code_clear);
		checkNotice = findViewById(R.id.show_notice);
		app_bar_title = (TextView) findViewById(R.id.app_bar_title);
		app_bar_title.setText(R.string.ucenter_register);
		findViewById(R.id.line).setVisibility(View.GONE);


		// The account and code watchers rerun checkValid on every edit. The invite watcher only
		// toggles its clear icon, so the invite code never affects the button style.
		account.addTextChangedListener(watcherAccount);
		identifyCode.addTextChangedListener(watcherIdentify);
		inviteCode.addTextChangedListener(watcherInvite);
		notice.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		obtainIdentify.setOnClickListener(onClickListener);
		checkNotice.setOnClickListener(onClickListener);
		register.setOnClickListener(onClickListener);
		accountClear.setOnClickListener(onClickListener);
		identifyCodeClear.setOnClickListener(onClickListener);
		inviteCodeClear.setOnClickListener(onClickListener);

		// Each field's focus changes swap the background of its surrounding layout through setBg.
		account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setBg(account_layout,hasFocus);
			}
		});

		identifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setBg(identifying_code_layout,hasFocus);
			}
		});

		inviteCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setBg(invite_code_layout,hasFocus);
			}
		});
	}

	/**
	 * Chooses the focused input background when has is true and the normal one otherwise.
	 */
	private void setBg(View view, boolean has) {
		if(has) {
			view.setBackgroundResource(R.drawable.ucenter_login_input_bg_focus);
		} else {
			view.setBackgroundResource(R.drawable.ucenter_login_input_bg);
		}
	}

	private TextWatcher watcherAccount = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The field already holds the new text when onTextChanged runs, so checkValid sees the
			// edit just made.
			checkValid();
			if (s != null && s.length() > 0) {
				accountClear.setVisibility(View.VISIBLE);
			} else {
				accountClear.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void enterNoticeActivity() {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title_key",
				getResources().getString(R.string.ucenter_login_notice_title));
		intent.setData(Uri
				.parse("http://h5.reward-app.example/h5/agreement.html"));
		startActivity(intent);
	}

	private TextWatcher watcherIdentify = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			checkValid();
			if (s != null && s.length() > 0) {
				identifyCodeClear.setVisibility(View.VISIBLE);
			} else {
				identifyCodeClear.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher watcherInvite = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (s != null && s.length() > 0) {
				inviteCodeClear.setVisibility(View.VISIBLE);
			} else {
				inviteCodeClear.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * Only restyles the register button and never disables it, so taps still reach checkCode,
	 * which repeats the checks with toasts. For example, a number accepted by CheckUtils.isMobile,
	 * the code "1234" and a set notice flag give the valid selector; the code "123" gives the
	 * invalid background.
	 */
	private void checkValid() {
		boolean valid;
		String num = account.getText().toString().trim();
		boolean accountIsValid = CheckUtils.isMobile(num);
		String code = identifyCode.getText().toString().trim();
		boolean codeIsValid = !TextUtils.isEmpty(code)
				&& code.length() == IDENTIFY_CODE_LENGTH;

		valid = accountIsValid && codeIsValid && noticeIsChecked;
		if (valid) {
			register.setBackgroundResource(R.drawable.login_valid_selector);
		} else {
			register.setBackgroundResource(R.drawable.login_invalid_bg);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A single listener serves every clickable view and picks the action by view id.
			switch (v.getId()) {
				case R.id.account_clear:
					clearEdittext(account);
					break;
				case R.id.identifying_clear:
					clearEdittext(identifyCode);
					break;
				case R.id.invite_code_clear:
					clearEdittext(inviteCode);
					break;

				case R.id.obtain_identify:
					obtainIdentify();
					break;

				case R.id.show_notice:
					checkNotice();
					// The notice flag is one of the three validity conditions, so the button style
					// is recomputed right after the toggle.
					checkValid();
					break;
				case R.id.notice_suffix:
					enterNoticeActivity();
					break;
				case R.id.register:
					checkCode();
					break;
				case R.id.app_bar_title_parent:
					// Hides the soft keyboard from whichever field has focus, then closes the
					// screen without setting a result.
					hideKeyboard();
					UcenterRegisterActivity.this.finish();
					break;
			}

		}
	};

	/**
	 * Checks only that the number is non-empty and 11 characters long, not the CheckUtils.isMobile
	 * test that checkValid uses, and then checks the network. Any failure shows a toast and sends
	 * no request.
	 */
	private void obtainIdentify() {
		String num = account.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			makeTextShort(context, R.string.sms_no_num_toast);
			return;
		}
		if (num.length() != PHONE_NUMBER_LENGTH) {
			makeTextShort(context, R.string.sms_num_error_toast);
			return;
		}
		if(!NetWorkUtils.getInstance().isAvailable(this)) {
			ToastN.showNormalToast(this,R.string.no_net_title);
			return;
		}
		// Moves the cursor to the code field so the user can type the code next.
		identifyCode.requestFocus();
		NetInterfaceManager_reward.getInstance().requestSendSMS(
				new Response.Listener() {
					@Override
					public void onResponse(Object respose) {
						// The response is cast to a String and shown as a short toast. The error
						// listener is empty, so a failed send shows nothing.
						String msg = (String) respose;
						showToast(msg);
					}

					public void showToast(String text) {
						makeTextShort(context, text);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg) {
						
					}
				}, num);

		// The countdown starts as soon as the request is queued, whatever its outcome. It gets the
		// obtainIdentify view, 60000 ms and 1.
		TimeCount tc = new TimeCount(obtainIdentify, ONE_MINUTE,
				1, context);
		tc.start();

	}

	private void checkNotice() {
		noticeIsChecked = !noticeIsChecked;
		checkNotice.setChecked(noticeIsChecked);
	}

	/**
	 * Checks run in this order: empty number, number length, code length, notice checkbox. The
	 * first failure shows a toast and returns. The loading dialog opens only after all checks
	 * pass, and both listeners in register dismiss it.
	 */
	private void checkCode() {
		String num = account.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			makeTextShort(context, R.string.sms_no_num_toast);
			return;
		}
		if (num.length() != PHONE_NUMBER_LENGTH) {
			makeTextShort(context, R.string.sms_num_error_toast);
			return;
		}
		String code = identifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)
				|| code.length() != IDENTIFY_CODE_LENGTH) {
			makeTextShort(context, R.string.sms_code_error_2);
			return;
		}
		if (!checkNotice.isChecked()) {
			makeTextShort(context, R.string.sms_code_error_3);
			return;
		}
		showLoadingDialog();
		register();

	}

	private void clearEdittext(EditText edt) {
		// Setting null empties the field and fires its watcher, which hides the clear icon and,
		// for the number and code fields, rechecks validity.
		edt.setText(null);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Gives the button its starting style once the window is attached, before any typing has
		// happened.
		checkValid();
	}

	/**
	 * Sends the trimmed number and code; the invite code is not passed. Success requires the
	 * bean's msg to equal exactly "success". In that case the bean is saved under
	 * "UcenterBean_Data", the result is set and the screen closes. Any other msg is shown as a
	 * toast, and the screen stays open.
	 */
	private void register() {
		NetInterfaceManager_reward.getInstance().requestRegister(
				new Response.Listener() {
					@Override
					public void onResponse(Object respose) {
						UcenterBean bean = (UcenterBean) respose;
						handleRegisterResult(bean);
					}

					public void handleRegisterResult(UcenterBean bean) {
						dismissLoadingDialog();
						String msg = bean.getMsg();
						if("success".equals(msg)) {
							makeTextShort(context, R.string.login_success);
							BeanUtil.getInstance().saveBean(bean, "UcenterBean_Data");
							Intent intent = new Intent();
							// The caller sees RESULT_CODE_REGISTER with an empty intent.
							setResult(UserFragment.RESULT_CODE_REGISTER,intent);
							UcenterRegisterActivity.this.finish();
						} else {
							makeTextShort(context, msg);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg) {
						// A network error only dismisses the dialog, with no toast, so the user
						// can tap register again.
						dismissLoadingDialog();
					}
				}, account.getText().toString().trim(), identifyCode.getText()
						.toString().trim());
	}

	public static final int WHAT_OPEN_KEYBOARD = 200;

	/**
	 * TimerTask runs on the Timer's own thread after 100 ms. It only posts a message, and the
	 * handler then touches the views on the thread that created it.
	 */
	public void showKeyboard() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handlerKeyboard.sendEmptyMessage(WHAT_OPEN_KEYBOARD);
			}
		}, 100);
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerKeyboard = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Makes the account field focusable, focuses it and then asks the input method to show
			// the keyboard for it.
			if (msg.what == WHAT_OPEN_KEYBOARD) {
				if (account != null) {
					account.setFocusable(true);
					account.setFocusableInTouchMode(true);
					account.requestFocus();
					InputMethodManager manager = (InputMethodManager)UcenterRegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.showSoftInput(account, 0);
				}
			}
		}
	};

	/**
	 * Checks account, then the code field, then the invite field, and hides the keyboard using the
	 * window token of the first one that has focus. If none has focus, nothing is hidden.
	 */
	public void hideKeyboard() {
		if(account != null && account.hasFocus()) {
			hideInput(account);
		} else if(identifyCode != null && identifyCode.hasFocus()) {
			hideInput(identifyCode);
		} else if(inviteCode != null && inviteCode.hasFocus()){
			hideInput(inviteCode);
		}
	}

	private void hideInput(View view) {
		((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
