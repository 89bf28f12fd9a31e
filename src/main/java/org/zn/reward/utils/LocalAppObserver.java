/*
 * Callback contract that LocalAppManager calls when an app is added or removed.
 */
package org.zn.reward.utils;

import org.jz.virtual.bean.AppInfo;

public interface LocalAppObserver {
	/** 一个新应用安装后所做操作 **/
	void add(AppInfo appInfo);
	
	/** 一个应用卸载后所做操作 **/
	void remove(String packageName);
}
