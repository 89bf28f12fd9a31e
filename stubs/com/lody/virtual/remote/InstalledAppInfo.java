package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lody.virtual.client.core.VirtualCore;

/** Stand-in for the VirtualApp engine's record of a package installed in the virtual space (user 0 only). */
public class InstalledAppInfo {
    public final String packageName;
    public final String apkPath;
    boolean launched;

    public InstalledAppInfo(String packageName, String apkPath, boolean launched) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.launched = launched;
    }

    /**
     * Always user 0 here; VirtualApp lists each user holding the package.
     */
    public int[] getInstalledUsers() {
        return new int[]{0};
    }

    public ApplicationInfo getApplicationInfo(int userId) {
        PackageInfo pi = VirtualCore.get().getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (pi == null) {
            return null;
        }
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apkPath;
        return pi.applicationInfo;
    }

    public boolean isLaunched(int userId) {
        return launched;
    }

    public void setLaunched() {
        launched = true;
        VirtualCore.get().save();
    }
}
