package com.evbedex.analysissdk.model;

import android.content.Context;

import com.evbedex.analysissdk.SdkContext;

import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.support.PlatformUtils;

/**
 * Device facts the SDK asks for: IMEI, network kind and the app's channel.
 */
public class DeviceHelper {
    private static final DeviceHelper instance = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return instance;
    }

    private Context context() {
        return SdkContext.getInstance().getContext();
    }

    public String getImei() {
        return PlatformUtils.getImei(context());
    }

    public String getNetworkType() {
        int state = NetWorkUtils.getInstance().getNetWorkState(context());
        // Any state other than WLAN or MOBILE_NETWORK maps to an empty string, which
        // isSupportedNetwork reads as no usable network.
        return state == NetWorkUtils.WLAN ? "wifi" : state == NetWorkUtils.MOBILE_NETWORK ? "3G4G" : "";
    }

    public boolean isSupportedNetwork() {
        return !getNetworkType().isEmpty();
    }

    public String getChannel() {
        return ChannelUtil.getChannelCode(context());
    }
}
