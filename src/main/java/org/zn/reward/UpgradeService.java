/*
 * Started service that installs a pending upgrade package. Each start command asks UpgradeHelper
 * for the package path and, if a file exists there, installs it silently under this app's package
 * name. It offers no binding.
 */
package org.zn.reward;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.zn.reward.upgrade.UpgradeHelper;
import org.zn.reward.utils.InstallUtil;

public class UpgradeService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String filePath = UpgradeHelper.getUpdatePath();
        Log.v("ActionReceiver", "Upgrade file path:" + filePath);
        // TextUtils.isEmpty covers both null and empty, so with no pending path it returns the
        // default start result without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return super.onStartCommand(intent, flags, startId);
        }
        File upgradeFile = new File(filePath);
        if (upgradeFile.exists()) {
            InstallUtil.installPackageSilently(this, filePath, getPackageName());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
