/*
 * Static helpers, plus two instance methods, for opening a URL or another app, converting between
 * pixels and density-independent pixels, checking whether a package is installed, reading a file's
 * byte count and testing for an active Wi-Fi connection. Two private methods unwrap an encoded
 * "target=" URL and blank its placeholder tokens. Failures are mostly logged through
 * ExceptionLogger or swallowed, so callers get a no-op, false or 0 instead of an exception.
 * getFileSizes is the one exception: it declares throws Exception.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;

import logging.ExceptionLogger;

public class ProjectUtil {
    /**
     * url打开浏览器
     */
    public static void openWithBrowser(Context mContext, String link) {
        try {
            if (!TextUtils.isEmpty(link)) {
                Uri selectedSite = Uri.parse(link);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, selectedSite);
                // NEW_TASK lets this start from a non-Activity context such as the application.
                // Any failure, for example no app able to handle the URI, is logged instead of
                // thrown.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(myIntent);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 像素转dp
     *
     * @param pxValue 像素值
     * @return dp值
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 45 px at density 2.0 gives
        // 22.5 + 0.5 = 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转像素
     *
     * @param dipValue dp值
     * @return 像素值
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 10.3 dp at density 3.0 gives 30.9 + 0.5 = 31.4, cast to 31 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 检查app是否已经安装，已安装返回true，未安装false
     *
     * @param packName 包名
     */
    public static boolean checkApkInstalled(Context context, String packName) {
        if (!TextUtils.isEmpty(packName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info;
                // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept. An
                // unknown name throws NameNotFoundException and falls through to false.
                info = pm.getApplicationInfo(packName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return false;
    }

    public static void startApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Null when the package has no launcher activity; nothing is started then.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return;
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            try {
                // The size comes from available() on a freshly opened stream; a missing file
                // yields 0 rather than an exception.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.i("", "文件不存在");
        }
        return size;
    }

    public boolean isWifiAvailable(Context mContext) {
        boolean isWifi = false;
        NetworkInfo netInfo = getNetWorkInfo(mContext);
        if (netInfo != null) {
            // False when there is no active network or it is anything other than Wi-Fi.
            if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                isWifi = true;
            }
        }
        return isWifi;
    }

    private NetworkInfo getNetWorkInfo(Context mContext) {
        NetworkInfo netInfo = null;
        ConnectivityManager mConnectivityManager = null;
        try {
            mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, including a missing service, leaves netInfo null.
            netInfo = mConnectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return netInfo;
    }

    private static String getUrl(String url) {
        // With no "%%" placeholders, the link is treated as a wrapper: the text after the first
        // "target=" is decoded, and if that still has no placeholder it is unwrapped once more.
        // For "a?target=b%3Ftarget%3Dc" the first pass yields "b?target=c" and the second "c".
        // Exceptions are swallowed, returning whatever had been decoded so far.
        if (!url.contains("%%")) {
            try {
                String[] urls = url.split("target=");
                if (urls.length > 1) {
                    url = URLDecoder.decode(urls[1]);
                    if (!url.contains("%%")) {
                        String[] urls2 = url.split("target=");
                        if (urls2.length > 1) {
                            url = URLDecoder.decode(urls2[1]);
                        }
                    }
                    url = changeUrl(url);
                }
            } catch (Exception e) {
            }
        } else {
            url = changeUrl(url);
        }
        return url;
    }

    private static String changeUrl(String url) {
        // Each group is replaced only when its first token is present: coordinates become "0.0"
        // and touch positions become empty.
        if (url.contains("%%LON%%")) {
            url = url.replace("%%LON%%", "0.0").replace("%%LAT%%", "0.0");
        }
        if (url.contains("%%DOWNX%%")) {
            url = url.replace("%%DOWNX%%", "").replace("%%DOWNY%%", "")
                    .replace("%%UPX%%", "").replace("%%UPY%%", "");
        }
        return url;
    }
}
