/*
 * Installs an APK over the running app without user interaction, and reports whether the app is a
 * system app. A static initializer uses reflection to find the hidden
 * PackageManager.installPackage method and its INSTALL_REPLACE_EXISTING flag.
 * installPackageSilently invokes that method only after checking that the archive parses, has a
 * newer version name than the running app and carries the same signing certificates. A failure at
 * any step returns false.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;

import logging.ExceptionLogger;

public class InstallUtil
{

    /**
     * Stays null if the reflective lookup failed; the invoke in installPackageSilently then
     * throws, the exception is caught, and the method returns false.
     */
    private static Method mInstallPackage;
    /**
     * Stays 0 if the field lookup failed, so a replacing install then passes no flag.
     */
    private static int INSTALL_REPLACE_EXISTING;

    /**
     * Exceptions are swallowed, so a platform without these hidden members leaves both fields
     * unset instead of failing class loading.
     */
    static
    {
        try
        {
            Class mIntallPackageObserverClass = Class
                    .forName("android.content.pm.IPackageInstallObserver");

            mInstallPackage = PackageManager.class.getDeclaredMethod(
                    "installPackage", Uri.class, mIntallPackageObserverClass,
                    int.class, String.class);

            Field field = PackageManager.class
                    .getDeclaredField("INSTALL_REPLACE_EXISTING");
            field.setAccessible(true);
            INSTALL_REPLACE_EXISTING = (Integer) field.get(null);

        }
        catch (Exception e)
        {

        }
    }

    /**
     * 静默安装
     * 
     * @param act
     * @param filePath
     */
    public static boolean installPackageSilently(Context act, String filePath,
            String packageName)
    {
        // Returns true as soon as the hidden install call returns without throwing; it does not
        // wait for the installation to finish.
        boolean silentOk = false;

        Uri packageUri = Uri.fromFile(new File(filePath));

        PackageManager packageManager = act.getPackageManager();

        PackageInfo info = packageManager.getPackageArchiveInfo(filePath,
                PackageManager.GET_CONFIGURATIONS);

        if (info != null)
        {
            // The caller's packageName survives only when the archive cannot be parsed, and the
            // method then returns false, so the archive's own name is the one used below.
            packageName = info.packageName;
        }
        Log.v("ActionReceiver", "packageName:" + packageName);
        if (info == null)
        {
            return silentOk;
        }

        Log.v("ActionReceiver", "new versionName:" + info.versionName);
         
        try
        {
            PackageInfo currentInfo = act.getPackageManager().getPackageInfo(
                    act.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            Log.v("ActionReceiver", "current versionName:" + currentInfo.versionName);
            // Only a strictly newer version name goes on; an equal or older one returns false. If
            // the running app's info cannot be found, this check is skipped.
            if (compareVersionNames(info.versionName, currentInfo.versionName) <= 0)
            {
                return silentOk;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            ExceptionLogger.log(e);
        }
        if (!hasSameSignatures(act, packageManager, filePath))
        {
            return silentOk;
        }
        // 0 means a fresh install. If the package manager knows the package, including one
        // uninstalled with its data kept, the replace flag is used.
        int flag = 0;
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null)
            {
                flag = INSTALL_REPLACE_EXISTING;
            }
        }
        catch (Exception e)
        {

        }

        try
        {
            mInstallPackage.invoke(packageManager, packageUri, null, flag,
                    null);
            silentOk = true;
        }
        catch (Exception e)
        {

        }
        return silentOk;
    }

    /**
     * Compares the certificates as sets, so order and duplicates do not matter. An unreadable or
     * unsigned archive, missing current signatures, or any exception gives false.
     */
    private static boolean hasSameSignatures(Context context,
            PackageManager packageManager, String filePath)
    {
        try
        {
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                    filePath, PackageManager.GET_SIGNATURES);
            PackageInfo currentInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null
                    || archiveInfo.signatures.length == 0
                    || currentInfo.signatures == null)
            {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(currentInfo.signatures)));
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
            return false;
        }
    }

    /**
     * Compares dot-separated version names part by part, padding the shorter one with "0". Parts
     * that are both all digits compare as BigInteger; anything else compares as text. Example:
     * "1.10" against "1.9" gives 10 > 9, positive. "1.2" against "1.2.0" gives 0. "1.2a" against
     * "1.10" compares "2a" with "10" as text, positive.
     */
    private static int compareVersionNames(String a, String b)
    {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++)
        {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            if (sa.matches("\\d+") && sb.matches("\\d+"))
            {
                c = new BigInteger(sa).compareTo(new BigInteger(sb));
            }
            else
            {
                c = sa.compareTo(sb);
            }
            if (c != 0)
            {
                return c;
            }
        }
        return 0;
    }

    /**
     * True when the app's flags include FLAG_SYSTEM; a null context or a failed lookup gives
     * false.
     */
    public static boolean isSystemApp(Context context)
    {
        boolean isSysApp = false;
        if (context != null) {
            String packageName = context.getPackageName();
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                int flag = packageInfo.applicationInfo.flags;
                if ((flag & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSysApp = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isSysApp;
    }
}
