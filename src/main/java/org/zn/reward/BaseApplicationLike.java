package org.zn.reward;

import android.app.Application;
import android.content.Intent;

import com.lieying.download.manager.DownloadMgr;
import com.tencent.tinker.entry.DefaultApplicationLike;

import org.jz.virtual.BrowserApp;
import org.zn.reward.utils.LYImageLoader;

/**
 * The app's start-up, handed on from BaseApplication: the library's application and virtual
 * space, the download manager and the image loader.
 */
public class BaseApplicationLike extends DefaultApplicationLike {
    private static Application sApplication;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static Application getInstance() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = getApplication();
        BrowserApp.init(sApplication);
        DownloadMgr.Setting.setMaxDownloadTask(3);
        DownloadMgr.Setting.setObserverSpaceTime(500);
        DownloadMgr.getInstance().init(sApplication);
        LYImageLoader.getInstance(sApplication);
    }
}
