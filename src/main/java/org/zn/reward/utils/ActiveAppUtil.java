package org.zn.reward.utils;

import android.content.Intent;
import android.text.TextUtils;

import org.jz.virtual.SpaceApp;
import org.zn.reward.bean.ActiveApp;
import org.zn.reward.db.ActiveAppDBManager;

import logging.ExceptionLogger;

public class ActiveAppUtil {

    /**
     * Opens the package's link from the active-app table, at most once a day a package. True when
     * it did, so the caller does not open the app this time.
     */
    public static boolean activeApp(String packageName) {
        // A null or empty package never opens anything.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        String key = PreferanceUtil.KEY_TIMESTAMP_ACTIVE_APP_PACKAGENAME_ + packageName;
        // The per-package key holds the time of the last open. With no saved time the value is 0,
        // which is not today.
        if (TimeUtils.isToday(TimeUtils.millis2Date(PreferanceUtil.getNoRecoveryLong(key)))) {
            return false;
        }
        // Rows are tried in turn. A blank or unparsable link, or a failed start, is logged and the
        // next row is tried.
        for (ActiveApp app : ActiveAppDBManager.getInstance().selectByPackageName(packageName)) {
            if (TextUtils.isEmpty(app.getIntentUrl())) {
                continue;
            }
            try {
                Intent intent = Intent.parseUri(app.getIntentUrl(), Intent.URI_INTENT_SCHEME);
                // Lets the intent start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SpaceApp.getInstance().startActivity(intent);
                // Saved only after startActivity returned, so a failed start still leaves today's
                // open available.
                PreferanceUtil.saveNoRecoveryLong(key, System.currentTimeMillis());
                return true;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
        return false;
    }
}
