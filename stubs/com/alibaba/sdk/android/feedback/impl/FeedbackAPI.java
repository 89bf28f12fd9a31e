package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Alibaba feedback SDK (its service is not reachable): init keeps the
 * application; opening the feedback screen only logs, as there is no service to send to.
 */
public class FeedbackAPI {
    private static Application sApp;

    public static void init(Application app, String appKey, String appSecret) {
        sApp = app;
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "no feedback service" + (sApp == null ? "; not initialised" : ""));
    }
}
