package com.lody.virtual.client;

/** Stand-in for the VirtualApp engine's in-app client: the host process runs no virtual app. */
public class VClient {
    private static final VClient sInstance = new VClient();

    public static VClient get() {
        return sInstance;
    }

    public String getCurrentPackage() {
        return null;
    }
}
