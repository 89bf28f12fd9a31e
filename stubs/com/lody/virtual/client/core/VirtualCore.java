package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.lody.virtual.client.hook.delegate.PhoneInfoDelegate;
import com.lody.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the VirtualApp engine's VirtualCore. There is no virtual space here: an installed
 * package is a copy of its APK under the host's files dir, listed in the file "va_packages", and
 * it is opened by the host starting its launcher intent. Install flags are not used. The host's
 * request listener and delegates are kept; no virtual app runs here to call them.
 */
public class VirtualCore {
    private static final VirtualCore sCore = new VirtualCore();
    private Context mContext;
    private final Map<String, InstalledAppInfo> mApps = new LinkedHashMap<>();
    private final Map<Intent, UiCallback> mCallbacks = new WeakHashMap<>();
    private AppRequestListener mAppRequestListener;
    private PhoneInfoDelegate mPhoneInfoDelegate;
    private TaskDescriptionDelegate mTaskDescriptionDelegate;

    public static VirtualCore get() {
        return sCore;
    }

    public synchronized void startup(Context context) {
        mContext = context;
        mApps.clear();
        try (BufferedReader r = new BufferedReader(new FileReader(listFile()))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\t");
                mApps.put(f[0], new InstalledAppInfo(f[0], f[1], Boolean.parseBoolean(f[2])));
            }
        } catch (IOException e) {
            // nothing installed yet
        }
    }

    private File listFile() {
        return new File(mContext.getFilesDir(), "va_packages");
    }

    public synchronized void save() {
        try (FileWriter w = new FileWriter(listFile())) {
            for (InstalledAppInfo a : mApps.values()) {
                w.write(a.packageName + "\t" + a.apkPath + "\t" + a.isLaunched(0) + "\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getHostPkg() {
        return mContext.getPackageName();
    }

    /**
     * Every process counts as the main one here; VirtualCore tells the main, virtual-app and
     * server processes apart.
     */
    public boolean isMainProcess() {
        return true;
    }

    public boolean isVAppProcess() {
        return false;
    }

    public boolean isServerProcess() {
        return false;
    }

    public synchronized InstallResult installPackageSync(String path, int flags) {
        InstallResult res = new InstallResult();
        PackageInfo pi = path == null ? null
                : mContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pi == null) {
            res.error = "not a package: " + path;
            return res;
        }
        res.packageName = pi.packageName;
        res.isUpdate = mApps.containsKey(pi.packageName);
        File dir = new File(mContext.getFilesDir(), "va");
        File apk = new File(dir, pi.packageName + ".apk");
        try {
            dir.mkdirs();
            Files.copy(new File(path).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            res.error = e.toString();
            return res;
        }
        mApps.put(pi.packageName, new InstalledAppInfo(pi.packageName, apk.getPath(), false));
        save();
        res.isSuccess = true;
        return res;
    }

    public synchronized boolean uninstallPackage(String pkg) {
        InstalledAppInfo a = mApps.remove(pkg);
        if (a == null) {
            return false;
        }
        new File(a.apkPath).delete();
        save();
        return true;
    }

    public synchronized boolean isAppInstalled(String pkg) {
        return mApps.containsKey(pkg);
    }

    /**
     * Only user 0 exists here; VirtualCore keeps installs per virtual user.
     */
    public boolean isAppInstalledAsUser(int userId, String pkg) {
        return userId == 0 && isAppInstalled(pkg);
    }

    public boolean isPackageLaunchable(String pkg) {
        return isAppInstalled(pkg);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(mApps.values());
    }

    public synchronized InstalledAppInfo getInstalledAppInfo(String pkg, int flags) {
        return mApps.get(pkg);
    }

    /**
     * The intent names only the package here; VirtualCore resolves the launcher activity and
     * returns null when there is none.
     */
    public Intent getLaunchIntent(String pkg, int userId) {
        return isAppInstalledAsUser(userId, pkg) ? new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg) : null;
    }

    public synchronized void setUiCallback(Intent intent, UiCallback callback) {
        mCallbacks.put(intent, callback);
    }

    public synchronized UiCallback takeUiCallback(Intent intent) {
        return mCallbacks.remove(intent);
    }

    public void setAppRequestListener(AppRequestListener listener) {
        mAppRequestListener = listener;
    }

    public void setPhoneInfoDelegate(PhoneInfoDelegate delegate) {
        mPhoneInfoDelegate = delegate;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
        mTaskDescriptionDelegate = delegate;
    }

    public void preOpt(String pkg) throws IOException {
        // nothing is compiled ahead here
    }

    public boolean createShortcut(int userId, String pkg, OnEmitShortcutListener listener) {
        InstalledAppInfo a = getInstalledAppInfo(pkg, 0);
        ApplicationInfo ai = a == null ? null : a.getApplicationInfo(userId);
        if (ai == null) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        Drawable d = ai.loadIcon(pm);
        Bitmap icon = listener.getIcon(d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null);
        mContext.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, listener.getName(ai.loadLabel(pm).toString()))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, icon)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLaunchIntent(pkg, userId)));
        return true;
    }

    public abstract static class UiCallback {
        public abstract void onAppOpened(String packageName, int userId) throws RemoteException;
    }

    public interface OnEmitShortcutListener {
        Bitmap getIcon(Bitmap originIcon);

        String getName(String originName);
    }

    public interface AppRequestListener {
        void onRequestInstall(String path);

        void onRequestUninstall(String pkg);
    }
}
