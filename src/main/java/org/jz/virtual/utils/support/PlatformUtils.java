/*
 * Gathers device and app facts through static helpers: device ID, the app's own version name and
 * code, system properties via OSSuporter, build release and model, storage mount state and free
 * space, display metrics, channel code and a non-loopback IPv4 address. Most calls reach the
 * system through the SpaceApp singleton rather than a passed Context, so SpaceApp must be
 * initialized first. Failures are mostly swallowed and turned into defaults such as "1.0.0", 100,
 * an empty string or null.
 */
package org.jz.virtual.utils.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.ChannelUtil;

import logging.ExceptionLogger;

public class PlatformUtils {
    /**
     * Loopback address that getHostIP skips by string comparison.
     */
    public static final String HOST_IP = "127.0.0.1";
    public static final String DEFAULT_BROWSER_VERSION = "1.0.0";

    private static final int DEFAULT_BROWSER_VERSIONCODE = 100;
    // 存储空间保留量，20M，单位byte
    private static final int STORAGE_RESERVE_SPACE_SIZE = 20*1024*1024;

    private static final String KEY_NOWALLPAPER = "ro.gn.nowallpaper";
    private static final String KEY_OPERATOR = "ro.operator.optr";
    public static final String VALUE_OPERATOR_UNICOM = "OP02";
    public static final String VALUE_OPERATOR_MOBILE = "OP01";
    private static final String VALUE_YES = "yes";

    public static String getImei(Context context) {
        // Unlike getIMEI, a null context throws here. Any other failure, such as a missing phone
        // permission, returns null rather than an empty string.
        if (context == null) {
            throw new NullPointerException("context must mot be null !");
        }

        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    public static String getBrowserVersion() {
        String version = DEFAULT_BROWSER_VERSION;
        try {
            // Both version lookups read the app's own package info; if that throws, the defaults
            // "1.0.0" and 100 are returned.
            PackageInfo info = SpaceApp.getInstance().getPackageManager().getPackageInfo(SpaceApp.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public static int getBrowserVersionCode() {
        int version = DEFAULT_BROWSER_VERSIONCODE;
        try {
            PackageInfo info = SpaceApp.getInstance().getPackageManager().getPackageInfo(SpaceApp.getInstance().getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    
    /**
     * 功能：获取运营商信息
     */
    public static String getOperators(){
    	String operators ="";
    	try {
    		// OSSuporter already catches its own errors, so this normally returns the property's
    		// value, or "" when it is unset; the catch is a second guard.
    		operators = OSSuporter.getProperties(KEY_OPERATOR);
    	} catch (Exception e) {
			ExceptionLogger.log(e);
			operators = "";
		}
    	return operators;
    }
    
    /**
     * 功能： 获取当前系统版本号
     */
    public static String getRELEASE(){
    	return Build.VERSION.RELEASE;
    }
    /**
     * 功能： 获取当前系统的model
     */
    public static String getModel(){
    	return Build.MODEL;
    }
    
    /**
     * 功能： 获取手机的IMEI
     */
	public static String getIMEI() {
		// Failures, including a missing phone permission, are logged and give ""; getDeviceId
		// itself can still return null where no device ID is available.
		String IMEI = "";
		try {
			IMEI = ((TelephonyManager) SpaceApp.getInstance().getSystemService(
					Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			ExceptionLogger.log(e);
			IMEI = "";
		}
		return IMEI;
	}
    
    /**
     * 文件添加到Gallery后需要刷新MediaScanner才能被Gallery扫描到路径
     * 
     * @param path
     */
    public static void fileToGalleryScan(String path) {
        File file = new File(path);
        // new File never returns null, so only existence decides; a missing file sends no scan
        // broadcast.
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            SpaceApp.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * 获取应用存储位置根路径
     * 
     * @return 不存在返回null
     */
    public static String getStorageRootPath() {
        return isStorageAvaliable() ? Environment.getExternalStorageDirectory()
                .getPath() : null;
    }

    /**
     * 判断写入文件是否有足够的空间
     * 
     * @param path
     * @param memory 单位（byte）
     */
    public static boolean isEnoughFileMemory(String path, long memory) {
        long len = getAvailableFileMemory(path);
        // Worked example: 100 MiB free (104,857,600 bytes) minus the 20,971,520-byte reserve
        // leaves 83,886,080, so a 50 MiB request passes and a 90 MiB one fails. A path that StatFs
        // rejects throws out of here.
        long dft = len - STORAGE_RESERVE_SPACE_SIZE;
        if (len > 0 && dft >= memory) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取路径所在存储的可用空间，单位（byte）
     * 
     * @param path
     */
    private static long getAvailableFileMemory(String path) {
        StatFs statFs = new StatFs(path);
        // Block size and count are widened to long before multiplying, so volumes over 2 GiB do
        // not overflow int.
        long blocSize = statFs.getBlockSize();
        long availaBlock = statFs.getAvailableBlocks();
        long availableSpare = availaBlock * blocSize;
        return availableSpare;
    }

    /**
     * 检查sdcard是否有效
     */
    public static boolean isStorageAvaliable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取当前设备所支持的显示分辨率
     */
    public static DisplayMetrics getDisplayMetrics() {
        return SpaceApp.getInstance().getResources().getDisplayMetrics();
    }

    public static boolean canSetWallPaper() {
        String key = OSSuporter.getProperties(KEY_NOWALLPAPER);
        // Wallpaper is allowed unless the property is exactly "yes"; an unset property comes back
        // as "" and allows it.
        if (key == null || !VALUE_YES.equals(key)) {
            return true;
        }
        return false;
    }

    public static String getPackageName() {
        return SpaceApp.getInstance().getPackageName();
    }

    public static String getChannel() {
        return ChannelUtil.getChannelCode(SpaceApp.getInstance());
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回设备的IP地址
     */
    public static String getHostIP() {
        String hostIp = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            InetAddress ia = null;
            // break leaves only the inner loop, so later interfaces can overwrite hostIp. The
            // result is the first non-loopback IPv4 address of the last interface that has one, or
            // null when none does.
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        continue;// skip ipv6
                    }

                    String ip = ia.getHostAddress();
                    if (!HOST_IP.equals(ip)) {
                        hostIp = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            ExceptionLogger.log(e);
        }
        return hostIp;
    }
}
