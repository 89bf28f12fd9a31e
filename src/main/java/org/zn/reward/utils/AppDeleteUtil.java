/*
 * Keeps a process-wide list of AppDeleteObserver listeners and forwards each notifyObserver call
 * to all of them in registration order.
 */
package org.zn.reward.utils;

import java.util.ArrayList;

import org.jz.virtual.bean.AppInfo;

public class AppDeleteUtil
{
    private static AppDeleteUtil mAppInstallUtil;
    /**
     * Plain ArrayList: the same observer registered twice gets every event twice, and
     * unregisterObserver removes only one copy.
     */
    public ArrayList<AppDeleteObserver> appDeleteObservers = new ArrayList<AppDeleteObserver>();

    private AppDeleteUtil()
    {

    }

    public static AppDeleteUtil getInstance()
    {
        if (mAppInstallUtil == null)
        {
            mAppInstallUtil = new AppDeleteUtil();
        }
        return mAppInstallUtil;
    }

    public void registerObserver(AppDeleteObserver ad)
    {
        appDeleteObservers.add(ad);
    }

    public void unregisterObserver(AppDeleteObserver ad)
    {
        if (appDeleteObservers.contains(ad))
        {
            appDeleteObservers.remove(ad);
        }
    }

    /**
     * An observer that unregisters itself inside delete changes the list during iteration, which
     * makes the loop throw ConcurrentModificationException.
     */
    public void notifyObserver(AppInfo appInfo)
    {
        if (appDeleteObservers.size() == 0)
        {
            return;
        }
        for (AppDeleteObserver appDeleteObserver : appDeleteObservers)
        {
            appDeleteObserver.delete(appInfo);
        }
    }
}
