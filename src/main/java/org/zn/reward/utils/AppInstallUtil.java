/*
 * Process-wide registry of AppObserver listeners. notifyObserver passes an install result to every
 * observer's result method, and addItem passes a newly added app to every observer's refresh
 * method, both in registration order.
 */
package org.zn.reward.utils;

import java.util.ArrayList;

import org.jz.virtual.bean.AppInfo;

public class AppInstallUtil
{
    private static AppInstallUtil mAppInstallUtil;
    /**
     * Duplicates are allowed, so an observer registered twice is called twice per event;
     * unregisterObserver removes one copy.
     */
    public ArrayList<AppObserver> appObservers = new ArrayList<AppObserver>();

    private AppInstallUtil()
    {

    }

    public static AppInstallUtil getInstance()
    {
        if (mAppInstallUtil == null)
        {
            mAppInstallUtil = new AppInstallUtil();
        }
        return mAppInstallUtil;
    }

    public void registerObserver(AppObserver ao)
    {
        appObservers.add(ao);
    }

    public void unregisterObserver(AppObserver ao)
    {
        if (appObservers.contains(ao))
        {
            appObservers.remove(ao);
        }
    }

    public void notifyObserver(boolean ok, AppInfo appInfo)
    {
        if (appObservers.size() == 0)
        {
            return;
        }
        for (AppObserver appObserver : appObservers)
        {
            appObserver.result(ok, appInfo);
        }
    }

    /**
     * Stores nothing itself; it only calls refresh on each observer and returns at once when none
     * are registered.
     */
    public void addItem(AppInfo appInfo)
    {
        if (appObservers.size() == 0)
        {
            return;
        }
        for (AppObserver appObserver : appObservers)
        {
            appObserver.refresh(appInfo);
        }
    }
}
