/*
 * Withdrawal screen that turns gold into a cash payout of one of five fixed amounts. On creation
 * it shows the gold from the cached user bean and sends two requests: a score refresh that
 * rewrites gold and score in the bean, and a query that decides whether the 1-unit amount may be
 * taken now. The user picks an amount tile and enters an account. The pay button runs a chain of
 * checks, and a confirm dialog then sends the withdrawal request. A successful reply deducts the
 * amount locally and saves the bean again.
 */
package org.zn.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigDecimal;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.bean.WithdrawCashBean;
import org.zn.reward.dialog.DialogUtil;
import org.zn.reward.dialog.LYDialogListener;
import org.zn.reward.net.NetInterfaceManager_reward;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.utils.UserUtil;

public class CashActivity extends BaseActivity {

    private final String TAG = CashActivity.class.getSimpleName();

    /**
     * The five payout amounts; each is both the value sent in the withdrawal request and the key
     * updateState switches on.
     */
    private static final int CASH_VALUE_1 = 1;
    private static final int CASH_VALUE_30 = 30;
    private static final int CASH_VALUE_50 = 50;
    private static final int CASH_VALUE_100 = 100;
    private static final int CASH_VALUE_500 = 500;

    /**
     * Values for cashOneState, set from the can-cash reply: 0 allows the 1-unit payout, 1 means it
     * opens after leftDays more days, 2 means it is refused with no day count.
     */
    private static final int canCash = 0;
    private static final int cannotCash_1 = 1;
    private static final int cannotCash_2 = 2;

    /**
     * The server sends these flags as strings, so replies are compared with VALUE_TRUE rather than
     * parsed.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mCashDetails;

    private View account_layout;
    private EditText account;
    private ImageView accountClear;
    private TextView cashGold;
    private TextView cash_tv1;
    private TextView cash_tv30;
    private TextView cash_tv50;
    private TextView cash_tv100;
    private TextView cash_tv500;
    private View cash_1_des_layout;
    private TextView cashPay;



    /**
     * Shared by the can-cash query and the withdrawal request. It closes the loading dialog and
     * shows the cash-failed toast, whichever of the two failed.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoadingDialog();
            ToastN.showNormalToast(context, R.string.cash_failed);
        }
    };


    /**
     * Defaults to 0, equal to canCash, so until the can-cash reply arrives a 1-unit pick goes
     * straight to the confirm dialog.
     */
    private int cashOneState;
    private int leftDays;
    private Context context;
    /**
     * Balance that the withdrawal checks compare against; set by setGoldValue and lowered after a
     * successful payout.
     */
    private double goldValue;
    /**
     * Amount currently selected; it is 0 while none is, and handlerWithdrawCash treats 0 as no
     * selection.
     */
    private int mCashValue;
    private UcenterBean mUcenterBean;

    Response.Listener cashPayListener = new Response.Listener() {

        @Override
        public void onResponse(Object response) {
            handleCashPayResponse((WithdrawCashBean) response);
        }

        private void handleCashPayResponse(WithdrawCashBean bean) {

            dismissLoadingDialog();

            // Success only when data equals VALUE_TRUE; a null bean or any other data takes the
            // failure branch.
            if (bean != null && VALUE_TRUE.equals(bean.getData())) {

                String string = getString(R.string.cash_success, Integer.toString(mCashValue));

                ToastN.showNormalToast(context, string);

                // The deduction starts from the bean's gold, not from goldValue, and goes through
                // sub for decimal subtraction. Example: gold 120.5 and amount 100 give 20.5, which
                // is stored in the bean, saved to the cache and shown.
                goldValue = sub(mUcenterBean.getUserGold(), mCashValue);
                mUcenterBean.setUserGold(goldValue);

                BeanUtil.getInstance().saveBean(mUcenterBean, "UcenterBean_Data");

                cashGold.setText(String.valueOf(goldValue));

                // Clearing the amount means the next pay tap asks for a new selection instead of
                // repeating the payout.
                mCashValue = 0;

                Statistics.onEvent(CashActivity.this,"drawgold_success");
            } else {

                // A server message, when present, is shown instead of the generic failure text.
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastN.showNormalToast(context, bean.getMsg());
                    return;
                }

                ToastN.showNormalToast(context, R.string.cash_failed);
            }
        }
    };


    Response.Listener canCashPayListener = new Response.Listener() {

        @Override
        public void onResponse(Object response) {

            handleCanCashResponse((WithdrawCashBean) response);
        }

        private void handleCanCashResponse(WithdrawCashBean bean) {


            // Example: canCash false with leftDays 3 sets cannotCash_1 and keeps 3 for the prompt;
            // canCash false with leftDays 0 sets cannotCash_2.
            if (VALUE_TRUE.equals(bean.getCanCash())) {

                cashOneState = canCash;
            } else {

                if (bean.getLeftDays() > 0) {

                    leftDays = bean.getLeftDays();
                    cashOneState = cannotCash_1;
                } else {

                    cashOneState = cannotCash_2;
                }

            }
        }
    };

    /**
     * Shows the clear icon only while the account field holds text, and hides it again once the
     * field is emptied, including by the clear icon itself.
     */
    private TextWatcher watcherAccount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            if (sequence != null && sequence.length() > 0) {
                accountClear.setVisibility(View.VISIBLE);
            } else {
                accountClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ucenter_cash_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {

        // The listeners read context when they fire, so it must be set here before any click or
        // network reply.
        context = this;
        canSlipFinish=true;
        mTitle = (TextView) findViewById(R.id.app_bar_title);
        mCashDetails = (TextView) findViewById(R.id.app_bar_cash_detail);

        mTitle.setText(R.string.cash);
        mCashDetails.setText(R.string.cash_details);

        mBack = (LinearLayout) findViewById(R.id.app_bar_title_parent);
        cashGold = (TextView) findViewById(R.id.cash_gold);
        cash_tv1 = (TextView) findViewById(R.id.cash_value_1);
        cash_tv30 = (TextView) findViewById(R.id.cash_value_30);
        cash_tv50 = (TextView) findViewById(R.id.cash_value_50);
        cash_tv100 = (TextView) findViewById(R.id.cash_value_100);
        cash_tv500 = (TextView) findViewById(R.id.cash_value_500);

        account_layout = findViewById(R.id.account_layout);
        cash_1_des_layout = findViewById(R.id.cash_1_value_layout);
        account = (EditText) findViewById(R.id.account_edittext);
        accountClear = (ImageView) findViewById(R.id.account_clear);
        cashPay = (TextView) findViewById(R.id.cash_ok);


        // Swaps the account box background between its focused and normal drawables as focus
        // moves.
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setBg(account_layout, hasFocus);
            }
        });

        account.addTextChangedListener(watcherAccount);

        mBack.setOnClickListener(clickListener);
        cash_tv1.setOnClickListener(clickListener);
        cash_tv30.setOnClickListener(clickListener);
        cash_tv50.setOnClickListener(clickListener);
        cash_tv100.setOnClickListener(clickListener);
        cash_tv500.setOnClickListener(clickListener);
        accountClear.setOnClickListener(clickListener);
        mCashDetails.setOnClickListener(clickListener);
        cashPay.setOnClickListener(clickListener);

    }

    /**
     * Order matters: initGold loads mUcenterBean, which setGoldValue and initCanCashPay both read.
     * The setGoldValue call here uses the cached gold; the score reply calls it again with the
     * server value.
     */
    private void initData() {
        initGold();

        setGoldValue();
        initCanCashPay();
    }

    private void initGold() {
        // The bean comes from a local cache under the UcenterBean_Data key, the same key that
        // every save in this class writes back to.
        mUcenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        cashGold.setText(UserUtil.getInstance().subZeroAndDot(mUcenterBean.getUserGold()));

        NetInterfaceManager_reward.getInstance().requestScore(new Response.Listener() {

            @Override
            public void onResponse(Object response) {

                handleScoreResponse((ScoreBean) response);
            }

            private void handleScoreResponse(ScoreBean bean) {

                int code = bean.getCode();
                // Any of these four codes means the session is no longer valid: the user is told
                // to log in again, and the cached bean and the shown gold stay as they were.
                boolean isLoginOutValue = code == UserUtil.USER_NOT_EXIST
                        || code == UserUtil.TOKEN_NOT_EXIST
                        || code == UserUtil.REFRESH_TOKEN_NOT_EXIST
                        || code == UserUtil.TOKEN_OUT_DATE;

                if (isLoginOutValue) {

                    ToastN.showNormalToast(context, R.string.relogin);
                } else {

                    // Score and gold from the reply overwrite the cached values before the bean is
                    // saved; until a successful reply arrives, the cached gold stays on screen.
                    double score = bean.getScore();
                    mUcenterBean.setUserScore(score);

                    double userGold = bean.getGold();
                    mUcenterBean.setUserGold(userGold);

                    // goldValue, which the withdrawal checks use, is refreshed from this reply
                    // through setGoldValue along with the text.
                    setGoldValue();
                    cashGold.setText(UserUtil.getInstance().subZeroAndDot(userGold));

                    BeanUtil.getInstance().saveBean(mUcenterBean, "UcenterBean_Data");
                }
            }
        }, null, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken());
    }

    /**
     * Clamps zero or negative gold to 0. For example, a cached -5 gives goldValue 0, so any
     * selected amount leads to the insufficient-funds dialog.
     */
    private void setGoldValue() {
        if (mUcenterBean.getUserGold() <= 0) {

            goldValue = 0;
        } else {

            goldValue = mUcenterBean.getUserGold();
        }
    }

    private void initCanCashPay() {
        NetInterfaceManager_reward.getInstance().postCanCashPay(canCashPayListener, errorListener, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken());
    }

    /**
     * Shows the note tied to the 1-unit tile only while that tile is chosen; each of the other
     * tiles hides it.
     */
    private void hadlerCash1Des(boolean show) {

        if (show) {
            cash_1_des_layout.setVisibility(View.VISIBLE);
        } else {

            cash_1_des_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.app_bar_title_parent:

                    finish();
                    break;

                case R.id.app_bar_cash_detail:

                    Intent intent = new Intent(context, CashDetailActivity.class);
                    startActivity(intent);
                    Statistics.onEvent(getBaseContext(), "drawgold_list_click");

                    break;

                case R.id.cash_ok:

                    handlerWithdrawCash();

                    break;

                case R.id.account_clear:

                    clearEdittext(account);

                    break;

                case R.id.cash_value_1:

                    updateState(CASH_VALUE_1);
                    hadlerCash1Des(true);
                    break;

                case R.id.cash_value_30:

                    updateState(CASH_VALUE_30);
                    hadlerCash1Des(false);
                    break;

                case R.id.cash_value_50:

                    updateState(CASH_VALUE_50);
                    hadlerCash1Des(false);
                    break;

                case R.id.cash_value_100:

                    updateState(CASH_VALUE_100);
                    hadlerCash1Des(false);
                    break;

                case R.id.cash_value_500:

                    updateState(CASH_VALUE_500);
                    hadlerCash1Des(false);
                    break;

                default:

                    break;
            }
        }
    };

    /**
     * The checks run in order and stop at the first failure: an amount must be picked, the account
     * field must not be empty, goldValue must cover the amount, and for the 1-unit amount
     * cashOneState must allow it. Only then does the confirm dialog open. Example: goldValue 25
     * with 30 selected shows the insufficient-funds dialog; with 1 selected and cannotCash_1 at 3
     * days, the prompt shows 3.
     */
    private void handlerWithdrawCash() {

        if (mCashValue == 0) {

            DialogUtil.showCashPromptDialog(context, null, null, context.getResources().getString(R.string.cash_selected));
        } else {

            if (TextUtils.isEmpty(account.getText())) {

                DialogUtil.showCashPromptDialog(context, null, null, context.getResources().getString(R.string.cash_pay_hint));
            } else {

                if (goldValue < mCashValue) {

                    String[] stringId = new String[2];
                    stringId[0] = context.getResources().getString(R.string.not_sufficient_funds_btn);
                    stringId[1] = context.getResources().getString(R.string.not_sufficient_funds);

                    DialogUtil.showCashPromptDialog(context, notSufficientFoundsListener, stringId[0], stringId[1]);
                } else {

                    if (mCashValue == CASH_VALUE_1) {

                        if (cashOneState == cannotCash_1) {

                            String[] stringId = new String[2];
                            stringId[0] = context.getResources().getString(R.string.cash_one_prompt_1, String.valueOf(leftDays));

                            DialogUtil.showCashPromptDialog(context, null, null, stringId[0]);
                        } else if (cashOneState == cannotCash_2) {

                            DialogUtil.showCashPromptDialog(context, null, null, context.getResources().getString(R.string.cash_one_prompt_2));
                        } else {

                            DialogUtil.showWithdrawCashDialog(context, lyDialogListener, account.getText().toString());
                        }
                    } else {

                        DialogUtil.showWithdrawCashDialog(context, lyDialogListener, account.getText().toString());
                    }
                }

            }

        }
    }

    /**
     * Button of the insufficient-funds dialog. It opens the task web page in WebViewActivity, with
     * the string from addOpenId appended as the query.
     */
    LYDialogListener notSufficientFoundsListener = new LYDialogListener() {
        @Override
        public void onClick(View view) {
            super.onClick(view);

            String parme = UserUtil.getInstance().addOpenId();

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_key", getResources().getString(R.string.user_task_title));
            intent.setData(Uri.parse("https://h5.rewardapp.example/h5/task.html?" + parme));
            startActivity(intent);
        }
    };

    /**
     * Confirm button of the withdrawal dialog; this is the only path that reaches cashPay.
     */
    LYDialogListener lyDialogListener = new LYDialogListener() {

        @Override
        public void onClick(View view) {
            super.onClick(view);

            cashPay();
        }
    };

    /**
     * The loading dialog shown here is closed by cashPayListener or errorListener. The account
     * text is read again at send time, so the request carries whatever the field holds when the
     * user confirms.
     */
    private void cashPay() {

        showLoadingDialog();

        NetInterfaceManager_reward.getInstance().postCashPay(cashPayListener, errorListener, mUcenterBean.getOpenId(), mUcenterBean.getAccessToken(), account.getText().toString(), mCashValue);
    }

    private void clearEdittext(EditText editText) {

        editText.setText(null);
    }

    private void setBg(View v, boolean hasFocus) {

        if (hasFocus) {

            v.setBackgroundResource(R.drawable.ucenter_login_input_bg_focus);
        } else {

            v.setBackgroundResource(R.drawable.ucenter_login_input_bg);
        }
    }

    /**
     * Keeps exactly one tile activated and stores its amount; a value outside the five constants
     * changes nothing.
     */
    private void updateState(int value) {

        switch (value) {

            case CASH_VALUE_1:

                mCashValue = CASH_VALUE_1;
                cash_tv1.setActivated(true);
                cash_tv30.setActivated(false);
                cash_tv50.setActivated(false);
                cash_tv100.setActivated(false);
                cash_tv500.setActivated(false);

                break;

            case CASH_VALUE_30:

                mCashValue = CASH_VALUE_30;
                cash_tv1.setActivated(false);
                cash_tv30.setActivated(true);
                cash_tv50.setActivated(false);
                cash_tv100.setActivated(false);
                cash_tv500.setActivated(false);

                break;

            case CASH_VALUE_50:

                mCashValue = CASH_VALUE_50;
                cash_tv1.setActivated(false);
                cash_tv30.setActivated(false);
                cash_tv50.setActivated(true);
                cash_tv100.setActivated(false);
                cash_tv500.setActivated(false);

                break;

            case CASH_VALUE_100:

                mCashValue = CASH_VALUE_100;
                cash_tv1.setActivated(false);
                cash_tv30.setActivated(false);
                cash_tv50.setActivated(false);
                cash_tv100.setActivated(true);
                cash_tv500.setActivated(false);

                break;

            case CASH_VALUE_500:

                mCashValue = CASH_VALUE_500;
                cash_tv1.setActivated(false);
                cash_tv30.setActivated(false);
                cash_tv50.setActivated(false);
                cash_tv100.setActivated(false);
                cash_tv500.setActivated(true);

                break;
        }
    }

    /**
     * Converts each double through Double.toString, so the subtraction works on their short
     * decimal forms and the result is turned back into a double. For example, 0.3 minus 0.1 gives
     * exactly 0.2 here, where plain double arithmetic does not.
     */
    public static double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }
}
