package com.tinkerpatch.sdk;

import android.util.Log;

/**
 * Stand-in for the TinkerPatch service (not reachable): a patch fetch asks no server and finds
 * no patch, so the app runs as installed.
 */
public class TinkerPatch {
    private static final TinkerPatch INSTANCE = new TinkerPatch();

    public static TinkerPatch with() {
        return INSTANCE;
    }

    /**
     * Ignores immediately and asks no server, unlike TinkerPatch.
     */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        Log.i("TinkerPatch", "fetchPatchUpdate: no patch");
        return this;
    }
}
