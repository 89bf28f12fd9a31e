package org.jz.virtual.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.db.DBConstants;
import org.jz.virtual.db.DBHelper;

/** Table access over the library's database (DBHelper), each write in a transaction. */
public abstract class BaseRepository<T> {

    private static final String TAG = "BaseRepository";
    protected DBHelper dbHelper;

    public BaseRepository(Context context) {
        dbHelper = new DBHelper(context);
    }

    public abstract List<T> queryResult(Cursor cursor);

    public abstract ContentValues getContentValues(T item);

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // This stays 0 only when insert throws. db.insert itself returns -1 when the row is not
        // written, so callers must treat both 0 and -1 as "no row".
        long ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ret = db.insert(table, nullColumnHack, values);
            // Without this call, endTransaction rolls the write back.
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "insertItem error. ", e);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // The method returns the number of rows changed, or 0 when the update throws and is rolled
        // back.
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ret = db.update(table, values, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "updateItem error. ", e);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // The method returns the number of rows deleted, or 0 when the delete throws and is rolled
        // back.
        int ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ret = db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "deleteItem error. ", e);
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    public List<T> query(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy, Integer limit) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(table, columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit != null ? limit + "" : null);
            // queryResult must read everything it needs now, because finally closes the cursor
            // right after it returns.
            return queryResult(cursor);
        } catch (RuntimeException e) {
            Log.v(TAG, "query error. ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only on error, so the result is an empty list and never null.
        return new ArrayList<T>();
    }

    public boolean hasColumn(int num) {
        return num != DBConstants.NEGATIVE_ONE;
    }
}
