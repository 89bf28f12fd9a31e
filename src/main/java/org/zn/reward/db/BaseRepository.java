/*
 * Base class for table-specific repositories built on a DBHelper obtained from DBUtil. insert,
 * update and delete each open the writable database and run one statement inside its own
 * transaction; on a RuntimeException they log it and return 0. query reads through the readable
 * database, passes the open cursor to the subclass's queryResult, and closes the cursor
 * afterwards. Subclasses supply queryResult to turn rows into beans and getContentValues to turn
 * beans into column values.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRepository<T> {

    public static final int ZERO = 0;
    public static final int MAX_COUNT = 30;
    private static final String TAG = "BaseRepository";
    protected DBHelper dbHelper;

    public BaseRepository(Context context) {
        dbHelper = DBUtil.getInstance(context).getDbHelper();
    }

    /**
     * Called by query with a cursor that query closes as soon as this returns, so implementations
     * must read every row they need here and keep no reference to the cursor.
     */
    public abstract <T> List<T> queryResult(Cursor cursor);

    public abstract ContentValues getContentValues(T item);

    public long insert(String table, String nullColumnHack, ContentValues values) {
        long ret = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails without
            // throwing. Adding to 0 leaves that value unchanged, and a thrown exception leaves it
            // at 0.
            ret += db.insert(table, nullColumnHack, values);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "insertItem error. ", e);
        } finally {
            // Without setTransactionSuccessful, as after a caught exception, ending the
            // transaction rolls the statement back.
            db.endTransaction();
        }
        return ret;
    }

    public int update(String table, ContentValues values, String whereClause, String[]
            whereArgs) {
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

    public <T> List<T> query(String table, String[] columns, String selection, String[]
            selectionArgs, String groupBy, String having, String orderBy, Integer limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            // The limit goes to SQLite as text, e.g. 30 becomes "30"; null means no LIMIT clause
            // at all.
            if (limit != null) {
                cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
                        orderBy, limit + "");
            } else {
                cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
                        orderBy);
            }
            return queryResult(cursor);
        } catch (RuntimeException e) {
            Log.v(TAG, "query error. ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query or queryResult threw, so callers get an empty list rather
        // than null.
        return list;
    }

    public boolean hasColumn(int num) {
        // Cursor.getColumnIndex returns -1 for a column absent from the result, so mappers use
        // this to decide whether to read a column.
        return (num != DBConstants.NEGATIVE_ONE);
    }
}
