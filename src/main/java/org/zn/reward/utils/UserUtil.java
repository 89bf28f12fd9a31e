/*
 * Central helper for the current user, read each time from the "UcenterBean_Data" bean held by
 * BeanUtil. A user counts as logged in only when that bean exists, its msg is "success" and its
 * open id is non-empty. That check drives navigation to the detail, register, record web page and
 * cash screens, and the once-a-day share and float-window task reports. Server calls pass the
 * bean's open id and access token to NetInterfaceManager_reward. The class also has a reflective
 * app-op check and a formatter that trims trailing zeros from doubles.
 */
package org.zn.reward.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;

import com.android.volley.Response;

import java.lang.reflect.Method;
import java.util.Date;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.R;
import org.zn.reward.activity.CashActivity;
import org.zn.reward.activity.UcenterDetailActivity;
import org.zn.reward.activity.UcenterRegisterActivity;
import org.zn.reward.activity.WebViewActivity;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.bean.WithdrawCashBean;
import org.zn.reward.fragment.UserFragment;
import org.zn.reward.net.NetInterfaceManager_reward;

public class UserUtil {

    public static final int SUCCESS = 0;
    public static final int USER_NOT_EXIST = 1000;
    public static final int TOKEN_NOT_EXIST = 1004;
    public static final int REFRESH_TOKEN_NOT_EXIST = 1005;
    public static final int TOKEN_OUT_DATE = 1010;
    public static final int UPPER_LiMIT = 1012;
    public static final int UNSATISFIED_CONDITION = 1013;

    public final static String GOLD_VALUE_LISTENER = "goldValueListener";

    private static UserUtil instance;

    private UserUtil() {

    }


    public static UserUtil getInstance() {
        if (instance == null) {
            instance = new UserUtil();
        }
        return instance;
    }

    /**
     * Logged-in users open the detail screen and others the register screen, both started for a
     * result.
     */
    public void enterDetailActivity(Activity activity){
        if (isLogin()) {
            jump2UcenterDetailActivity(activity);
        } else {
            login(activity);
        }
    }

    public boolean isLogin() {
        boolean isLogin = false;
        // The bean is fetched anew on each call, so a login stored elsewhere shows up at once.
        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (ucenterBean != null && "success".equals(ucenterBean.getMsg()) && !TextUtils.isEmpty(ucenterBean.getOpenId())) {
            isLogin = true;
        }
        return isLogin;
    }

    public void jump2UcenterDetailActivity(Activity activity) {
        Intent intent = new Intent(activity, UcenterDetailActivity.class);
        // The two request codes let the calling activity tell detail results from login results
        // in onActivityResult.
        activity. startActivityForResult(intent, UserFragment.REQUEST_CODE_MAINTAIN);
    }

    public void login(Activity activity) {
        Intent intent = new Intent(activity, UcenterRegisterActivity.class);
        activity.startActivityForResult(intent, UserFragment.REQUEST_CODE_REGISTER);
    }

    /**
     * Returns "open_id=<id>" ready to join a query string, or "" when there is no bean or the id
     * is empty; unlike isLogin it does not check msg.
     */
    public String addOpenId() {
        String openId;
        String openIdStr = "";
        UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (bean == null) {
            return openIdStr;
        }
        openId = bean.getOpenId();
        StringBuffer sb = new StringBuffer();
        String key = "open_id";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(openId)) {
            sb.append(key).append("=").append(openId);
        }
        return sb.toString();
    }

    /**
     * Returns "access_token=<token>", or "" when the bean is missing or the token is empty; the
     * key test always passes because key is a non-empty literal, so only the token decides.
     */
    public String addToken() {
        String token;
        StringBuffer sb = new StringBuffer();
        UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (bean == null) {
            return "";
        }
        token = bean.getAccessToken();
        String key = "open_id";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(token)) {
            sb.append("access_token").append("=").append(token);
        }
        return sb.toString();
    }


    public void enterScoreActivity(Activity activity) {
        String openId = getInstance().addOpenId();
        String otherInfo = getInstance().addToken();
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title_key", activity.getString(R.string.uCenter_score));
        // Both pieces follow fixed '&' separators, so an empty piece leaves an empty segment
        // instead of being dropped.
        intent.setData(Uri.parse("https://h5.rewardapp.example/h5/record.html?" + "type=socre&" + openId + "&" + otherInfo));
        activity.startActivity(intent);
    }


    public void enterGoldActivity(Activity activity) {
        String openId = getInstance().addOpenId();
        String otherInfo = getInstance().addToken();
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Only the gold page carries GOLD_VALUE_LISTENER as an extra; the score page does not.
        intent.putExtra(GOLD_VALUE_LISTENER, GOLD_VALUE_LISTENER);
        intent.putExtra("title_key", activity.getString(R.string.uCenter_gold));
        intent.setData(Uri.parse("https://h5.rewardapp.example/h5/record.html?" + "type=gold&" + openId + "&" + otherInfo));
        activity.startActivity(intent);
    }

    public void enterCashActivity(Activity activity) {
        if (isLogin()) {
            Intent intent = new Intent(activity, CashActivity.class);
            activity.startActivity(intent);

        } else {
            UserUtil.getInstance().login(activity);
        }
        // The drawgold_click event is sent in both branches, after the cash or login screen has
        // been started.
        Statistics.onEvent(activity, "drawgold_click");
    }


    /**
     * Posts at most once per day, as TimeUtils.isToday judges the saved time, and only when the
     * user is logged in.
     */
    public void postShareTask(int time) {
        long lastSuccessTime = PreferanceUtil.getNoRecoveryLong("key_upload_share_task_time");
        Date lastSuccess = new Date();

        // A negative saved value is not converted and leaves lastSuccess at the current moment.
        if (lastSuccessTime >= 0) {
            lastSuccess = TimeUtils.millis2Date(lastSuccessTime);
        }
        if (!TimeUtils.isToday(lastSuccess) && getInstance().isLogin()) {
                // The bean is non-null here because isLogin has just required it.
                UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
                NetInterfaceManager_reward.getInstance().postShareTask(null, null, bean.getOpenId(), bean.getAccessToken(), time);
                // The time is saved right after the request is handed off with null listeners, so
                // it records an attempt, not a confirmed success, and a failed post is not sent
                // again that day.
                PreferanceUtil.saveNoRecoveryLong("key_upload_share_task_time", System.currentTimeMillis());
        }
    }

    public void postFloatWindowTask(int time) {
        long lastSuccessTime = PreferanceUtil.getNoRecoveryLong("key_upload_float_windows_task_time");
        Date lastSuccess = new Date();
        if (lastSuccessTime >= 0) {
            lastSuccess = TimeUtils.millis2Date(lastSuccessTime);
        }

        if (!TimeUtils.isToday(lastSuccess) && getInstance().isLogin()) {
                UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
                NetInterfaceManager_reward.getInstance().postFloatWindowTask(null, null, bean.getOpenId(), bean.getAccessToken(), time);
                PreferanceUtil.saveNoRecoveryLong("key_upload_float_windows_task_time", System.currentTimeMillis());
        }
    }

    /**
     * Without a bean nothing is sent; in postCanCashPay and postCashPay the given listeners are
     * then never called.
     */
    public void postAppDownload(int adId, String pkgName, String md5) {

        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (ucenterBean != null) {
            String openId = ucenterBean.getOpenId();
            String accessToken = ucenterBean.getAccessToken();
            NetInterfaceManager_reward.getInstance().postAppDownload(null, null, openId, accessToken,
                    adId, pkgName, md5);
        }

    }

    public void postCanCashPay(Response.Listener<WithdrawCashBean> responseListener, Response.ErrorListener errorListener) {
        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (ucenterBean != null) {
            String openId = ucenterBean.getOpenId();
            String accessToken = ucenterBean.getAccessToken();
            NetInterfaceManager_reward.getInstance().postCanCashPay(responseListener, errorListener, openId, accessToken);
        }

    }

    public void postCashPay(Response.Listener<WithdrawCashBean> responseListener, Response.ErrorListener errorListener, String code, int amount) {

        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        if (ucenterBean != null) {
            String openId = ucenterBean.getOpenId();
            String accessToken = ucenterBean.getAccessToken();
            NetInterfaceManager_reward.getInstance().postCashPay(responseListener, errorListener, openId, accessToken, code, amount);
        }
    }


    /**
     * Finds checkOp through reflection and returns true only when it yields
     * AppOpsManager.MODE_ALLOWED; a missing service or method or any thrown exception gives false.
     */
    public boolean getAppOps(Context context) {

        boolean openwindow = false;
        try {
            Object object = context.getSystemService("appops");
            if (object != null) {
                Class localClass = object.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method = localClass.getMethod("checkOp", arrayOfClass);
                if (method != null) {
                    Object[] arrayOfObject1 = new Object[3];
                    arrayOfObject1[0] = Integer.valueOf(24);
                    // Binder.getCallingUid returns this process's own uid when called outside an
                    // incoming binder call.
                    arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
                    arrayOfObject1[2] = context.getPackageName();
                    int m = (Integer) method.invoke(object, arrayOfObject1);
                    openwindow = (m == AppOpsManager.MODE_ALLOWED);
                }
            }
        } catch (Exception ex) {

        }
        return openwindow;
    }

    /**
     * Prints a double without a trailing fractional zero: 3.0 gives "3.0", then "3.", then "3";
     * 2.5 stays "2.5"; 10.0 gives "10" because only the zeros at the very end are removed.
     */
    public String subZeroAndDot(double s) {
        String result = String.valueOf(s);
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    /**
     * Uses the same login test as isLogin, but returns "0" instead of false when not logged in;
     * Statistics_SDK sends this value as the first event argument.
     */
    public String getOpenId() {
        String openId = "0";
        UcenterBean ucenterBean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        boolean isLogin = false;
        if (ucenterBean != null && "success".equals(ucenterBean.getMsg()) && !TextUtils.isEmpty(ucenterBean.getOpenId())) {
            isLogin = true;
        }
        if (isLogin) {
            openId = ucenterBean.getOpenId();
        }
        return openId;
    }

}
