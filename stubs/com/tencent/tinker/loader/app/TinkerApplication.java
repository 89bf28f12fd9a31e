package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Stand-in for Tinker's TinkerApplication (Tinker's loader is not served): loads no patch, builds
 * the delegate named in the constructor by reflection when the base context is attached, and
 * forwards the attach and onCreate to it.
 */
public abstract class TinkerApplication extends Application {
    private final int mFlags;
    private final String mDelegateClass;
    private final boolean mVerify;
    private ApplicationLike mLike;

    /**
     * loaderClassName is ignored and no patch is loaded, unlike Tinker, whose loader applies a
     * patch first.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        mFlags = tinkerFlags;
        mDelegateClass = delegateClassName;
        mVerify = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            mLike = (ApplicationLike) Class.forName(mDelegateClass, false, getClass().getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, mFlags, mVerify, SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + mDelegateClass, e);
        }
        mLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLike.onCreate();
    }
}
