package org.jz.virtual;

import android.app.ActivityManager;
import android.app.Application;

import com.lody.virtual.client.core.VirtualCore;

import java.util.List;

import org.jz.virtual.ly.delegate.MyAppRequestListener;
import org.jz.virtual.ly.delegate.MyPhoneInfoDelegate;
import org.jz.virtual.ly.delegate.MyTaskDescriptionDelegate;

/**
 * Holds the host Application for the library's code.
 */
public class SpaceApp {
    /**
     * Null until the host sets it. Every method here dereferences it, so it must be set before any
     * of them is called.
     */
    protected static Application mApplication;

    public static Application getInstance() {
        return mApplication;
    }

    static void initVirtualCore() {
        VirtualCore.get().startup(mApplication);
        VirtualCore.get().setAppRequestListener(new MyAppRequestListener(mApplication));
        VirtualCore.get().setPhoneInfoDelegate(new MyPhoneInfoDelegate());
        VirtualCore.get().setTaskDescriptionDelegate(new MyTaskDescriptionDelegate());
    }

    public static boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) mApplication.getSystemService(Application.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts, so the app's other processes are
            // ignored.
            if (info.processName.equals(mApplication.getPackageName())) {
                // This returns at the first match, and any importance other than foreground, even
                // visible, gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
