/*
 * Maps ActiveApp beans to rows of table_active_app and back, with _id as the key. getContentValues
 * turns a bean into column values for writes and leaves out empty strings. queryResult walks a
 * cursor and rebuilds one bean per row. insertItem tries an update by _id first and inserts only
 * when no row changed, so saving the same id again does not add a second row.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.bean.ActiveApp;

public class ActiveAppDBRepository extends BaseRepository<ActiveApp> implements IRepository<ActiveApp> {

    public static final String TABLE_NAME = "table_active_app";

    public static final String Id = "_id";


    public ActiveAppDBRepository(Context context) {
        super(context);
    }

    /**
     * Returns the insert result only when the update touched no rows. It returns -2 when a row
     * with this _id was updated, and also when the bean is null: getContentValues then gives null
     * and the short-circuit skips both the update and the insert.
     */
    @Override
    public long insertItem(ActiveApp activeApp) {
        ContentValues values = getContentValues(activeApp);

        if(values != null && updateItem(activeApp) <= 0) {
            return insert(TABLE_NAME, null, values);
        }
        return -2; // id exist
    }

    @Override
    public int updateItem(ActiveApp activeApp) {
        // Rows are matched by the string id bound as the single selection argument.
        String whereClause = Id+" = ?";
        String[] whereArgs = new String[]{activeApp.getId()};
        return update(TABLE_NAME, getContentValues(activeApp), whereClause, whereArgs);
    }

    @Override
    public int deleteItem(ActiveApp activeApp) {
        String whereClause = Id+" = ?";
        String[] whereArgs = new String[]{activeApp.getId()};
        return delete(TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public void deleteAllItem() {
        delete(TABLE_NAME, null, null);
    }

    @Override
    public List<ActiveApp> selectAllItem() {
        return null;
    }

    /**
     * Builds exactly one bean per row, in cursor order. Each column is looked up by name and read
     * only when hasColumn accepts its index, so a cursor from a narrower projection still produces
     * beans, with the missing fields left as constructed.
     */
    @Override
    public List<ActiveApp> queryResult(Cursor cursor) {
        List<ActiveApp> result = new ArrayList<ActiveApp>();

        while (cursor.moveToNext()) {
            ActiveApp mActiveApp = new ActiveApp();

            int index = cursor.getColumnIndex(Id);
            if(hasColumn(index)) {
                mActiveApp.setId(cursor.getString(index));
            }

            index = cursor.getColumnIndex("name");
            if(hasColumn(index)) {
                mActiveApp.setName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("packageName");
            if(hasColumn(index)) {
                mActiveApp.setPackageName(cursor.getString(index));
            }

            index = cursor.getColumnIndex("intentUrl");
            if(hasColumn(index)) {
                mActiveApp.setIntentUrl(cursor.getString(index));
            }

            index = cursor.getColumnIndex("isActive");
            if(hasColumn(index)) {
                // isActive is stored and read as an int rather than a boolean.
                mActiveApp.setActive(cursor.getInt(index));
            }

            result.add(mActiveApp);
        }
        return result;
    }

    /**
     * Returns null for a null bean. An empty id, name, packageName or intentUrl is left out of the
     * values, so a write does not include those columns. isActive is always included: a bean
     * holding only isActive 1 still writes that column.
     */
    @Override
    public ContentValues getContentValues(ActiveApp activeApp) {
        ContentValues values = null;
        if (activeApp != null) {
            String id = activeApp.getId();
            String name = activeApp.getName();
            String packageName = activeApp.getPackageName();
            String intentUrl = activeApp.getIntentUrl();
            int isActive = activeApp.isActive();

            values = new ContentValues();
            if(!TextUtils.isEmpty(id)) {
                values.put(Id, id);
            }

            if(!TextUtils.isEmpty(name)) {
                values.put("name", name);
            }

            if(!TextUtils.isEmpty(packageName)) {
                values.put("packageName", packageName);
            }
            if(!TextUtils.isEmpty(intentUrl)) {
                values.put("intentUrl", intentUrl);
            }

            values.put("isActive", isActive);
        }
        return values;
    }
}
