/*
 * Returns each given device ID, Bluetooth address and MAC address unchanged, whatever the user ID.
 */
package org.jz.virtual.ly.delegate;

import com.lody.virtual.client.hook.delegate.PhoneInfoDelegate;

public class MyPhoneInfoDelegate implements PhoneInfoDelegate {

    /**
     * @return DeviceId
     */
    @Override
    public String getDeviceId(String deviceId, int userId) {
        return deviceId;
    }

    /**
     * @return Bluetooth
     */
    @Override
    public String getBluetoothAddress(String address, int userId) {
        return address;
    }

    /**
     * @return MacAddress
     */
    @Override
    public String getMacAddress(String address, int userId) {
        return address;
    }
}
