package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform (keys userID, nickname, icon). */
public class PlatformDb {
    private final HashMap<String, String> mData = new HashMap<>();

    public void put(String key, String value) {
        mData.put(key, value);
    }

    public String getUserId() {
        return mData.get("userID");
    }

    public String getUserName() {
        return mData.get("nickname");
    }

    public String getUserIcon() {
        return mData.get("icon");
    }
}
