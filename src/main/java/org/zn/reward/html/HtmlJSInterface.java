/*
 * Bridges a WebView page to native app actions. JavaScript calls onH5Event to report statistics,
 * task to request an action by numeric type, and toCash to open the cash screen. task packs its
 * arguments into a Message for mHandler, whose switch opens detail or home screens, shares invite
 * or income links, or turns on the floating window. The floating-window path checks overlay
 * permission and either starts FloatWindowService or sends the user to system settings, leaving
 * the score on the host activity's intent for when control returns. Screen actions use the host
 * Activity given at construction.
 */
package org.zn.reward.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.FloatWindowService;
import org.zn.reward.R;
import org.zn.reward.activity.HomeActivity;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.share.ShareManager;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;
import org.zn.reward.utils.UserUtil;

public class HtmlJSInterface {
    private static final String Tag = "HtmlStatisticJSInterface";

    public static final String DESCRIPTION = "description";
    public static final String SCORE = "score";
    /**
     * Also sent to UserUtil.postFloatWindowTask as the id of the floating-window task once the
     * window has been started.
     */
    public static final int JS_TYPE_FLOAT = 11;
    public static final String INVITECODE = "invitecode";
    public static final String JSHANDLE_HTML = "HtmlJSInterface";
    private static final String JS_API_NIGHT_MODE_OFF = "jsApi/nightmodeoff.js";
    /**
     * Private type codes are the values the page passes as task's type argument; mHandler's switch
     * matches on them, and any other value falls through to default and does nothing.
     */
    private static final int JS_TYPE_BIND_WEBCHAT = 7;
    private static final int JS_TYPE_INFO = 8;
    private static final int JS_TYPE_BIND_PAY = 9;
    private static final int JS_TYPE_APPRENTICE = 10;
    private static final int JS_TYPE_INCOME = 12;
    private static final int JS_OPEN_RECOMMEND = 13;
    private static final int JS_OPEN_APP = 14;
    private static final int TASK = 201;

    /**
     * Used as the context and launcher for every screen, service and share dialog; handler cases
     * check it for null before most uses.
     */
    private Activity hostActivity;

    public HtmlJSInterface(Activity mActivity) {
        this.hostActivity = mActivity;
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String description = msg.getData().getString(DESCRIPTION);
            // task always puts SCORE into the bundle, so this is the page's value; getInt would
            // give 0 only if the key were absent.
            int score = msg.getData().getInt(SCORE);
            Intent intent;
            switch (msg.what) {
                // Codes 7, 8 and 9 all lead to the same detail screen.
                case JS_TYPE_BIND_WEBCHAT:
                    if (hostActivity != null) {
                        UserUtil.getInstance().enterDetailActivity(hostActivity);
                    }
                    break;
                case JS_TYPE_INFO:
                    if (hostActivity != null) {
                        UserUtil.getInstance().enterDetailActivity(hostActivity);
                    }
                    break;
                case JS_TYPE_BIND_PAY:
                    if (hostActivity != null) {
                        UserUtil.getInstance().enterDetailActivity(hostActivity);
                    }
                    break;
                case JS_TYPE_APPRENTICE:
                    shareInvite();
                    break;
                // The score travels on into openFloatWindowPage so it survives the trip to the
                // permission screen.
                case JS_TYPE_FLOAT:
                    if (hostActivity != null) {
                        handlerFloatWindow(score);
                    }
                    break;
                case JS_TYPE_INCOME:
                    shareIncome(JS_TYPE_INCOME);
                    break;
                // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a
                // new one. The extra tells it which section to open, and finishing the host closes
                // the web page behind it.
                case JS_OPEN_RECOMMEND:
                    if (hostActivity != null) {
                        intent = new Intent(hostActivity, HomeActivity.class);
                        intent.putExtra("open_recommend", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        hostActivity.startActivityForResult(intent, 30000);
                        hostActivity.finish();
                    }
                    break;
                case JS_OPEN_APP:
                    if (hostActivity != null) {
                        intent = new Intent(hostActivity, HomeActivity.class);
                        intent.putExtra("open_app", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        hostActivity.startActivityForResult(intent, 30000);
                        hostActivity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * From Android M the overlay grant is read with Settings.canDrawOverlays; older releases ask
     * UserUtil.getAppOps instead. In both branches a grant goes to openFloatWindowSuccess and a
     * refusal goes to openFloatWindowPage.
     */
    private void handlerFloatWindow(int score) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(hostActivity)) {
                openFloatWindowSuccess();
            } else {
                openFloatWindowPage(score);
            }
        } else {
            if (UserUtil.getInstance().getAppOps(hostActivity)) {
                openFloatWindowSuccess();
            } else {
                openFloatWindowPage(score);
            }
        }
    }

    /**
     * Starts the floating window service, records the task against JS_TYPE_FLOAT and confirms with
     * a toast. It is reached only after a permission check passes.
     */
    private void openFloatWindowSuccess() {
        Intent openFloatIntent = new Intent(hostActivity, FloatWindowService.class);
        hostActivity.startService(openFloatIntent);
        UserUtil.getInstance().postFloatWindowTask(JS_TYPE_FLOAT);
        ToastN.showNormalToast(hostActivity, R.string.floated);
    }

    private void openFloatWindowPage(int score) {
        // The settings screen returns no data, so the score is kept on the host's intent; request
        // code CODE_OVERLAY_ASSIST is how the host's onActivityResult tells this return apart.
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        // The "package:" URI points the settings screen at this app's own entry.
        Intent intent = new Intent(action, Uri.parse("package:" + hostActivity.getPackageName()));
        hostActivity.getIntent().putExtra(SCORE, score);
        hostActivity.startActivityForResult(intent, HomeActivity.CODE_OVERLAY_ASSIST);//跳转获取权限页面
    }

    /**
     * Reports a page event to Statistics. A non-empty label selects the two-argument or
     * three-argument form. Calls whose Attributes string is non-empty send nothing, and any
     * exception is logged rather than thrown back to the page.
     */
    @JavascriptInterface
    public void onH5Event(String Event, String label, String Attributes) {
        try {
            if (TextUtils.isEmpty(Attributes)) {
                if (TextUtils.isEmpty(label)) {
                    Statistics.onEvent(BaseApplicationLike.getInstance(), Event);
                } else {
                    Statistics.onEvent(BaseApplicationLike.getInstance(), Event, label);
                }
            }
        } catch (Exception e) {
            Log.d(Tag, "HtmlStatisticJSInterface----onH5Event e : " + e);
        }
    }

    /**
     * Called from page script; builds a Message whose what is the type code and whose bundle
     * carries description and score, then queues it on mHandler.
     */
    @JavascriptInterface
    public void task(int type, String description, int score) {
        Log.d(Tag, "HtmlStatisticJSInterface----task type : " + type + "; description = " + description + "; score = " + score);
        Message msg = new Message();
        msg.what = type;
        Bundle b = new Bundle();
        b.putString(DESCRIPTION, description);
        b.putInt(SCORE, score);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    /**
     * Opens the cash screen directly, without going through mHandler.
     */
    @JavascriptInterface
    public void toCash() {
        if (hostActivity != null) {
            UserUtil.getInstance().enterCashActivity(hostActivity);
        }
    }

    /**
     * Acts only for a logged-in user whose cached UcenterBean has an invite code. The share link
     * carries the user's open id and invite code as query parameters, and type is passed on to
     * showShare2 with the open id and access token.
     */
    private void shareIncome(int type) {
        if (UserUtil.getInstance().isLogin()) {
            UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            if (!TextUtils.isEmpty(bean.getInvitecode())) {
                StringBuffer sb = new StringBuffer();
                sb.append("http://h5.reward.example/h5/share.html?type=reg")
                        .append("&").append("open_id").append("=").append(bean.getOpenId())
                        .append("&").append(INVITECODE).append("=").append(bean.getInvitecode());
                // Default amount shown in the share text. For example, a user score of 0 keeps
                // "300", while a positive score is formatted by subZeroAndDot instead.
                String money = "300";
                if (bean.getUserScore() > 0) {
                    money = UserUtil.getInstance().subZeroAndDot(bean.getUserScore());
                }
                ShareManager.getInstance().showShare2(hostActivity.getResources().getString(R.string.share_income_title2), hostActivity.getResources().getString(R.string.share_income_text, money), sb.toString(), bean.getOpenId(),
                        bean.getAccessToken(), type);
            }
        }
    }

    /**
     * Same guard and share link as shareIncome, but it uses the invite title and text and the
     * simpler showShare1.
     */
    private void shareInvite() {
        if (UserUtil.getInstance().isLogin()) {
            UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            if (!TextUtils.isEmpty(bean.getInvitecode())) {
                StringBuffer sb = new StringBuffer();
                sb.append("http://h5.reward.example/h5/share.html?type=reg")
                        .append("&").append("open_id").append("=").append(bean.getOpenId())
                        .append("&").append(INVITECODE).append("=").append(bean.getInvitecode());
                ShareManager.getInstance().showShare1(hostActivity.getResources().getString(R.string.share_invite_title2), hostActivity.getResources().getString(R.string.share_invite_text),
                        sb.toString());
            }
        }
    }

    private void binding() {
    }

    public static void cancelNightMode(final WebView wv) {
    }
}
