package com.lody.virtual.client.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

/** Stand-in for the VirtualApp engine's activity manager: the host starts the app and tells the UiCallback. */
public class VActivityManager {
    private static final VActivityManager sInstance = new VActivityManager();

    public static VActivityManager get() {
        return sInstance;
    }

    /** Returns 0, the framework's START_SUCCESS, once the app is started. */
    public int startActivity(Intent intent, int userId) throws RemoteException {
        VirtualCore core = VirtualCore.get();
        core.getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        InstalledAppInfo app = core.getInstalledAppInfo(intent.getPackage(), 0);
        if (app != null && !app.isLaunched(userId)) {
            app.setLaunched();
        }
        VirtualCore.UiCallback callback = core.takeUiCallback(intent);
        if (callback != null) {
            callback.onAppOpened(intent.getPackage(), userId);
        }
        return 0;
    }

    /** Sends the broadcast to each package installed in the virtual space. */
    public void sendBroadcast(Intent intent, int userId) {
        Context context = VirtualCore.get().getContext();
        for (InstalledAppInfo app : VirtualCore.get().getInstalledApps(0)) {
            context.sendBroadcast(new Intent(intent).setPackage(app.packageName));
        }
    }
}
