/*
 * Finds installed packages that have a launcher activity and builds an AppInfo record for one of
 * them. convert2AppInfo gets the PackageInfo through convert2PackageInfo, then fills in the path,
 * icon bytes, label, clone count from VirtualCore and a system or user source type. isInstalled
 * runs the same launcher query but only answers yes or no.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.List;

import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.utils.BytesBitmap;

import logging.ExceptionLogger;

/** 本地App工具类 **/
public class LocalAppUtil {
	
	private static LocalAppUtil manager;

	private LocalAppUtil(){}
	
	public static LocalAppUtil getInstance(){
		if(null == manager){
			manager = new LocalAppUtil();
		}
		return manager;
	}
	
	/**
	 * 将PackgeInfo类型的信息转换为AppInfo 
	 **/
	public AppInfo convert2AppInfo(Context context,String packageName,boolean fastOpen) {
		// Returns null when the package has no launcher activity, is the host package itself, or
		// has neither publicSourceDir nor sourceDir; publicSourceDir wins when both are set.
		PackageInfo packageInfo = convert2PackageInfo(context,packageName);
		PackageManager pm = context.getPackageManager();
		AppInfo appInfo = null;
		if(packageInfo != null && !VirtualCore.get().getHostPkg().equals(packageInfo.packageName)){
			ApplicationInfo appInfo2 = packageInfo.applicationInfo;
			//准备开始转换
			String path = null;
			if (appInfo2.publicSourceDir != null) {
				path = appInfo2.publicSourceDir;
			} else if (appInfo2.sourceDir != null) {
				path = appInfo2.sourceDir;
			}
			if (path != null) {
				appInfo = new AppInfo();
				appInfo.packageName = packageInfo.packageName;
				appInfo.fastOpen = fastOpen;
				appInfo.path = path;
				// Any exception while turning the icon into bytes, including one thrown by
				// getBimap, is logged and leaves icon unset, so the rest of the record is still
				// filled.
				try{
					appInfo.icon = new AppBitmap(BytesBitmap.getBytes(getBimap(appInfo2.loadIcon(pm))));
				}catch(Exception e){
					ExceptionLogger.log(e);
				}
				appInfo.name = appInfo2.loadLabel(pm).toString();
				//判断是否是双开应用
				InstalledAppInfo mInstalledAppInfo = VirtualCore.get().getInstalledAppInfo(packageInfo.packageName, 0); 
				if (mInstalledAppInfo != null) {
					appInfo.cloneCount = mInstalledAppInfo.getInstalledUsers().length;
				}
				// 系统应用为0，其余为1
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					appInfo.sourceType = 0;
				} else {
					appInfo.sourceType = 1;
				}
			}
		}
		return appInfo;
	}
	
	/**
	 * 从PackgeManager查询已经安装的apk包的信息
	 **/
	public PackageInfo convert2PackageInfo(Context context,String targetPackageName) {
		 // Scans launcher activities instead of asking for the package directly, so a package
		 // without a launcher entry returns null; the first matching activity ends the scan.
		 PackageManager packageManager = context.getPackageManager();
	        Intent intent = new Intent(Intent.ACTION_MAIN, null);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        //通过查询，获得所有ResolveInfo对象.
	        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
	        for (ResolveInfo resolveInfo : resolveInfos) {
	            String packageName = resolveInfo.activityInfo.packageName;
	            if(TextUtils.equals(targetPackageName, packageName)){
	            	PackageInfo packageInfo = null;
	            	// If the name lookup fails, the exception is logged and null is returned, the
	            	// same result as no match.
	            	try {
						packageInfo = packageManager.getPackageInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						
						ExceptionLogger.log(e);
					}
	            	return packageInfo;
	            }
	        }
	        return null;
	}
	
	
	public Bitmap getBimap(Drawable drawable)
	{
		// Expects a BitmapDrawable and returns its backing bitmap without copying or scaling it.
		BitmapDrawable db = (BitmapDrawable) drawable;
		Bitmap bitmap = db.getBitmap();
		return bitmap;
	}
	
	public boolean isInstalled(Context context,String targetPackageName) {
		// Uses the same launcher query as convert2PackageInfo, so an installed package with no
		// launcher activity reports false.
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		//通过查询，获得所有ResolveInfo对象.
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			String packageName = resolveInfo.activityInfo.packageName;
			if(TextUtils.equals(targetPackageName, packageName)){
				return true;
			}
		}
		return false;
	}
}
