/*
 * Classifies the device's active network through ConnectivityManager into the NO_NETWORK, WLAN and
 * MOBILE_NETWORK codes and answers availability questions. Every public check goes through
 * getNetWorkInfo, which turns any lookup exception into null, so a failed lookup reads as no
 * network.
 */
package org.jz.virtual.ly;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import logging.ExceptionLogger;

/**
 * 获取网络状态工具类<br>
 * 区分不同网络类型
 */
public class NetWorkUtils
{

    /** 无网络 */
    public static final int NO_NETWORK = 0;
    /** wifi网络 */
    public static final int WLAN = 1;
    /** 移动网络 */
    public static final int MOBILE_NETWORK = 2;

    private static NetWorkUtils sNetWorkUtils;

    /**
     * Lazily created shared instance; the class holds no per-instance state, so any instance
     * behaves the same.
     */
    public static NetWorkUtils getInstance()
    {
        if (sNetWorkUtils == null)
        {
            sNetWorkUtils = new NetWorkUtils();
        }
        return sNetWorkUtils;
    }
    
    /**
     * 网络是否可用
     * 
     * @return 可用true，；不可用false
     */
    public boolean isAvailable(Context context)
    {
        NetworkInfo activeNetInfo = getNetWorkInfo(context);
        if (activeNetInfo != null && activeNetInfo.isAvailable())
        {
            return true;
        }
        return false;
    }

    /**
     * 是否WiFi可用
     * 
     * @return WiFi可用true，；不可用false
     */
    public boolean isWifiAvailable(Context context)
    {
        NetworkInfo activeNetInfo = getNetWorkInfo(context);
        // Checks only the type of the active network, not whether it is available or connected.
        if (activeNetInfo != null && ConnectivityManager.TYPE_WIFI == activeNetInfo.getType())
        {
            return true;
        }
        return false;
    }

    /**
     * 获取NetworkInfo 对象
     * 
     * @return NetworkInfo 对象
     */
    private NetworkInfo getNetWorkInfo(Context context)
    {
        NetworkInfo activeNetInfo = null;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (Exception e)
        {
            // Exceptions are logged and swallowed, and the caller gets null.
            ExceptionLogger.log(e);
        }
        return activeNetInfo;
    }

    /** 判断网络类型 */
    public int getNetWorkState(Context context)
    {
        int stateCode = NO_NETWORK;
        NetworkInfo networkInfo = getNetWorkInfo(context);

        if (networkInfo != null)
        {
            // The second line overrides the first only for mobile; any other type, such as
            // Ethernet, stays NO_NETWORK.
            stateCode = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? WLAN : stateCode;
            stateCode = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE_NETWORK : stateCode;
        }

        return stateCode;
    }

}
