/*
 * Connects the host app to the VirtualCore sandbox. It lists launchable apps in the virtual space
 * and launcher apps on the device, and turns both into AppInfo records that hold a label, icon
 * bytes and a source type. For an online app, installAppOnline either queues a download and saves
 * its path to the database, or installs an APK that is already in the download folder on a worker
 * thread through installPackage. installPackage runs the VirtualCore install, then adjusts the
 * display priority, may create a shortcut and marks the downloaded APK for deletion. Launching,
 * uninstalling and installing from the download folder are posted to ThreadPoolUtil, and isOpening
 * and isCreateShut are instance flags that those paths read or write.
 */
package org.jz.virtual.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.download.DownloadDialogHelperUtil;
import org.jz.virtual.utils.BytesBitmap;
import org.jz.virtual.utils.IconUtils;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.ThreadPoolUtil;

import logging.ExceptionLogger;

public class AppManager {

    /**
     * SHOW_FILE_DIALOG, PACKNAME, NAME and DOWNLOADID are the keys that installAppOnline writes
     * into the JSON object attached to each download it queues.
     */
    public static final String DOWNLOADPATH = "downloadpath";
    public static final String DOWNLOADID = "downloadId";
    public static final String SHOW_FILE_DIALOG = "show_file_dialog";
    public static final String PACKNAME = "packname";
    public static final String NAME = "name";
    public static final String ICONURL = "iconurl";
    private final String TAG = "AppManager";
    /**
     * When true, installPackage creates a shortcut after any successful install, even if the
     * AppInfo's shortcut field is not 1.
     */
    public boolean isCreateShut = false;
    /**
     * Written by the openApk worker thread: true only when startActivity returns a non-negative
     * result, false when the package is not installed or the launch throws.
     */
    private boolean isOpening = false;

    /**
     * Bound to each launch intent in openApk so VirtualCore can report back once the launched app
     * has opened; here it only logs the package name.
     */
    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            Log.d("statisticsTag", "打开成功 packageName = " + packageName);
        }
    };

    /**
     * 获取虚拟空间中已安装且可启动的应用
     */
    public List<AppInfo> getVPInstallAppData(Context context) {
       // Reads user 0's installed apps and keeps an app only if it is launchable, which is checked
       // before its label and icon are loaded, and installed as user 0, which is checked after.
       List<InstalledAppInfo> mInstalledApps = VirtualCore.get().getInstalledApps(0);
        List<AppInfo> mDifferentList = new ArrayList<>();
        for (InstalledAppInfo info : mInstalledApps) {
            if(VirtualCore.get().isPackageLaunchable(info.packageName)){
                AppInfo loadData = loadData(context, info);
                if(VirtualCore.get().isAppInstalledAsUser(0, info.packageName)){
                    mDifferentList.add(loadData);
                }
            }
        }
        return mDifferentList;
    }


    /**
     * Builds the AppInfo from the first user the app is installed for. If that user has no
     * ApplicationInfo, an empty AppInfo is returned. Any failure while loading the label or icon
     * is logged and the fields already set are kept, so callers can get a record with name, icon
     * or packageName unset.
     */
    private AppInfo loadData(Context context,InstalledAppInfo installedAppInfo){
        int userId = installedAppInfo.getInstalledUsers()[0];
        ApplicationInfo applicationInfo = installedAppInfo.getApplicationInfo(userId);
        boolean fastOpen = false;
        AppInfo appInfo = new AppInfo();
        if(applicationInfo != null){
            PackageManager pm = context.getPackageManager();
            try {
                CharSequence applicationName = applicationInfo.loadLabel(pm);
                if(applicationName != null) {
                    String name = applicationName.toString();
                    appInfo.name = name;
                }
                // The Drawable is drawn into a Bitmap and then stored as a byte array inside
                // AppBitmap, so the record holds plain bytes instead of a Drawable.
                AppBitmap appBitmap = new AppBitmap(BytesBitmap.getBytes(getBimap(applicationInfo.loadIcon(pm))));
                appInfo.icon = appBitmap;
                appInfo.packageName = applicationInfo.packageName;
                // isFirstOpen is the inverse of VirtualCore's launched flag, and it is read for
                // user 0 rather than for userId.
                appInfo.isFirstOpen = !installedAppInfo.isLaunched(0);

            } catch (Throwable e) {
                ExceptionLogger.log(e);
            }
        }
        return appInfo;
    }
    public boolean isAppInstalled(String pkg){
        return VirtualCore.get().isAppInstalled(pkg);
    }

    /**
     * Does nothing when the package is already in the virtual space. Otherwise it queues a
     * download, or installs the existing APK when a downloadPath is recorded and a file named
     * after the app exists in the download folder. The existence check builds its path from the
     * folder and the name, while the install reads appInfo.downloadPath.
     */
    public void installAppOnline(final AppInfo appInfo) {
        //是否在本地安装
        if (!isAppInstalled(appInfo.packageName)) {
            String fileName = appInfo.name;
            // This payload travels with the download task. A JSONException is only logged, so the
            // task can still be queued with a partly filled object. The id is stored as a string,
            // so id 42 becomes "42".
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(SHOW_FILE_DIALOG, "false");
                jsonObject.put(PACKNAME, appInfo.packageName);
                jsonObject.put(NAME, appInfo.name);
                jsonObject.put(DOWNLOADID, "" + appInfo.id);
            } catch (JSONException e) {
                ExceptionLogger.log(e);
            }
            //是否有下载地址
            if (TextUtils.isEmpty(appInfo.downloadPath)) {
                // enqueueTask returns the path the APK will be saved to. That path is written back
                // to the AppInfo and persisted, so a later call with the same record takes the
                // else branch.
                appInfo.downloadPath = DownloadDialogHelperUtil.getInstance().enqueueTask(appInfo.downloadUrl, fileName + ".apk", false, jsonObject);
                AppListDBManager.getInstance().update(appInfo);
            } else {
                final String pathString = PreferanceUtil.getDownloadPath() + File.separator + fileName + ".apk";
                File file = new File(pathString);
                //是否已经下载完成
                if (file.exists()) {
                    // installFlags 4 is passed unchanged to installPackageSync. The install runs
                    // with fromDownload true, so the APK is read from downloadPath and marked for
                    // deletion on success.
                    installSdCardApp(appInfo, 4);
                } else {
                    appInfo.downloadPath = DownloadDialogHelperUtil.getInstance().enqueueTask(appInfo.downloadUrl, fileName + ".apk", false, jsonObject);
                    AppListDBManager.getInstance().update(appInfo);
                }
            }
        }
    }
    /**
     * Packages that are not installed are skipped. The uninstall runs on the thread pool, so this
     * method returns before it finishes and reports no result.
     */
    public void uninstallPackage( final String packageName) {
        if (VirtualCore.get().isAppInstalled(packageName)) {
            ThreadPoolUtil.post(new Runnable() {
                @Override
                public void run() {
                    VirtualCore.get().uninstallPackage(packageName);
                }
            });
        }
    }

    /**
     * Runs entirely on the thread pool and returns at once; callers learn the outcome only through
     * isOpening and the UI callback.
     */
    public void openApk(final AppInfo info) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                Log.d("statisticsTag", "openApk1 data name = " + info.name);
                try {
                    String packageName = info.packageName;
                    if (!VirtualCore.get().isAppInstalled(packageName)) {
                        isOpening = false;
                        Log.d("statisticsTag", " this app " + packageName + " not installed");
                    } else {
                        Intent intent = VirtualCore.get().getLaunchIntent(packageName, 0);
                        // The callback must be bound to the intent before startActivity, or
                        // VirtualCore has nothing to notify when the app opens.
                        VirtualCore.get().setUiCallback(intent, mUiCallback);
                        VirtualCore.get().preOpt(packageName);// 启动之前先优化
                        int openResult = VActivityManager.get().startActivity(intent, 0);
                        // A negative result counts as a failed launch: -1 leaves isOpening false,
                        // while 0 sets it true.
                        isOpening = openResult >= 0;
                        Log.d("statisticsTag", "openApk 2");
                        statisticsOpenApp(packageName);
                    }
                } catch (Exception e) {
                    isOpening = false;
                    Log.d("statisticsTag", "openApk exception" + e.toString());

                }
            }
        });
    }


    /**
     * 数据统计相关
     */
    private void statisticsOpenApp(String packageName) {

    }

    /**
     * Wraps installPackage on a worker thread with fromDownload true and a callback that ignores
     * the result, so the caller is not told whether the install worked.
     */
    private void installSdCardApp(final AppInfo data, final int installFlags) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                installPackage(data, new InstallPackageCallback() {
                    @Override
                    public void result(boolean success) {
                    }
                }, true, installFlags);
            }
        });

    }

    /**
     * Delegates to IconUtils and is used for both virtual-space and device icons before they are
     * turned into bytes.
     */
    public Bitmap getBimap(Drawable drawable) {
        return IconUtils.drawable2Bitmap(drawable);
    }

    // 获取所有应用程序
    public List<PackageInfo> getAllApp(Context context) {
        // Adds one PackageInfo per activity that answers MAIN with the LAUNCHER category, so a
        // package with two launcher activities appears twice. A package that cannot be found by
        // the second lookup is logged and skipped.
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        //获取手机内所有应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            PackageInfo info = null;
            try {
                info = pManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionLogger.log(e);
            }
            if (info != null)
                apps.add(info);
        }
        return apps;
    }

    // 获取系统应用
    public List<PackageInfo> getSystemApp(Context context) {
        // Runs the same launcher query as getAllApp and keeps only the packages whose FLAG_SYSTEM
        // bit is set.
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        //获取手机内所有应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            PackageInfo info = null;
            try {
                info = pManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionLogger.log(e);
            }
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    // 获取第三方应用
    public List<PackageInfo> getThirdApp(Context context) {
        // Keeps the complement of getSystemApp: launcher packages without the FLAG_SYSTEM bit.
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = context.getPackageManager();
        //获取手机内所有应用
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            PackageInfo info = null;
            try {
                info = pManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionLogger.log(e);
            }
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Skips the host package itself and any package without an APK path, preferring
     * publicSourceDir over sourceDir. An icon failure is logged and leaves icon unset, but the
     * label is still read. sourceType becomes 1 for a non-system package and 0 for a system one,
     * so a preinstalled system app gets 0.
     */
    public List<AppInfo> convertPackageInfoToAppData(Context context, List<PackageInfo> pkgList, boolean fastOpen) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>(pkgList.size());
        String mePackageName = VirtualCore.get().getHostPkg();
        for (PackageInfo pkg : pkgList) {
            if (mePackageName.equals(pkg.packageName)) {
                continue;
            }
            ApplicationInfo ai = pkg.applicationInfo;
            String path = ai.publicSourceDir != null ? ai.publicSourceDir : ai.sourceDir;
            if (path == null) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = pkg.packageName;
            info.fastOpen = fastOpen;
            info.path = path;
            try {
                AppBitmap appBitmap = new AppBitmap(BytesBitmap.getBytes(getBimap(ai.loadIcon(pm))));
                info.icon = appBitmap;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            info.name = ai.loadLabel(pm).toString();
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                info.sourceType = 1;
            } else {
                info.sourceType = 0;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Applies the same FLAG_SYSTEM test that getSystemApp and getThirdApp write inline.
     */
    private static boolean isSystemApplication(PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    /**
     * Asks VirtualCore for a launcher shortcut for user 0. The listener returns the icon and name
     * it receives unchanged.
     */
    public void createShortcut(AppInfo appInfo) {
        VirtualCore.OnEmitShortcutListener listener = new VirtualCore.OnEmitShortcutListener() {
            @Override
            public Bitmap getIcon(Bitmap icon) {
                return icon;
            }

            @Override
            public String getName(String name) {
                return name;
            }
        };
        VirtualCore.get().createShortcut(0, appInfo.packageName, listener);
    }

    /**
     * Installs through VirtualCore and blocks until the result is back; installSdCardApp calls it
     * from the thread pool. The APK comes from downloadPath when fromDownload is true and from
     * path otherwise. A null InstallResult returns early without calling the callback; otherwise
     * the callback receives isSuccess whether the install worked or not.
     */
    public void installPackage(AppInfo data,InstallPackageCallback callback,boolean fromDownload,int installFlags){
        String path = "";
        if(fromDownload){
            path = data.downloadPath;
            Log.v("AppManager","installSdCardApp 安装ing***********111 path"+path);
        }else{
            path = data.path;
            Log.v("AppManager","installSdCardApp 安装ing***********2222 path"+path);
        }
        InstallResult installresult = VirtualCore.get().installPackageSync(path,installFlags);
        if(installresult == null){
            Log.v("AppManager","installSdCardApp 安装结果 installresult is nul");
            return;
        }else{
            Log.v("AppManager","installSdCardApp 安装ing***********"+installresult.isSuccess+" = "+installFlags);
        }
        //安装成功
        if(installresult.isSuccess){
            int mAutoDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
            // Only a priority of exactly 10000 is replaced by the stored auto priority; the value
            // 100 set in presetApp, for example, is kept.
            if(data.mDisplayPriority == 10000){
                data.mDisplayPriority = mAutoDisplayPriority;
                PreferanceUtil.saveAutoDisplayPriority(mAutoDisplayPriority);
            }
            // A shortcut is made when the record asks for one (shortcut == 1) or when isCreateShut
            // is set for this manager.
            if(data.shortcut == 1 || isCreateShut){
                createShortcut(data);
            }
            if(fromDownload){
                //删除安装包
                deleteApkFile(data);
            }
            Log.v("AppManager","installSdCardApp 安装ing***********"+installresult.isSuccess+"mDisplayPriority = "+mAutoDisplayPriority);
        }
        if(callback != null){
            Log.v("AppManager","installSdCardApp 安装ing***********callback "+installresult.isSuccess);
            callback.result(installresult.isSuccess);
        }
    }
    public interface InstallPackageCallback{
        void result(boolean result);
    }
    /**
     * deleteOnExit only marks the file for removal when the JVM exits, so the APK stays on disk
     * while the process is running.
     */
    private void deleteApkFile(AppInfo data) {
        // 删除下载路径指定的文件
        File apkFile = new File(data.downloadPath);
        apkFile.deleteOnExit();
    }

    /**
     * 预装的数据
     */
    public void presetApp() {
        // Builds a fixed entry with display priority 100, one clone and an empty local path, and
        // inserts it through AppListDBManager on every call. Nothing is installed here;
        // installAppOnline later fetches the APK from downloadUrl.
        AppInfo data = new AppInfo();
        data.isOnline = 0;
        data.downloadUrl = "https://dx5.downloads.example/browser.apk";
        data.mIconUrl = "http://pic.qqtn.com/up/2017-4/2017042816162340272.png";
        data.packageName = "com.suichu.browser";
        data.name = "示例浏览器";
        data.mDisplayPriority = 100;
        data.isFirstOpen = true;
        data.fastOpen = false;
        data.cloneCount = 1;
        data.path = "";
        data.mDeleteble = 1;
        AppListDBManager.getInstance().insert(data);
    }
}
