/*
 * Stores the Application in the inherited static field, then calls initVirtualCore.
 */
package org.jz.virtual;

import android.app.Application;

public class BrowserApp extends SpaceApp {

    public static void init(Application mApplication) {
        BrowserApp.mApplication = mApplication;
        initVirtualCore();

    }
}
