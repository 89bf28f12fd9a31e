package org.zn.reward.db;

import android.content.Context;

/**
 * Holds the one DBHelper (reward.db) that every repository shares.
 */
public class DBUtil {
    private static DBUtil sInstance;
    private final DBHelper dbHelper;

    private DBUtil(Context context) {
        dbHelper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized DBUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBUtil(context);
        }
        return sInstance;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }
}
