/*
 * Installs APK files into the VirtualCore container and reports the outcome. onRequestInstall runs
 * install on a new thread. install parses the archive for a pre-install statistics event, installs
 * synchronously, broadcasts "action_install_app" on success, reports the result, and then starts
 * UpdateService with an explicit intent. That intent carries the package name, an AppInfo and the
 * caller's open and shortcut flags. isInstallInVA decides from VirtualConfig, the channel and the
 * intent's extras whether an install request is handled inside the container.
 */
package org.jz.virtual.virtualcode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lody.virtual.client.NativeEngine;
import com.lody.virtual.client.VClient;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.StatisticsUtil;
import org.jz.virtual.VirtualConfig;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.net.StatisticsRequestManager;
import org.jz.virtual.policy.UpdateService;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;

import logging.ExceptionLogger;

public class MethodProxiesHelper {

    public static final String TAG = "Sample_Lib_virtualMe_Helper";
	private static final String SCHEME_PACKAGE = "package";
	private static final String SCHEME_FILE = "file";
	public static final String RQINSTALL_FLAG = "RQINSTALL_FLAG";
	public static final String OPEN_FLAG = "OPEN_FLAG";
	public static final String SHORTCUT_FLAG = "SHORTCUT_FLAG";
	public static final String PACKAGENAME = "PACKAGENAME";
	public static final String APPINFO = "APPINFO";

	/**
	 * Created at class load and returned by getInstance; the helper holds no instance fields.
	 */
	private static MethodProxiesHelper mMethodProxiesHelper = new MethodProxiesHelper();

	public static MethodProxiesHelper getInstance() {
		return mMethodProxiesHelper;
	}

	public void onRequestInstall(final String filePath, final Intent intent) {
		Log.v(TAG, "step_6_00000000000 @@@@_install start");
		// Each request gets its own thread because installPackageSync blocks; concurrent requests
		// are not queued or ordered.
		new Thread() {
			@Override
			public void run() {
				Log.v(TAG, "step_666666666_00000000000 @@@@_install start");
				install(filePath, intent);
			}

		}.start();
	}
 
	public void install(final String filePath, final Intent intent) {
		Log.v(TAG, "step_6_1 @@@@_install start");
		// "2" tags the pre-install event and "1" the failure event; the success path sends "0"
		// unless the broadcast throws.
		String installType = "2";
		String resultType = "1";
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Parsing only feeds the pre-install event; if it fails or returns null, the install
			// still runs.
			PackageInfo packageInfo = VirtualCore.get().getContext().getPackageManager()
			.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				String packageNameTemp = packageInfo.applicationInfo.packageName;
				Log.v(TAG, "step_6_2 @@@@_install start");
				statistics(map, packageNameTemp, installType);
			}
		} catch (Exception e) {
			Log.v(TAG, "step_6_3 @@@@_install start Exception" + e.toString());
		}
		 Log.v(TAG, "step_6_4 @@@@_install start intall");
		InstallResult res = VirtualCore.get().installPackageSync(filePath, 4);
		String packageName = res.packageName; 
		 Intent intentInstall = new Intent();
		 Log.v(TAG, "step_6_5 @@@@_install start intall packageName" + packageName);
		 intentInstall.setAction("action_install_app");
		 // An empty name is replaced by a placeholder so the failure event still carries a package
		 // name.
		 if (TextUtils.isEmpty(packageName)||packageName.equals(null)) {
			 packageName = "install_fail_packageName_is_null";
		}
		 Log.v(TAG, "step_6_6 @@@@_install start intall installresult.isSuccess" + res.isSuccess);
		// On failure intentInstall is never broadcast; only statistics report it.
		if (!res.isSuccess) {
			Log.v(TAG, "step_6_@@@@_install failed: " + res.error);
			map.put("result", "1");
			intentInstall.putExtra("result", false);
			statistics(map, packageName, resultType);
		} else {
			String result = "1";
			try {
				Log.v("Sample_Lib_virtual", "step_7_@@@@_Install90 success res.packageName = " + packageName);
				intentInstall.putExtra("packageName", packageName);
				intentInstall.putExtra("result", true);
				// result becomes "0" only after sendBroadcast returns. A throwing broadcast is
				// reported as a failure, but startUpdateService still runs.
				VirtualCore.get().getContext().sendBroadcast(intentInstall);
				result = "0";
				map.put("result", result);
			} catch (Exception e1) {
				result = "1";
				Log.e(TAG, "install Exception: " + e1.toString() + "!@@@"
						+ res.error);
				intentInstall.putExtra("result", false);
				map.put("result", "1");
				ExceptionLogger.log(e1);
			}
			statistics(map, packageName, result);

			try {
				Log.v(TAG, "step_9_@@@@_install startUpdateService");
				// startUpdateService and preOpt share one try, so a failure in the first skips
				// preOpt.
				startUpdateService(filePath, intent, res);
				VirtualCore.get().preOpt(res.packageName);
			} catch (Exception e) {
				ExceptionLogger.log(e);
				Log.e(TAG, "onRequestInstall IOException: " + e.toString());
			}
			if (res.isUpdate) {
				Log.v(TAG, "Update: " + res.packageName + " success!");
			} else {
				Log.v(TAG, "Install120: " + res.packageName + " success!");
			}
		}
	}

	/**
	 * 上报安装统计
	 * 
	 * @param map
	 * @param packageName
	 * @param result
	 */
	private void statistics(Map<String, String> map, String packageName, String result) {
		// In the lib channel the result string goes to onEventOnLine and the map is ignored.
		// Otherwise the map is sent as a wakeupapp_install event and result is ignored, so the
		// pre-install call sends a map without a "result" key.
		if (ChannelUtil.isLibRequest()) {
			Log.v(TAG, "step_8_1_@@@@_statisticsAUDIT_TYPE_INSTALL packageName= " + packageName);
			StatisticsRequestManager.getInstance().onEventOnLine(packageName, "install", result);
		} else {
			Log.v(TAG, "step_8_2_@@@@_statisticsWAKEUPAPP_INSTALL packageName= " + packageName);
			StatisticsUtil.getInstance().onEvent(SpaceApp.getInstance(), "wakeupapp_install", map);
		}
	}

	private void startUpdateService(final String filePath, Intent intent, InstallResult res) {
		// Missing flags default to false. If the service does not resolve to exactly one match,
		// getExplicitIntent returns null, building eintentUpdate fails, and install logs it.
		boolean openFlag = intent.getBooleanExtra(OPEN_FLAG, false);
		boolean shortcutFlag = intent.getBooleanExtra(SHORTCUT_FLAG, false);
		Log.v(TAG, "MethodProxies OPEN_FLAG=" + openFlag + "SHORTCUT_FLAG=" + shortcutFlag);
		AppInfo appInfo = new AppInfo();
		appInfo.packageName = res.packageName;
		appInfo.path = filePath;
		Intent intentUpdate = new Intent(SpaceApp.getInstance(), UpdateService.class);
		intentUpdate.setAction("fs_action_add_app");
		intentUpdate.putExtra(PACKAGENAME, appInfo.packageName);
		intentUpdate.putExtra(OPEN_FLAG, openFlag);
		intentUpdate.putExtra(SHORTCUT_FLAG, shortcutFlag);
		intentUpdate.putExtra(APPINFO, appInfo);
		// Limiting the query to this package keeps other apps' services from matching.
		intentUpdate.setPackage(SpaceApp.getInstance().getPackageName());
		final Intent eintentUpdate = new Intent(getExplicitIntent(SpaceApp.getInstance(), intentUpdate));
		SpaceApp.getInstance().startService(eintentUpdate);
	}

	/**
	 * Resolves the implicit intent against installed services and copies it with the single
	 * match's component set; zero or several matches give null.
	 */
	private Intent getExplicitIntent(Context context, Intent implicitIntent) {
		// 根据intent信息，查询到匹配的servicce列表
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent,
				0);
		// 保证查询到的service信息唯一
		if (resolveInfo == null || resolveInfo.size() != 1) {
			return null;
		}
		// 获取componet信息，并创建显示intent
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	/**
	 * Parses the archive with the host PackageManager and returns its package name, or null when
	 * parsing fails.
	 */
	private String getPackageName(String filePath) {
		String packagenamme = null;
		try {
			PackageManager pm = SpaceApp.getInstance().getPackageManager();
			Log.v("容器内APP下载的安装包3 filePath", filePath);
			PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				packagenamme = packageInfo.packageName;
				Log.e("容器内APP下载的安装包4 packageName", packagenamme);
			}

		} catch (Exception e) {
			Log.e(TAG, "*****  解析未安装的 apk 出现异常 *****" + e.getMessage());
		}
		Log.e("容器内APP下载的安装包5 packageName", packagenamme);
		return packagenamme;
	}

	/**
	 * Defaults to true. With JUST_UPDATA_SELFAPP, a file: URI whose archive is the current package
	 * returns true at once; a null package name from the archive does not match.
	 */
	public boolean isInstallInVA(Intent intent) {
		boolean isInstallInVA = true;
		boolean rqinstall_flag = intent.getBooleanExtra(RQINSTALL_FLAG, false);
		Log.v(TAG, "isInstallInVA MethodProxies rqinstall_flag=" + rqinstall_flag + "ChannelUtil.isLibRequest()+" + ChannelUtil.isLibRequest()
				+ "VirtualConfig.installInVA = " + VirtualConfig.installInVA);
		// The intent must carry a data URI; its path is passed through
		// NativeEngine.getRedirectedPath before parsing.
		Uri uri = intent.getData();
		String filePath = NativeEngine.getRedirectedPath(new File(uri.getPath()).getAbsolutePath());
		Log.e(TAG, "容器内APP下载的安装包1"+filePath);
		if (SCHEME_FILE.equals(uri.getScheme())) {
			Log.e(TAG, "容器内APP下载的安装包2"+uri.getScheme());
			if (VirtualConfig.JUST_UPDATA_SELFAPP) {
				if (TextUtils.equals(getPackageName(filePath), VClient.get().getCurrentPackage())) {
					Log.e(TAG, "容器内APP下载的安装包6 "+uri.getScheme());
					return isInstallInVA;
				}
			}

		}
		// Worked cases: when installInVA is true the result is true. Otherwise a non-lib channel
		// gives false, and a lib channel gives true only when RQINSTALL_FLAG is set.
		if (!VirtualConfig.installInVA) {
			if (!ChannelUtil.isLibRequest()) {
				if (ChannelUtil.isLibRequest()) {
					isInstallInVA = false;
				}
				Log.v(TAG, "isInstallInVA" + isInstallInVA);
				isInstallInVA = false;
			} else {
				if (!rqinstall_flag) {
					isInstallInVA = false;
				}
			}
		}
		return isInstallInVA;
	}
}
