/*
 * Holds a lazily created shared list of NetworkObserver callbacks. NetworkReceiver calls
 * notifyObserver whenever an available network is reported, and each observer's autoRefreshView
 * then runs in registration order on the caller's thread.
 */
package org.zn.reward.utils;

import java.util.ArrayList;

public class NetworkChangeUtil {
	
	private static NetworkChangeUtil mNetworkChangeUtil;
	
	private ArrayList<NetworkObserver> networkObservers = new ArrayList<NetworkObserver>();
	
	private NetworkChangeUtil (){};
	
	public static NetworkChangeUtil getInstance() {
		if(mNetworkChangeUtil == null) {
			mNetworkChangeUtil = new NetworkChangeUtil();
		}
		return mNetworkChangeUtil;
	}
	
	// 注册观察者
	public void registerObserver(NetworkObserver observer) {
		networkObservers.add(observer);
	}
	
	public void unregisterObserver(NetworkObserver observer) {
		if(networkObservers.contains(observer)) {
			networkObservers.remove(observer);
		}
	}
	
	public void notifyObserver() {
		if(networkObservers.size() != 0) {
			for(NetworkObserver observer:networkObservers) {
				observer.autoRefreshView();
			}
		}
	}
	
}
