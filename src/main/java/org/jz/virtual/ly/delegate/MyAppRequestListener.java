/*
 * Forwards the virtual environment's uninstall requests as broadcasts, while install requests are
 * only logged. For an uninstall, a background task builds one intent with the
 * "action_uninstall_app" action and the package name, then sends it through the host context and
 * through VActivityManager.
 */
package org.jz.virtual.ly.delegate;

import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;

import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.ThreadPoolUtil;

public class MyAppRequestListener implements VirtualCore.AppRequestListener {
    private final Context context;

    public MyAppRequestListener(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestInstall(String path) {
        Log.v("Virtual_Lib_virtual","MyAppRequestListener111 onRequestInstall path "+path);
    }

    @Override
    public void onRequestUninstall(final String packageName) {
        // The broadcasts are sent on a pool thread, so the caller returns before they go out.
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                Log.v("Virtual_Lib_virtual","MyAppRequestListener onRequestUninstall: "+packageName);
                Intent intent = new Intent();
                intent.setAction("action_uninstall_app");
                intent.putExtra("packageName",packageName);
                context.sendBroadcast(intent);
                VActivityManager.get().sendBroadcast(intent,0);
            }
        });
    }
}
