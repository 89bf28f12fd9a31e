/*
 * Prompts a logged-out user to log in at most once per day for each trigger, opening or adding an
 * app, with one record per package name. The records live in a static list that BeanUtil loads on
 * the first getInstance call; onCreate and onStop write it back. onStop also stores the current
 * time. On a later call, if that stored time is not today, the list is cleared so the day's
 * prompts reset. onCreate supplies the Activity that login receives.
 */
package org.zn.reward.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.bean.AppAppShowLoginBean;

/**
 * 首页实现访问后，登录.
 */
public class AppShowLoginUtil
{
    /**
     * BeanUtil key under which the record list is stored.
     */
    public static final String APPSHOWLOGINLIST = "APPSHOWLOGINLIST";
    /**
     * Preference key for the time of the last onStop, read back by getTime.
     */
    private final String SAVETIME = "SAVETIME";

    public static final int OPEN = 1;// 打开应用后登录
    public static final int ADD = 2;// 添加app后登录

    private static AppShowLoginUtil mAppShowLoginUtil;

    /**
     * Shared by every call and not null after getInstance; a record's todayOpen or todayAdd set to
     * false means that prompt was already used today.
     */
    private static ArrayList<AppAppShowLoginBean> actionList = null;

    private AppShowLoginUtil()
    {

    }

    public static AppShowLoginUtil getInstance()
    {
        if (mAppShowLoginUtil == null)
        {
            // Unchecked cast: whatever was saved under APPSHOWLOGINLIST is taken to be a list of
            // AppAppShowLoginBean.
            actionList = (ArrayList<AppAppShowLoginBean>) BeanUtil.getInstance().getBean(
                    APPSHOWLOGINLIST);
            if (actionList == null)
            {
                actionList = new ArrayList<>();
            }
            mAppShowLoginUtil = new AppShowLoginUtil();
        }
        return mAppShowLoginUtil;
    }

    private Activity mActivity;

    private void setActivity(Activity ac)
    {
        mActivity = ac;
    }

    /**
     * 首页登录,一天只有一次
     * 
     * @param actionWay
     */
    public boolean actionLogin(int actionWay)
    {
        // Returns true only when a login prompt was started. Without a stored time, as before the
        // first onStop, it never prompts.
        if (UserUtil.getInstance().isLogin())
        {
            return false;
        }
        String times = getTime();
        if (TextUtils.isEmpty(times))
        {
            return false;
        }
        // A stored time from an earlier day clears all records, so every trigger may prompt again.
        // Long.parseLong throws if the stored value is not a number.
        if (!TimeUtils.isToday(TimeUtils.millis2Date(Long.parseLong(times))))
        {
            clearListData();
        }
        // This form uses one shared record named defaultpackageName. An empty list creates it and
        // prompts. A list holding only that record prompts if this trigger's flag is still true.
        // Any other list, including one that holds a real package, returns false.
        if (actionList.size() == 0)
        {
            if (createItemAction("defaultpackageName", actionWay, true))
            {
                return true;
            }
        }
        else if (actionList.size() == 1)
        {
            AppAppShowLoginBean appAppShowLoginBean = actionList.get(0);
            if (appAppShowLoginBean.packageName.equals("defaultpackageName"))
            {
                if (setItemAciton(actionWay, appAppShowLoginBean))
                    return true;
            }
        }
        return false;
    }

    /**
     * 产生一个Action，一天也只有一次
     * 
     * @param actionWay
     */
    public boolean actionLogin(String packageName, int actionWay)
    {
        if (UserUtil.getInstance().isLogin())
        {
            return false;
        }
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }
        String times = getTime();
        if (TextUtils.isEmpty(times))
        {
            return false;
        }
        if (!TimeUtils.isToday(TimeUtils.millis2Date(Long.parseLong(times))))
        {
            clearListData();
        }
        // Every record with a matching name is tried, and the first match sets newItem to false,
        // so createItemAction then declines. Example: once a package has been opened today its
        // todayOpen is false, so a second OPEN for it returns false.
        boolean newItem = true;
        for (AppAppShowLoginBean appAppShowLoginBean : actionList)
        {
            if (packageName.equals(appAppShowLoginBean.packageName))
            {

                newItem = false;
                if (setItemAciton(actionWay, appAppShowLoginBean))
                    return true;
            }
        }
        if (createItemAction(packageName, actionWay, newItem))
        {
            return true;
        }
        return false;
    }

    /**
     * 未登录，提醒用户去登录
     */
    public boolean ToastUnLogin()
    {
        // Shows the unlogin toast and returns true when no user is logged in, otherwise returns
        // false.
        if (!UserUtil.getInstance().isLogin())
        {
            ToastN.showNormalToast(BaseApplicationLike.getInstance(), R.string.unlogin_start_gold);
            return true;
        }
        return false;
    }

    /**
     * When newItem is true, marks this trigger as used, starts login and stores the record. An
     * actionWay other than OPEN or ADD still adds a record and returns true, but starts no login.
     */
    private boolean createItemAction(String packageName, int actionWay, boolean newItem)
    {
        if (newItem)
        {
            AppAppShowLoginBean appAppShowLoginBean = new AppAppShowLoginBean();
            appAppShowLoginBean.packageName = packageName;
            if (actionWay == OPEN)
            {
                appAppShowLoginBean.todayOpen = false;
                UserUtil.getInstance().login(mActivity);
            }
            else if (actionWay == ADD)
            {
                appAppShowLoginBean.todayAdd = false;
                UserUtil.getInstance().login(mActivity);
            }
            actionList.add(appAppShowLoginBean);
            return true;
        }
        return false;
    }

    /**
     * Prompts only while this trigger's flag is true, then clears it, so the record cannot prompt
     * again for that trigger until the list is cleared.
     */
    private boolean setItemAciton(int actionWay, AppAppShowLoginBean appAppShowLoginBean)
    {
        if (actionWay == OPEN)
        {
            if (appAppShowLoginBean.todayOpen)
            {
                appAppShowLoginBean.todayOpen = false;
                UserUtil.getInstance().login(mActivity);
                return true;
            }
        }
        else if (actionWay == ADD)
        {
            if (appAppShowLoginBean.todayAdd)
            {
                appAppShowLoginBean.todayAdd = false;
                UserUtil.getInstance().login(mActivity);
                return true;
            }
        }
        return false;
    }

    /**
     * Record changes stay in memory until this runs from onCreate or onStop.
     */
    private void saveListData()
    {
        if (actionList != null)
        {
            BeanUtil.getInstance().saveBean(actionList, APPSHOWLOGINLIST);
        }
    }

    /**
     * Empties the shared list in place and saves an empty list at once, so a restart before onStop
     * also finds no records.
     */
    private void clearListData()
    {
        ArrayList<AppAppShowLoginBean> list = new ArrayList<>();
        if (actionList != null)
        {
            actionList.clear();
        }
        BeanUtil.getInstance().saveBean(list, APPSHOWLOGINLIST);
    }

    public void saveTime()
    {
        PreferanceUtil.saveNoRecoveryString(SAVETIME, System.currentTimeMillis() + "");
    }

    private String getTime()
    {
        return PreferanceUtil.getNoRecoveryString(SAVETIME);
    }

    /**
     * Must run before any prompt, because login is passed mActivity, which is null until this
     * call.
     */
    public void onCreate(Activity ac)
    {
        setActivity(ac);
        saveListData();
    }

    private Handler mHandler = new Handler();

    /**
     * Stores the current time so the first call on a later day resets the list, then saves the
     * records.
     */
    public void onStop()
    {
        saveTime();
        saveListData();
    }
}
