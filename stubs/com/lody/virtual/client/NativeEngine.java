package com.lody.virtual.client;

/** Stand-in for the VirtualApp engine's native I/O hooks: nothing is redirected here. */
public class NativeEngine {
    public static String getRedirectedPath(String path) {
        return path;
    }
}
