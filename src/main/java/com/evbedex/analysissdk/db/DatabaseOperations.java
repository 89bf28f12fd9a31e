package com.evbedex.analysissdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evbedex.analysissdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database: the network config from the config server and the queue of events to send.
 * Every call holds the helper's lock, so close() never cuts a call on another thread.
 */
public class DatabaseOperations extends SQLiteOpenHelper {
    private static DatabaseOperations instance;

    private DatabaseOperations(Context context) {
        // Version 1 with an empty onUpgrade: raising the version without upgrade steps leaves
        // existing installs on the old tables.
        super(context, "evbedex_fabric.db", null, 1);
    }

    public static synchronized DatabaseOperations getInstance() {
        if (instance == null) {
            // Built on first use from SdkContext's context, so SdkContext must be set before any
            // database call.
            instance = new DatabaseOperations(SdkContext.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here, such as domianname, are read back by name in other classes, so a
        // rename must change those readers too.
        db.execSQL("CREATE TABLE fabric_node(_id INTEGER PRIMARY KEY AUTOINCREMENT, domianname TEXT, n_orgname TEXT, orderer_hosts TEXT, peer_hosts TEXT, eventhub_hosts TEXT)");
        db.execSQL("CREATE TABLE fabric_users(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, organization TEXT, mspId TEXT, json_data TEXT)");
        db.execSQL("CREATE TABLE fabric_channel(_id INTEGER PRIMARY KEY AUTOINCREMENT, c_orgName TEXT, channel_name TEXT, default_channel INTEGER, package_name TEXT, chainCodeName TEXT, chainCodeVersion TEXT, chainCodePath TEXT)");
        db.execSQL("CREATE TABLE fabric_message(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, user_id TEXT, fabric_channel TEXT, event_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public synchronized void insertMany(String table, List<ContentValues> valuesList) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the batch: one commit for all rows, and an exception rolls back
        // every row.
        db.beginTransaction();
        try {
            for (ContentValues values : valuesList) {
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void clearFabricData() {
        SQLiteDatabase db = getWritableDatabase();
        // Only the config tables are cleared; queued events in fabric_message survive a config
        // reload.
        db.delete("fabric_node", null, null);
        db.delete("fabric_users", null, null);
        db.delete("fabric_channel", null, null);
    }

    public synchronized int delete(String table, String where, String... args) {
        return getWritableDatabase().delete(table, where, args);
    }

    /** All rows of a query, read before the lock is let go. */
    public synchronized List<ContentValues> query(String sql, String... args) {
        List<ContentValues> rows = new ArrayList<>();
        // The cursor is drained and closed inside the lock, so callers get plain rows that stay
        // valid after close().
        try (Cursor cursor = getWritableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }
}
