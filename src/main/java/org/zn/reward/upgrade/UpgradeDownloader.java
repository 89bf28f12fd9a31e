package org.zn.reward.upgrade;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.utils.Log;

import logging.ExceptionLogger;

/**
 * Downloads the new version's APK into UpgradeHelper's upgrade folder. On WiFi in the background
 * it only downloads, and the next check offers the install; asked by the user, it installs when
 * the download is done.
 */
public class UpgradeDownloader {
    private static final String TAG = "UpgradeDownloader";
    private static final UpgradeDownloader INSTANCE = new UpgradeDownloader();
    /**
     * One thread, so downloads run one after another and never write the shared file at the same
     * time.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    public static UpgradeDownloader getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    /**
     * Downloads only; the local path set on the item lets a later check offer the install.
     */
    public void startUpgradeAppAutoWIFI(Context context, AppUpItem item) {
        download(item, false);
    }

    public void startUpgradeAppAuto(Context context, AppUpItem item) {
        download(item, true);
    }

    public void startUpgradeAppManual(Context context, AppUpItem item) {
        download(item, true);
    }

    private void download(final AppUpItem item, final boolean install) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Every download uses the same file, replacing any earlier APK.
                File file = new File(UpgradeHelper.UPGRAD_EPATH, UpgradeHelper.LYBROWSER_APK_NAME);
                file.getParentFile().mkdirs();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(item.getApkUrl()).openConnection();
                    // Both streams are closed before disconnect runs in the finally.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Set only after the whole body was copied, so a failed download never leaves
                    // a path on the item.
                    item.setLocalApkPath(file.getAbsolutePath());
                    Log.d(TAG, "downloaded " + file);
                    if (install) {
                        UpgradeHelper.installUpgradeApk(file.getAbsolutePath(), item);
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                    file.delete();
                }
            }
        });
    }
}
