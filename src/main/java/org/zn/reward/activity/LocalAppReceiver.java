/*
 * On a package-removed broadcast, takes the package name from the intent data's scheme-specific
 * part and has LocalAppManager drop its observer for that package; added and replaced broadcasts
 * do nothing.
 */
package org.zn.reward.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.zn.reward.utils.LocalAppManager;

public class LocalAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();

        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {

        } else if (TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_REPLACED)) {

        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            String localAppPackageName = intent.getData().getSchemeSpecificPart();
            LocalAppManager.getInstance().removeAppObserver(localAppPackageName);
        }
    }
}
