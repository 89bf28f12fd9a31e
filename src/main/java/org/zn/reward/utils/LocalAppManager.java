/*
 * Keeps one shared list of LocalAppObserver listeners and passes app install and removal events on
 * to them. Callers get the lazily created instance and register observers. They then call
 * addAppObserver with an AppInfo or removeAppObserver with a package name, and the value goes to
 * each registered observer in registration order.
 */
package org.zn.reward.utils;

import java.util.ArrayList;

import org.jz.virtual.bean.AppInfo;

public class LocalAppManager {
		
	/** 本地应用被观察者 **/
	public ArrayList<LocalAppObserver> LocalAppObservers = new ArrayList<LocalAppObserver>();
	
	//懒汉式单例
	private static LocalAppManager instance;
	
	private LocalAppManager(){}
	
	public static LocalAppManager getInstance(){
		if(instance == null){
			instance = new LocalAppManager();
		}
		return instance;
	}
	
	/**
	 * There is no duplicate check, so an observer registered twice gets every event twice, and one
	 * unregister call removes only one of the two entries.
	 */
	public void registerObserver(LocalAppObserver observer){
		LocalAppObservers.add(observer);
	}
	
	public void unregisterObserver(LocalAppObserver observer){
		if(LocalAppObservers.contains(observer)){
			LocalAppObservers.remove(observer);
		}
	}
	
	public void addAppObserver(AppInfo appInfo){
		if(LocalAppObservers.size() != 0){
			for(LocalAppObserver observer : LocalAppObservers){
				observer.add(appInfo);
			}
		}
	}
	
	public void removeAppObserver(String packageName){
		if(LocalAppObservers.size() != 0){
			for(LocalAppObserver observer : LocalAppObservers){
				observer.remove(packageName);
			}
		}
	}
	
}
