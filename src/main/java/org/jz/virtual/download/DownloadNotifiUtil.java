package org.jz.virtual.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lieying.download.core.DownloadInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jz.virtual.SpaceApp;

/**
 * A status-bar notification per download task, with its title, progress and state text. All
 * calls run in order on one thread, so a removal is never undone by an earlier create.
 */
public class DownloadNotifiUtil {
    private static final String CHANNEL = "download";
    private static final DownloadNotifiUtil sInstance = new DownloadNotifiUtil();
    /**
     * One worker thread runs every job in the order it was submitted. So mShown needs no lock, and
     * a delete queued after a create always wins.
     */
    private final ExecutorService mQueue = Executors.newSingleThreadExecutor();
    /**
     * Holds the ids that have a notification posted; only the worker thread touches it.
     */
    private final Set<Long> mShown = new HashSet<Long>();

    public static DownloadNotifiUtil getInstance() {
        return sInstance;
    }

    private interface Job {
        void run(NotificationManager nm, DownloadInfo info);
    }

    /**
     * The list is iterated later on the worker thread, so callers must not change it after handing
     * it over.
     */
    private void each(final List<DownloadInfo> list, final Job job) {
        mQueue.execute(new Runnable() {
            @Override
            public void run() {
                NotificationManager nm = (NotificationManager) SpaceApp.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // API 26 and up need a channel. Creating one with an id that already exists does
                // not add another, so doing it on every job does no harm.
                if (Build.VERSION.SDK_INT >= 26) {
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads",
                            NotificationManager.IMPORTANCE_LOW));
                }
                for (DownloadInfo info : list) {
                    job.run(nm, info);
                }
            }
        });
    }

    private void show(NotificationManager nm, DownloadInfo info) {
        DownloadActivityUtil util = DownloadActivityUtil.getInstance();
        boolean noTotal = util.isTotalInvalid(info);
        // Multiplying before dividing keeps integer precision. Worked: progress 3000 of total
        // 12000 gives 3000 * 100 / 12000 = 25. With an invalid total the bar shows 0.
        int percent = noTotal ? 0 : (int) (info.getProgress() * 100 / info.getTotal());
        Notification.Builder b = new Notification.Builder(SpaceApp.getInstance())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getTitle())
                .setContentText(percent + "%" + util.getSpeedText(info))
                .setProgress(100, percent, noTotal && info.getStatus() == 2)
                .setOngoing(info.getStatus() == 1 || info.getStatus() == 2)
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= 26) {
            b.setChannelId(CHANNEL);
        }
        nm.notify((int) info.getDownId(), b.build());
    }

    public void asyncCreateDownloadNotifications(List<DownloadInfo> list) {
        each(list, new Job() {
            public void run(NotificationManager nm, DownloadInfo info) {
                // add returns false for an id already shown, so a repeated create does not post it
                // again.
                if (mShown.add(info.getDownId())) {
                    show(nm, info);
                }
            }
        });
    }

    public void asyncUpdateDownloadNotifications(List<DownloadInfo> list) {
        each(list, new Job() {
            public void run(NotificationManager nm, DownloadInfo info) {
                // Update never posts for a task that was not created or was already deleted, so a
                // late progress event cannot bring its notification back.
                if (mShown.contains(info.getDownId())) {
                    show(nm, info);
                }
            }
        });
    }

    /**
     * Does the same as asyncDeleteDownloadNotifications.
     */
    public void removeRemoteViewsAndNotifi(List<DownloadInfo> list) {
        asyncDeleteDownloadNotifications(list);
    }

    public void asyncDeleteDownloadNotifications(List<DownloadInfo> list) {
        each(list, new Job() {
            public void run(NotificationManager nm, DownloadInfo info) {
                // The id is forgotten first, so any update queued after this is ignored.
                mShown.remove(info.getDownId());
                nm.cancel((int) info.getDownId());
            }
        });
    }
}
