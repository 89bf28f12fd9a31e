package org.zn.reward.foreground;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jz.virtual.bean.AppInfo;

import logging.ExceptionLogger;

/**
 * 监听 Android 应用包括系统应用的前后台状态
 */
public class SystemUtil {
	/**
	 * 判断指定包名的应用是否在前台：
	 * Android 5.0 以前通过 ActivityManager，
	 * 之后有使用权限时查询 UsageStats，否则使用检测服务记录的结果
	 */
	public static boolean isForeground(Context context, String packageName) {
		// Below API 21 the running-task list is used; from 21 the result depends on whether usage
		// access is granted.
		final int Android_Lollipop_VERSION = 21;
		if (Build.VERSION.SDK_INT < Android_Lollipop_VERSION) {
			return SystemUtil.getRunningTask(context, packageName);
		} else {
			if(SystemUtil.isUseGranted(context)){
				return SystemUtil.queryUsageStats(context, packageName);
			} else {
				return SystemUtil.isForegroundPkgViaDectectService(packageName);
			}
		}
	}

	/**
	 * 通过检测服务记录的前台包名判断
	 */
	public static boolean isForegroundPkgViaDectectService(String packageName) {
		// Throws on a null packageName; returns false until the detection service has recorded a
		// foreground package.
		return  packageName.equals(DetectionService.foregroundPackageName);
	}

	/**
	 * Android 5.0 以前获取栈顶的应用的方式
	 */
	public static boolean getRunningTask(Context context, String packageName) {
		// Android 5.0 之前获取方式
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Takes element 0 with no size check, so an empty task list throws.
		final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		final ComponentName componentName = runningTaskInfos.get(0).topActivity;
		if (!TextUtils.isEmpty(packageName) && packageName.equals(componentName.getPackageName())) {
			return true;
		}
		return false;
	}

	/**
	 * Android 5.0 及以上方式
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean queryUsageStats(Context context, String packageName) {

		// 按最后使用时间倒序
		class LastTimeUsedComparator implements Comparator<UsageStats> {

			@Override
			public int compare(UsageStats usageStates1, UsageStats usageStates2) {
				// Sorts newest first: a later last-used time returns -1 and comes before an
				// earlier one.
				return  usageStates1.getLastTimeUsed() > usageStates2.getLastTimeUsed() ? -1 : (usageStates1.getLastTimeUsed() == usageStates2.getLastTimeUsed() ? 0 : 1);
			}
		};

		LastTimeUsedComparator lastTimeUsedComparator = new LastTimeUsedComparator();

		long ts = System.currentTimeMillis();//获取系统当前的时间戳
		UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);//获取usagestats系统的服务
		//ts-10000表示获取10秒前的时间戳，ts表示当前时间的时间戳
		List<UsageStats> usageStatsList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts-10*1000, ts);
		// An empty result over the last 10 seconds returns false, and opens the usage access
		// settings screen when permission is missing.
		if (usageStatsList == null || usageStatsList.size() == 0) {
			boolean isHave = HavePermissionForUsageStats(context);
			if (!isHave) {
				Intent usageStatsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
				usageStatsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(usageStatsIntent);
			}
			return false;
		}
		Collections.sort(usageStatsList, lastTimeUsedComparator);
		String currentTopPackage = usageStatsList.get(0).getPackageName();
		Log.d("YYTTT", "当前应用：currentTopPackage = "+currentTopPackage);
		if (currentTopPackage.equals(packageName)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否拥有获取 Usage State 的权限
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean HavePermissionForUsageStats(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					applicationInfo.uid, applicationInfo.packageName
			);
			// The app-op mode is compared with PERMISSION_GRANTED, whose value is 0, the same as
			// MODE_ALLOWED.
			return mode == PackageManager.PERMISSION_GRANTED;
		} catch (PackageManager.NameNotFoundException exception) {
			// If the app's own package cannot be found, permission is assumed to be present so the
			// settings screen is not opened.
			return true;
		}
	}

	public static boolean isUseGranted(Context context) {
		AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
		int mode = -1;
		// On API 21 itself the check is skipped and mode stays -1, so this returns false and
		// isForeground falls back to the detection service.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), context.getPackageName()
			);
		}
		return mode == AppOpsManager.MODE_ALLOWED;
	}


	/**
	 * 获取当前已经在运行的最上层APP
	 */
	public static String getHigherPackageName(Context context) {
		if (Build.VERSION.SDK_INT >= 21) {
			UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();

			// Looks back 1,000,000 ms, about 16.7 minutes, with daily buckets.
			List<UsageStats> usageStatses = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
			if (usageStatses == null) {
				return "";
			}

			SortedMap<Long, UsageStats> usageStatsTreeMap = new TreeMap<>();
			for (UsageStats usageStats : usageStatses) {
				// Keyed by last-used time, so packages with an equal timestamp overwrite each
				// other and only the last one put is kept.
				usageStatsTreeMap.put(usageStats.getLastTimeUsed(), usageStats);
			}

			if (usageStatsTreeMap == null || usageStatsTreeMap.isEmpty()) {
				return "";
			}
			return usageStatsTreeMap.get(usageStatsTreeMap.lastKey()).getPackageName();
		}
		return "";
	}

	/**
	 * 打印使用情况
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void getUsageStats(List<UsageStats> usageStatsList) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {

		try {

			for (UsageStats us : usageStatsList) {
				int times = 0;
				// mLaunchCount is read by reflection; a missing field is caught below, logged, and
				// ends the loop.
				times = us.getClass().getDeclaredField("mLaunchCount").getInt(us);
				Log.d("YYTT", "Pkg: " + us.getPackageName() +
						"\t     ForegroundTime: "
						+ android.text.format.DateUtils.formatElapsedTime(us.getTotalTimeInForeground() / 1000L) + "   lasttimeuser:" + android.text.format.DateUtils.formatSameDayTime(us.getLastTimeUsed(), System.currentTimeMillis(), 2, 2) + "times = " + times);
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
			Log.d("YYTT", "e = " + e);
		}


	}

	/**
	 * 获取近一年的使用情况列表
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static List<UsageStats> getUsageStatsList(Context context) {
		UsageStatsManager usageStatsManager = getUsageStatsManager(context);
		Calendar cal = Calendar.getInstance();
		long endTime = cal.getTimeInMillis();
		// Covers one calendar year back from now with daily buckets.
		cal.add(Calendar.YEAR, -1);
		return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
				cal.getTimeInMillis(), endTime);
	}

	/**
	 * 获取一个管理者
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static UsageStatsManager getUsageStatsManager(Context context) {
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService("usagestats");
		return usm;
	}

	/**
	 * 根据使用频率进行排序
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static List<AppInfo> getAppListBySort(Context context, List<AppInfo> list) {
		List<AppInfo> list1 = new ArrayList<>();

		try {
			List<AppInfo> list0 = new ArrayList<>();
			List<UsageStats> usageStatsList = SystemUtil.getUsageStatsList(context);
			// One entry per UsageStats record; a package that shows up in several daily buckets
			// adds several entries, each with its own count.
			for (UsageStats us : usageStatsList) {
				String strName = us.getPackageName();
				int times = 0;
				times = us.getClass().getDeclaredField("mLaunchCount").getInt(us);

				AppInfo appInfo = new AppInfo();
				appInfo.packageName = strName;
				appInfo.useCount = times;
				list0.add(appInfo);
			}
			for (UsageStats us : usageStatsList) {
				Log.d("YYTT", "------------stats------排序前---------AppInfo = " + us.getPackageName() + "; count = " + us.getClass().getDeclaredField("mLaunchCount").getInt(us));
			}
			// 排序
			Collections.sort(list0, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return compareUseCount((AppInfo) o1, (AppInfo) o2);
				}

				public int compareUseCount(AppInfo appInfo1, AppInfo appInfo2) {
					if (appInfo1.useCount < appInfo2.useCount)
						return 1;
					else if (appInfo1.useCount > appInfo2.useCount)
						return -1;
					else
						return 0;
				}
			});

			// Output follows list0's order, highest launch count first, keeping only apps from the
			// given list; a package matched by several usage entries is added several times.
			for (AppInfo appInfo : list0) {
				Log.d("YYTT", "------------stats------排序后---------AppInfo = " + appInfo.packageName + "; count = " + appInfo.useCount);
			}
			// Any reflection error leaves list1 holding whatever was added before the failure.
			for (AppInfo appInfo : list) {
				Log.d("YYTT", "------------getAppList------1---------AppInfo = " + appInfo.packageName);
			}

			for (AppInfo appInfo0 : list0) {
				for (AppInfo appInfo : list) {
					if (appInfo0.packageName.equals(appInfo.packageName)) {
						AppInfo appInfo1 = new AppInfo();
						appInfo1.packageName = appInfo.packageName;
						appInfo1.fastOpen = appInfo.fastOpen;
						appInfo1.path = appInfo.path;
						appInfo1.icon = appInfo.icon;
						appInfo1.name = appInfo.name;
						appInfo1.cloneCount = appInfo.cloneCount;
						list1.add(appInfo1);
					}
				}
			}
			for (AppInfo appInfo : list1) {
				Log.d("YYTT", "------------getAppList--------2-------AppInfo = " + appInfo.packageName );
			}

		} catch (Exception e) {
			ExceptionLogger.log(e);
			Log.d("YYTT", "e = " + e);
		}
		return list1;
	}


	/**
	 * Keeps the first occurrence of each element in the original order, using equals and hashCode;
	 * the list is edited in place.
	 */
	public static void removeDuplicateWithOrder(List list) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext(); ) {
			Object element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		list.clear();
		list.addAll(newList);
		System.out.println(" remove duplicate " + list);
	}
}
