package org.jz.virtual.policy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;

import java.util.List;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.bean.AppUninstallInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.manager.AppManager;
import org.jz.virtual.net.NetInterfaceManager;
import org.jz.virtual.net.StatisticsRequestManager;
import org.jz.virtual.virtualcode.MethodProxiesHelper;

/**
 * With fs_action_add_app (after an install into the virtual space) it adds the app to the app
 * list, makes its shortcut and opens it when asked. Started otherwise (boot, its alarm) it does the
 * timed work once its trigger is due: the app list and uninstall list fetches and the start-up
 * statistics with the offline cache; then it sets the alarm for the next trigger.
 */
public class UpdateService extends Service {
    private final AppManager mAppManager = new AppManager();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action but add-app, runs the timed work.
        if (intent != null && PolicyConstants.ACTION_ADD_APP.equals(intent.getAction())) {
            AppInfo info = (AppInfo) intent.getSerializableExtra(MethodProxiesHelper.APPINFO);
            AppListDBManager.getInstance().insert(info);
            // The shortcut is made before opening. Each step runs only when its flag extra is
            // true, and both default to false.
            if (intent.getBooleanExtra(MethodProxiesHelper.SHORTCUT_FLAG, false)) {
                mAppManager.createShortcut(info);
            }
            if (intent.getBooleanExtra(MethodProxiesHelper.OPEN_FLAG, false)) {
                mAppManager.openApk(info);
            }
        } else {
            runTimedWork();
        }
        // If the service is killed, the system does not restart it; a pending alarm starts it
        // again.
        return START_NOT_STICKY;
    }

    private void runTimedWork() {
        // The interval is passed as a count of minutes, THREE_HOURS divided by ONE_MINUTE.
        Policy policy = new PolicyUpdateStartApp(PolicyConstants.THREE_HOURS / PolicyConstants.ONE_MINUTE,
                PolicyConstants.ACTION_GET_DATA_ON_FIXED_TIME, PolicyConstants.UPDATE_REQUEST_COMMAND);
        Trriger trriger = policy.getTrrigerPolicy();
        // When the trigger is not yet due, the work is skipped, but the alarm below is still set
        // for the current trigger time.
        if (trriger.getTrrigerTime() <= System.currentTimeMillis()) {
            NetInterfaceManager.getInstance().requsestApplistAd(null, null, true);
            NetInterfaceManager.getInstance().requestUninstall(new Response.Listener<List<AppUninstallInfo>>() {
                @Override
                public void onResponse(List<AppUninstallInfo> list) {
                    for (AppUninstallInfo info : list) {
                        // Each package from the list is uninstalled and also dropped from the app
                        // list.
                        mAppManager.uninstallPackage(info.packageName);
                        AppListDBManager.getInstance().delete(info);
                    }
                }
            });
            StatisticsRequestManager.getInstance().startAppOnline();
            StatisticsRequestManager.getInstance().startAppOffLine();
            // The alarm below reads trriger after this call, so it fires at whatever time this
            // call leaves there.
            policy.updateTrrigerPolicy(trriger);
        }
        // RTC does not wake a sleeping device, and from API 19 set is inexact. Request code 0 with
        // FLAG_UPDATE_CURRENT replaces the previous alarm for this intent instead of adding
        // another.
        Intent next = new Intent(this, UpdateService.class).setAction(PolicyConstants.ACTION_GET_DATA_ON_FIXED_TIME);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, trriger.getTrrigerTime(),
                PendingIntent.getService(this, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
