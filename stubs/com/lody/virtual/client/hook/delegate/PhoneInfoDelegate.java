package com.lody.virtual.client.hook.delegate;

/** Stand-in for the VirtualApp engine's hook for the IDs a virtual app reads. */
public interface PhoneInfoDelegate {
    String getDeviceId(String deviceId, int userId);

    String getBluetoothAddress(String address, int userId);

    String getMacAddress(String address, int userId);
}
