package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tinker's ApplicationLike (Tinker's loader is not served): the delegate that
 * TinkerApplication creates and hands the attach and onCreate to.
 */
public abstract class ApplicationLike {
    private final Application mApplication;

    /**
     * The other arguments are dropped; Tinker's keeps them.
     */
    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
