/*
 * Listener for install results and list refreshes, called by AppInstallUtil.
 */
package org.zn.reward.utils;

import org.jz.virtual.bean.AppInfo;

public interface AppObserver
{
    public void result(boolean ok, AppInfo appInfo);

    public void refresh(AppInfo appInfo);
}
