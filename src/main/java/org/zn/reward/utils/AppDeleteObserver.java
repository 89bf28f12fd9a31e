/*
 * Listener that AppDeleteUtil calls with the deleted app's info.
 */
package org.zn.reward.utils;

import org.jz.virtual.bean.AppInfo;

public interface AppDeleteObserver
{
    public void delete(AppInfo appInfo);
}
