package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (the sign-in and share service is not reachable). showUser
 * answers from this platform's PlatformDb: with no user put there (only a test puts one) the user
 * cancels the sign-in; with one, the sign-in completes with that user.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        if (mListener == null) {
            return;
        }
        if (mDb.getUserId() == null) {
            mListener.onCancel(this, ACTION_USER_INFOR);
        } else {
            HashMap<String, Object> res = new HashMap<>();
            res.put("nickname", mDb.getUserName());
            res.put("icon", mDb.getUserIcon());
            mListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public static class ShareParams {
        String title, text;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
