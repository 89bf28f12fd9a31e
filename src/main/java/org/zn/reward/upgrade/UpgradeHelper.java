/*
 * Finds a downloaded update APK in the Reward/upgrade folder on external storage and installs it.
 * searchUpgradeApk records the path of the first APK whose package name matches this app in
 * sApkPath and returns its version code. installLocalApk then installs that file only after both
 * the package check and an MD5 match against the server entry; otherwise it shows a failure toast
 * and deletes the file in the background. The class also formats download progress as a
 * whole-number percentage.
 */
package org.zn.reward.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.utils.FileOpenUtils;
import org.jz.virtual.utils.ImageCacheUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ToastUtil;
import org.zn.reward.R;
import org.zn.reward.utils.Statistics;

public class UpgradeHelper {
	private static final String PERCENT = "%";
	private static final String APK = ".apk";
	private static final int ONE_HUNDRED = 100;
	private static final String TAG = "GN_UPGRADE";

	public static String ROOT_PATH = "Reward";
	public static String DOWNLOAD_PATH = "download";
	public static String UPGRADE = "upgrade";
	// 升级文件夹
	public static final String UPGRADE_PATH_FLODER = UPGRADE;
	public static final String LYBROWSER_FOLDER = ROOT_PATH;

	public static final String LYBROWSER_APK_NAME = "reward.apk";
	public static final String LYBROWSER_PARENT_PATH = LYBROWSER_FOLDER + File.separator + UPGRADE_PATH_FLODER;

	/**
	 * Computed once when the class loads, as the external storage root followed by Reward/upgrade.
	 */
	public static final String UPGRAD_EPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LYBROWSER_PARENT_PATH;

	/**
	 * Shared between the search and the install: installLocalApk uses the path found by the most
	 * recent searchUpgradeApk call.
	 */
	private static String sApkPath = "";

	/**
	 * 搜索本地更新包
	 */
	public static int searchUpgradeApk() {
		// Returns the version code of the matching APK, or 0 when none is found.
		return checkApk(addApk());
	}

	private static List<File> addApk() {
		List<File> vecApk = new ArrayList<File>();

		// 给APK列表添加apk后缀名的文件
		File[] nandFileArray = new File(UPGRAD_EPATH).listFiles();
		// listFiles returns null when the folder is missing or unreadable, and that case yields an
		// empty list.
		if (nandFileArray != null && nandFileArray.length > 0) {
			for (File mFile : nandFileArray) {
				String file = mFile.getAbsolutePath();
				// Only ".apk" or ".APK" suffixes match, so a mixed case such as ".Apk" is skipped.
				if (file.endsWith(APK) || file.endsWith(APK.toUpperCase())) {
					vecApk.add(mFile);
				}
			}
		}
		return vecApk;
	}

	private static int checkApk(List<File> apkList) {
		int maxVersionCode = 0;
		for (File mFile : apkList) {
			String file = mFile.getAbsolutePath();
			PackageInfo pInfo = getPackageInfo(file);
			// Files that Android cannot parse as a package archive are skipped.
			if (pInfo == null) {
				continue;
			}

			ApplicationInfo appInfo = pInfo.applicationInfo;
			appInfo.sourceDir = file;
			appInfo.publicSourceDir = file;

			String pkgName = appInfo.packageName;
			int versionCode = 0;
			Log.d(TAG, "<searchAPK: pkgName = " + pkgName + "; " + "versionCode = " + versionCode + "");
			// The first matching APK in listing order is returned at once, even if a later file
			// holds a higher version.
			if (SpaceApp.getInstance().getPackageName().equals(pkgName)) {
				maxVersionCode = pInfo.versionCode;
				sApkPath = file;
				return maxVersionCode;
			}

		}
		return maxVersionCode;
	}

	/**
	 * 在UPGRAD_EPATH目录下判断所对应的底包
	 */
	public static String getUpdatePath() {
		String downPath = "";
		// Unlike checkApk this keeps scanning, so the last matching APK in listing order is
		// returned, or an empty string if none matches.
		File[] nandFileArray = new File(UPGRAD_EPATH).listFiles();
		if (nandFileArray != null && nandFileArray.length > 0) {
			for (File mFile : nandFileArray) {
				String file = mFile.getAbsolutePath();
				// Package info is read for every file, including non-APK files, before the suffix
				// test.
				PackageInfo pInfo = getPackageInfo(file);
				if (file.endsWith(APK) || file.endsWith(APK.toUpperCase())) {
					if (pInfo != null && SpaceApp.getInstance().getPackageName().equals(pInfo.packageName)) {
						downPath = file;
					}
				}
			}
		}
		return downPath;
	}

	/**
	 * 检查文件是否合法
	 */
	private static boolean checkFileValid(String apkPath) {
		File file = new File(apkPath);
		boolean isValid = false;
		if (file.exists()) {
			PackageInfo pInfo = getPackageInfo(apkPath);
			if (pInfo != null) {
				String pkgName = pInfo.applicationInfo.packageName;
				// A file counts as valid only if it exists, parses as a package and carries this
				// app's package name.
				if (pkgName.equals(SpaceApp.getInstance().getPackageName())) {
					isValid = true;
				}
			}
		}
		return isValid;
	}

	/**
	 * 得到包信息
	 */
	private static PackageInfo getPackageInfo(String file) {
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package.
		PackageInfo pInfo = SpaceApp.getInstance().getPackageManager().getPackageArchiveInfo(file, PackageManager.GET_ACTIVITIES);
		return pInfo;
	}

	/**
	 * 更新本地包，比对时判断的是md5
	 */
	public static void installLocalApk(AppUpItem apkItem) {
		// Both the package check and the MD5 check must pass; a failure shows a toast and removes
		// the file.
		if (checkFileValid(sApkPath) && checkFileMD5(sApkPath, apkItem)) {
			installUpgradeApk(sApkPath, apkItem);
		} else {
			Context context = SpaceApp.getInstance();
			ToastUtil.makeTextShort(context, context.getResources().getString(R.string.upgrade_fail));
			deleteApk(sApkPath);
		}
	}

	/**
	 * 删除升级包
	 */
	private static void deleteApk(final String apkPath) {
		// The delete runs on the downloader's executor, off the calling thread, and its exceptions
		// are only logged.
		UpgradeDownloader.getInstance().getExecutorService().submit(new Runnable() {
			@Override
			public void run() {
				try {
					new File(apkPath).delete();
					Log.d(TAG, "delete apk Success " + apkPath);
				} catch (Exception e) {
					Log.d(TAG, "delete apk exception " + e.toString());
				}
			}
		});
	}

	/**
	 * 检查文件的md5
	 */
	private static boolean checkFileMD5(String downlodedFile, AppUpItem apkItem) {
		String md5 = ImageCacheUtil.getFileMD5(downlodedFile);// 文件的MD5
		// Only the server hash is upper-cased, so the comparison is case-sensitive on the local
		// hash.
		String md5OnServer = apkItem.getMd5().toUpperCase();
		return md5.equals(md5OnServer);
	}

	/**
	 * 安装升级包
	 */
	public static void installUpgradeApk(String filePath, AppUpItem apkItem) {
		Statistics.onEvent(SpaceApp.getInstance(), "update_install_start");
		try {
			File file = new File(filePath);
			// The MD5 is checked again here, so callers that skip installLocalApk are covered too.
			if (file.exists() && checkFileMD5(filePath, apkItem)) {
				final Intent intent = FileOpenUtils.getApkFileIntent(filePath);
				SpaceApp.getInstance().startActivity(intent);
			}
			// "1" is reported whenever no exception is thrown, even if the file check failed and
			// nothing was started.
			Statistics.onEvent(SpaceApp.getInstance(), "update_install_end", "1");
		} catch (Exception e) {
			Log.d(TAG, "installUpgradeApk " + "Error = " + e);
			Statistics.onEvent(SpaceApp.getInstance(), "update_install_end", "0");
		}

	}

	/**
	 * 计算百分比
	 */
	public static String caculatePersent(int downedLength, int totalLength) {
		String result = "0%";
		// A zero total returns "0%" and avoids dividing by zero.
		if (totalLength == 0)
			return result;
		double temp = (double) downedLength / (double) totalLength;
		// The value is truncated, not rounded: 512 of 2048 gives 0.25, shown as "25%", and 999 of
		// 1000 gives "99%".
		int percent = (int) (temp * ONE_HUNDRED);
		result = percent + PERCENT;
		return result;
	}
}
