/*
 * Opens and builds the app's SQLite database. onCreate issues one CREATE TABLE IF NOT EXISTS per
 * table. onUpgrade reruns those statements and then, when coming from version 1, adds the state
 * column to the three app tables. The database handle passed to either callback is cached, and
 * getWritableDatabase returns it from then on, so code reached during creation or upgrade gets
 * that same handle. Version and names come from DBConstants, and the black-list table here has the
 * four columns BlackListDBRepository maps.
 */
package org.zn.reward.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.jz.virtual.utils.Log;

public class DBHelper extends SQLiteOpenHelper {
    private final String TAG = "DBHelper";
    /**
     * Holds the handle given to onCreate or onUpgrade. It stays set for the life of this helper,
     * so after either callback every getWritableDatabase call returns it instead of asking
     * SQLiteOpenHelper.
     */
    private SQLiteDatabase mDefaultWritableDatabase = null;

    public DBHelper(Context context) {
        super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // While onCreate or onUpgrade runs, SQLiteOpenHelper is still opening the database, and a
        // nested call to super.getWritableDatabase throws IllegalStateException. Returning the
        // cached handle avoids that recursion.
        if (null != mDefaultWritableDatabase) {
            return mDefaultWritableDatabase;
        } else {
            // Before any callback has run, e.g. when the file is already at the current version,
            // this opens the database through SQLiteOpenHelper, which may itself trigger onCreate
            // or onUpgrade.
            return super.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Cached first, so any writable-database request made during table creation receives this
        // handle.
        mDefaultWritableDatabase = db;
        // Each create call uses IF NOT EXISTS, so running the whole sequence on an existing
        // database adds only missing tables and leaves existing ones and their rows untouched.
        createHomePageApp(db);
        createHotApp(db);
        createTableLocalApp(db);
        createStatistic(db);
        createNotice(db);
        createTableWhiteList(db);
        createTableBlackList(db);
        // The order of these calls does not matter to SQLite, since none of these tables
        // references another.
        createActiveApp(db);
    }

    //数据库版本的升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mDefaultWritableDatabase = db;
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
        // holds on each call. Rerunning onCreate then creates any table not yet present.
        if (newVersion > oldVersion) {
            onCreate(db);
        }
        // Worked case: a database at version 1 opened with DATABASE_VERSION 2 runs onCreate and
        // then these three ALTER statements. A database already at 2 never reaches onUpgrade.
        if (oldVersion < 2) {
            addHomeState(db);
            addHotState(db);
            addLocakState(db);
        }
    }


    private void addHomeState(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + DBConstants.TABLE_HOME_PAGE_APP + " ADD COLUMN "
                + DBConstants.COLUMN_STATE + " INTEGER;";

        // SQLiteOpenHelper runs the upgrade inside one transaction. An exception here is not
        // caught locally, so it rolls back the whole upgrade and leaves the stored version
        // unchanged.
        db.execSQL(sql);
        // Logged only after execSQL returns, so the message marks a completed ALTER.
        Log.d(TAG, "addHomeState succeed");
    }

    private void addHotState(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + DBConstants.TABLE_HOT_APP + " ADD COLUMN "
                + DBConstants.COLUMN_STATE + " INTEGER;";

        db.execSQL(sql);
        Log.d(TAG, "addHotState succeed");
    }

    private void addLocakState(SQLiteDatabase db) {
        // Same ALTER for the local app table; the three add methods differ only in the table name.
        String sql = "ALTER TABLE " + DBConstants.TABLE_LOCAL_APP + " ADD COLUMN "
                + DBConstants.COLUMN_STATE + " INTEGER;";

        db.execSQL(sql);
        Log.d(TAG, "addLocakState succeed");
    }

    private void createHomePageApp(SQLiteDatabase db) {
        // Creates the home-page app table. The hot and local app tables below use the same column
        // list in the same order. A new column placed here reaches existing databases only through
        // an ALTER in onUpgrade, as state does.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_HOME_PAGE_APP + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT,"
                + DBConstants.COLUMN_PATH + " TEXT,"
                + DBConstants.COLUMN_FASTOPEN + " INTEGER,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_CLONECOUNT + " INTEGER,"
                + DBConstants.COLUMN_ICON + " BLOB,"
                + DBConstants.COLUMN_ISFIRSTOPEN + " INTEGER,"

                + DBConstants.COLUMN_MDISPLAYPRIORITY + " INTEGER,"
                + DBConstants.COLUMN_MDELETEBLE + " INTEGER,"
                + DBConstants.COLUMN_ONLINE + " INTEGER,"
                + DBConstants.COLUMN_SHORTCUT + " INTEGER,"
                + DBConstants.COLUMN_STATE + " INTEGER,"
                + DBConstants.COLUMN_URL + " INTEGER,"
                + DBConstants.COLUMN_OPENTYPE + " INTEGER,"
                + DBConstants.COLUMN_WIFIABLE + " INTEGER,"

                + DBConstants.COLUMN_DOWNLOADURL + " TEXT,"
                + DBConstants.COLUMN_DOWNLOAD_PATH + " TEXT,"
                + DBConstants.COLUMN_WAKE_UP + " TEXT,"
                + DBConstants.COLUMN_INTERVAL_KEY + " TEXT,"
                + DBConstants.COLUMN_KEY_UPDATE_CYCLE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_CODE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_NAME + " TEXT,"
                + DBConstants.COLUMN_INTRO + " TEXT,"
                + DBConstants.COLUMN_DESCRIPTION + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE_M + " TEXT,"

                + DBConstants.COLUMN_GRADE + " TEXT,"
                + DBConstants.COLUMN_LOAD_TYPE + " TEXT,"
                + DBConstants.COLUMN_SORT + " TEXT,"
                + DBConstants.COLUMN_ADIMAGES + " TEXT,"
                + DBConstants.COLUMN_SOURCE_TYPE + " INTEGER,"
                + DBConstants.COLUMN_NETID + " INTEGER,"
                + DBConstants.COLUMN_MICONURL + " TEXT"
                + ");";
        // IF NOT EXISTS makes this a no-op when the table is already there, which is what lets
        // onUpgrade call onCreate again.
        db.execSQL(sql);
    }

    private void createHotApp(SQLiteDatabase db) {
        // Same columns as the home-page table, including state, which version-1 databases receive
        // through addHotState instead.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_HOT_APP + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT,"
                + DBConstants.COLUMN_PATH + " TEXT,"
                + DBConstants.COLUMN_FASTOPEN + " INTEGER,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_CLONECOUNT + " INTEGER,"
                + DBConstants.COLUMN_ICON + " BLOB,"
                + DBConstants.COLUMN_ISFIRSTOPEN + " INTEGER,"
                + DBConstants.COLUMN_MDISPLAYPRIORITY + " INTEGER,"
                + DBConstants.COLUMN_MDELETEBLE + " INTEGER,"
                + DBConstants.COLUMN_ONLINE + " INTEGER,"
                + DBConstants.COLUMN_SHORTCUT + " INTEGER,"
                + DBConstants.COLUMN_STATE + " INTEGER,"
                + DBConstants.COLUMN_URL + " INTEGER,"
                + DBConstants.COLUMN_OPENTYPE + " INTEGER,"
                + DBConstants.COLUMN_WIFIABLE + " INTEGER,"
                + DBConstants.COLUMN_DOWNLOADURL + " TEXT,"
                + DBConstants.COLUMN_DOWNLOAD_PATH + " TEXT,"
                + DBConstants.COLUMN_WAKE_UP + " TEXT,"
                + DBConstants.COLUMN_INTERVAL_KEY + " TEXT,"
                + DBConstants.COLUMN_KEY_UPDATE_CYCLE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_CODE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_NAME + " TEXT,"
                + DBConstants.COLUMN_INTRO + " TEXT,"
                + DBConstants.COLUMN_DESCRIPTION + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE_M + " TEXT,"
                + DBConstants.COLUMN_GRADE + " TEXT,"
                + DBConstants.COLUMN_LOAD_TYPE + " TEXT,"
                + DBConstants.COLUMN_SORT + " TEXT,"
                + DBConstants.COLUMN_ADIMAGES + " TEXT,"
                + DBConstants.COLUMN_SOURCE_TYPE + " INTEGER,"
                + DBConstants.COLUMN_NETID + " INTEGER,"
                + DBConstants.COLUMN_MICONURL + " TEXT"
                + ");";
        db.execSQL(sql);
    }

    private void createTableLocalApp(SQLiteDatabase db) {
        // Local app table, again with the home-page column list; addLocakState supplies state on
        // databases from version 1.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_LOCAL_APP + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT,"
                + DBConstants.COLUMN_PATH + " TEXT,"
                + DBConstants.COLUMN_FASTOPEN + " INTEGER,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_CLONECOUNT + " INTEGER,"
                + DBConstants.COLUMN_ICON + " BLOB,"
                + DBConstants.COLUMN_ISFIRSTOPEN + " INTEGER,"

                + DBConstants.COLUMN_MDISPLAYPRIORITY + " INTEGER,"
                + DBConstants.COLUMN_MDELETEBLE + " INTEGER,"
                + DBConstants.COLUMN_ONLINE + " INTEGER,"
                + DBConstants.COLUMN_SHORTCUT + " INTEGER,"
                + DBConstants.COLUMN_STATE + " INTEGER,"
                + DBConstants.COLUMN_URL + " INTEGER,"
                + DBConstants.COLUMN_OPENTYPE + " INTEGER,"
                + DBConstants.COLUMN_WIFIABLE + " INTEGER,"

                + DBConstants.COLUMN_DOWNLOADURL + " TEXT,"
                + DBConstants.COLUMN_DOWNLOAD_PATH + " TEXT,"
                + DBConstants.COLUMN_WAKE_UP + " TEXT,"
                + DBConstants.COLUMN_INTERVAL_KEY + " TEXT,"
                + DBConstants.COLUMN_KEY_UPDATE_CYCLE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_CODE + " TEXT,"
                + DBConstants.COLUMN_APP_VER_NAME + " TEXT,"
                + DBConstants.COLUMN_INTRO + " TEXT,"
                + DBConstants.COLUMN_DESCRIPTION + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE + " TEXT,"
                + DBConstants.COLUMN_FILE_SIZE_M + " TEXT,"

                + DBConstants.COLUMN_GRADE + " TEXT,"
                + DBConstants.COLUMN_LOAD_TYPE + " TEXT,"
                + DBConstants.COLUMN_SORT + " TEXT,"
                + DBConstants.COLUMN_ADIMAGES + " TEXT,"
                + DBConstants.COLUMN_SOURCE_TYPE + " INTEGER,"
                + DBConstants.COLUMN_NETID + " INTEGER,"
                + DBConstants.COLUMN_MICONURL + " TEXT"
                + ");";
        db.execSQL(sql);
    }

    private void createStatistic(SQLiteDatabase db) {
        // LONG is not a SQLite type name, so start_time and forground_time get NUMERIC affinity,
        // under which whole-number values are still stored as integers.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_STATISTIC + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_STARTTIME + " LONG,"
                + DBConstants.COLUMN_FORGROUND_TIME + " LONG,"
                + DBConstants.COLUMN_CLICK_COUNT + " INTEGER,"
                + DBConstants.COLUMN_MOVE_COUT + " INTEGER,"
                + DBConstants.COLUMN_STATUS + " INTEGER"
                + ");";

        db.execSQL(sql);
    }

    private void createNotice(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_NOTICE + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DBConstants.COLUMN_NAME + " TEXT," +
                DBConstants.COLUMN_DESCRIPTION + " TEXT," +
                DBConstants.COLUMN_DETAIL_URL + " TEXT," +
                DBConstants.COLUMN_PUB_DATE + " TEXT," +
                DBConstants.COLUMN_SORT + " INTEGER," +
                DBConstants.COLUMN_IS_READ + " INTEGER" +
                ");";
        db.execSQL(sql);
    }

    private void createActiveApp(SQLiteDatabase db) {
        // isActive is an INTEGER column, as SQLite has no separate boolean type.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_ACTIVE_APP + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DBConstants.COLUMN_NAME + " TEXT," +
                DBConstants.COLUMN_PACKAGENAME + " TEXT," +
                DBConstants.COLUMN_INTENT_URL + " TEXT," +
                DBConstants.COLUMN_IS_ACTIVE + " INTEGER" +
                ");";
        db.execSQL(sql);
    }

    private void createTableWhiteList(SQLiteDatabase db) {
        // Shares the name, sort, grade, loadType and packageName column names with the app tables,
        // but declares grade, sort and loadType as INTEGER where the app tables use TEXT.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_WHITE_LIST + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_ITEM + " INTEGER,"
                + DBConstants.COLUMN_GRADE + " INTEGER,"
                + DBConstants.COLUMN_SORT + " INTEGER,"
                + DBConstants.COLUMN_LOAD_TYPE + " INTEGER,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT"
                + ");";
        db.execSQL(sql);
    }

    private void createTableBlackList(SQLiteDatabase db) {
        // Its four columns are exactly those BlackListDBRepository reads and writes. AUTOINCREMENT
        // keeps SQLite from reusing the key of a deleted row, so ids assigned on insert start at 1
        // and only grow.
        String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.TABLE_BLACK_LIST + " ("
                + DBConstants.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DBConstants.COLUMN_NAME + " TEXT,"
                + DBConstants.COLUMN_HIDE_TYPE + " INTEGER,"
                + DBConstants.COLUMN_PACKAGENAME + " TEXT"
                + ");";
        db.execSQL(sql);
    }
}
