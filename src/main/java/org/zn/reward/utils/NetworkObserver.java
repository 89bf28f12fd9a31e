/*
 * Callback that NetworkChangeUtil.notifyObserver calls when a network is available.
 */
package org.zn.reward.utils;

public interface NetworkObserver {
	
	/** 自动刷新页面 **/
	abstract void autoRefreshView();
}
