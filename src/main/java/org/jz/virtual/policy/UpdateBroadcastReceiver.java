/*
 * Starts UpdateService when the device reports boot completed; any other action received is only
 * logged.
 */
package org.jz.virtual.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jz.virtual.utils.Log;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    public static final String MAIN_SWITCH = "main_switch";

    public static final String TAG = "Zhangku_Lib_virtualUpdateReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.v("Zhangku_Lib_virtual", "@@@receive UpdateBroadcastReceiver" +
                intent.getAction());
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            // An explicit intent naming UpdateService's class, so the start goes to this app's own
            // service.
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, UpdateService.class);
            context.startService(serviceIntent);
            Log.v(TAG, "ACTION_BOOT_COMPLETED");
        }

    }

}
