package com.lody.virtual.remote;

/** Stand-in for the VirtualApp engine's install result. */
public class InstallResult {
    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
    public String error;
}
