/*
 * Android service that logs its lifecycle and, on each start command, logs which VirtualCore
 * process it runs in. installApp picks an app from the device's installed packages, installs it
 * into VirtualCore when absent, records it through AppListDBManager and opens it with openApk. The
 * isOpening flag is set by openApk and cleared by mUiCallback, and keeps a second launch from
 * starting while one is pending. init sets up DownloadMgr with mObserver, which deletes finished
 * download tasks, and creates the AppManager the launch flow needs.
 */
package org.jz.virtual.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.IDownloadObserver;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ThreadPoolUtil;

public class TestService extends Service {

    private static final String TAG = "MainService";

    /**
     * Created in init(); installApp uses it on a pool thread, so init must run first.
     */
    private AppManager mAppManager;

    @Override
    public void onCreate() {
        Log.i(TAG, "MainService-onCreate");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "MainService-onStart");
        super.onStart(intent, startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "MainService-onStartCommand");
        AppInfo app=new AppInfo();
        app.packageName="cn.goapk.market";
        // Logs the main, virtual-app and server process flags to show which process received the
        // command.
        Log.v("Zhangku_Lib_virtual","onStartCommand isMainProcess = " + VirtualCore.get().isMainProcess()+"; isVAppProcess" + VirtualCore.get().isVAppProcess() + " ;isServerProcess = " + VirtualCore.get().isServerProcess() );
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True from a launch that startActivity accepted until onAppOpened reports it; while true,
     * openApk does nothing. Any exception in openApk resets it.
     */
    private boolean isOpening = false;

    /**
     * Every message, including 203 from onAppOpened, falls to the default case and goes on to the
     * base Handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * After a 5-second delay on ThreadPoolUtil, converts the device's installed packages to
     * AppInfo records and takes the one at index 2, so that list must hold at least three entries.
     * An app already in VirtualCore is opened at once; otherwise it is opened only after the
     * install callback reports success.
     */
    private void installApp(){
        ThreadPoolUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                PackageManager packageManager = getPackageManager();
                List<PackageInfo> info = packageManager.getInstalledPackages(0);
                list = mAppManager.convertPackageInfoToAppData(TestService.this, info, true);
                final AppInfo appInfo = list.get(2);
                if (isInstallApp(appInfo.packageName)) {
                    openApk(appInfo);
                } else {
                    mAppManager.installPackage(appInfo,
                            new AppManager.InstallPackageCallback() {
                                @Override
                                public void result(boolean result) {
                                    if (result) {
                                        // DB插入
                                        List<AppInfo> list = AppListDBManager
                                                .getInstance()
                                                .selectByFilter(null);
                                        if (list == null) {
                                            list = new ArrayList<AppInfo>();
                                        }
                                        // The app is stored in the database before it is opened; a
                                        // failed install stores and opens nothing.
                                        AppListDBManager.getInstance().insert(
                                                appInfo);
                                        list.add(appInfo);
                                        openApk(appInfo);
                                    }
                                }
                            }, false, 4); // install strategy: update if already installed
                }
            }

        }, 5 * 1000);
    }

    /**
     * Checks the VirtualCore environment, not the device's own package list.
     */
    private boolean isInstallApp(String packageName) {
        Log.v(TAG, "isInstallApp packageName = " + packageName);
        return VirtualCore.get().isAppInstalled(packageName);
    }

    /**
     * Launches the app as user 0. It gets the app's launch intent, registers mUiCallback for that
     * intent, calls preOpt on the package and starts the activity through VActivityManager. A
     * result of 0 or more sets isOpening; a negative result leaves it false so a later call can
     * retry.
     */
    private void openApk(final AppInfo appInfo) {
        try {
            if (!isOpening) {
                Log.v(TAG, "open apping%%%%%%%%%%%%%%%%");
                int userId = 0;
                String packName = appInfo.packageName;
                final Intent intent = VirtualCore.get().getLaunchIntent(
                        packName, userId);
                VirtualCore.get().setUiCallback(intent, mUiCallback);
                VirtualCore.get().preOpt(packName);
                int openResult = VActivityManager.get().startActivity(intent, 0);
                isOpening = openResult >= 0;
            }
        } catch (Exception e) {
            isOpening = false;
            Log.v(TAG, "open app exception 打开失败" + e.toString());
        }
    }

    /**
     * Clears isOpening once the opened app reports back, letting openApk launch again, then posts
     * message 203.
     */
    private final VirtualCore.UiCallback mUiCallback = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId)
                throws RemoteException {
            Log.v(TAG, "119 打开成功 packageName = " + packageName);
            isOpening = false;
            mHandler.sendEmptyMessage(203);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "MainService-onBind");
        // No binder is returned, so the service can only be started, not bound.
        return null;

    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "MainService-onDestroy");
        super.onDestroy();
    }

    private List<AppInfo> list;

    /**
     * Caps concurrent download tasks at 3 and sets observer spacing to 500 before
     * DownloadMgr.init(this), then registers mObserver.
     */
    private void init() {
        DownloadMgr.Setting.setMaxDownloadTask(3);
        DownloadMgr.Setting.setObserverSpaceTime(500);
        DownloadMgr.getInstance().init(this);
        DownloadMgr.getInstance().registerObserver(mObserver);

        mAppManager = new AppManager();
    }
    public IDownloadObserver mObserver = new IDownloadObserver() {

        @Override
        public void onDelete(List<DownloadInfo> deletedInfo) {
        }

        @Override
        public void onProgressChange(List<DownloadInfo> downloadInfo) {
             // Reads element 0 for the log line, so the list passed in must not be empty; the same
             // holds in onStatusChange.
             Log.v(TAG, "onProgressChange" + downloadInfo.get(0).getTitle() + downloadInfo.get(0).getStatus());
             for (int i = 0; i < downloadInfo.size(); i++) { 
                 DownloadInfo info = downloadInfo.get(i); 
             if(info.getStatus() == 2) 
                 continue; 
             } 
        }

        @Override
        public void onStatusChange(List<DownloadInfo> downloadInfo) {
            Log.v(TAG, "onStatusChange" + downloadInfo.get(0).getTitle());
            for (int i = 0; i < downloadInfo.size(); i++) {
                final DownloadInfo info = downloadInfo.get(i);
                int status = info.getStatus();
                // status 8: download finished, remove the task
                if (status == 8) {
                    // Deletion runs on the thread pool rather than inside the observer callback;
                    // info is final, so each task deletes its own download id.
                    ThreadPoolUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            DownloadMgr.getInstance().deleteTask(info.getDownId(),
                                    false);
                        }
                    });
                }
            }

        }
    };

}
