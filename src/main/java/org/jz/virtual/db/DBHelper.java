/*
 * Opens and versions the SQLite database file, creating table_app_list with one column per stored
 * AppInfo field. onCreate and onUpgrade both remember the database they are given, and
 * getWritableDatabase then returns that instance instead of asking the base class again. On an
 * upgrade from a version below 3, the table is first created if it does not exist, and then
 * app_ver_code is added with ALTER TABLE.
 */
package org.jz.virtual.db;

import static org.jz.virtual.db.DBConstants.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.jz.virtual.utils.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    /**
     * Null until onCreate or onUpgrade runs; afterwards it is the database those callbacks
     * received.
     */
    private SQLiteDatabase mDefaultWritableDatabase = null;



    /**
     * <p/>
     * 创建应用数据库操作实例
     *
     * @param context context
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return mDefaultWritableDatabase != null ? mDefaultWritableDatabase
                : super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mDefaultWritableDatabase = db;
        createTableChannelList(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mDefaultWritableDatabase = db;
        // Runs onCreate first, which also sets the cached database and uses CREATE TABLE IF NOT
        // EXISTS, so an existing table is left as it is.
        if (newVersion > oldVersion) {
            onCreate(db);
        }
        // upgrade database
        if (oldVersion < 3) {
            addAppVersioncode(db);
        }
    }



    /**
     * create app list table
     *
     * @param db database instance
     */
    private void createTableChannelList(SQLiteDatabase db) {
        // INTEGER columns hold the flags and counts, with booleans stored as 1 or 0. The icon is a
        // BLOB.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_APP_LIST
                + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_PACKAGENAME + " TEXT," + COLUMN_PATH + " TEXT,"
                + COLUMN_FASTOPEN + " INTEGER," + COLUMN_NAME + " TEXT,"
                + COLUMN_CLONECOUNT + " INTEGER," + COLUMN_ICON + " BLOB,"
                + COLUMN_ISFIRSTOPEN + " INTEGER," + COLUMN_MDISPLAYPRIORITY
                + " INTEGER," + COLUMN_MDELETEBLE + " INTEGER,"
                + COLUMN_ONLINE + " INTEGER," + COLUMN_SHORTCUT + " INTEGER," + COLUMN_URL + " INTEGER,"
                + COLUMN_OPENTYPE + " INTEGER," + COLUMN_WIFIABLE + " INTEGER,"
                + COLUMN_DOWNLOADURL + " TEXT,"
                + COLUMN_DOWNLOAD_PATH + " TEXT," +  COLUMN_WAKE_UP + " TEXT," + COLUMN_INTERVAL_KEY
                + " TEXT," + COLUMN_KEY_UPDATE_CYCLE + " TEXT,"  + COLUMN_APP_VER_CODE
                + " TEXT," + COLUMN_MICONURL + " TEXT"
                + ");"
        );
        Log.d(TAG, "createTable channel_list succeed");
    }
    /**
     * 添加app版本号
     *
     * @param db 数据库对象
     */
    private void addAppVersioncode(final SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_APP_LIST + " ADD COLUMN " + COLUMN_APP_VER_CODE
                + " TEXT;");
        Log.d(TAG, "addFinalUrlColumn succeed");
    }
}
