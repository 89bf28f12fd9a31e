package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share service is not reachable): show() shares to
 * WeChat at once and lets the customize callback adjust the content. As Platform.showUser, it
 * answers from the platform's PlatformDb: the share completes only with a signed-in user put there
 * (only a test puts one), and is cancelled otherwise.
 */
public class OnekeyShare {
    private String mTitle, mText;
    private ShareContentCustomizeCallback mCustomize;
    private PlatformActionListener mCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * This, setImageData and setUrl ignore their argument; OnekeyShare puts each into the shared
     * content.
     */
    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageData(Bitmap bitmap) {
    }

    public void setUrl(String url) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomize = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform p = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setText(mText);
        if (mCustomize != null) {
            mCustomize.onShare(p, params);
        }
        if (mCallback == null) {
            return;
        }
        if (p.getDb().getUserId() == null) {
            mCallback.onCancel(p, Platform.ACTION_SHARE);
        } else {
            mCallback.onComplete(p, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
