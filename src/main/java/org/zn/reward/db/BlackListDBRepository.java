/*
 * Stores blacklist entries in the black-list table using BaseRepository's transactional helpers.
 * Each entry is a name, a hide type and a package name keyed by _id. Writes go through
 * getContentValues, and insertItem first tries an update by id, so a bean that already has a row
 * is updated rather than duplicated. Reads map whatever columns the cursor holds back into beans.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.bean.BlackListBean;

public class BlackListDBRepository extends BaseRepository<BlackListBean> implements
        IRepository<BlackListBean> {

    public BlackListDBRepository(Context context) {
        super(context);
    }

    @Override
    public long insertItem(BlackListBean blackListInfo) {
        ContentValues values = getContentValues(blackListInfo);
        // -2 when there is nothing to write or an existing row was updated instead
        if (values == null || updateItem(blackListInfo) > BaseRepository.ZERO) {
            return -2L;
        }

        // Reached when no row has the bean's id. getContentValues never writes the id, so SQLite
        // assigns a new key and this returns it.
        return insert(DBConstants.TABLE_BLACK_LIST, null, values);
    }

    @Override
    public int updateItem(BlackListBean blackListInfo) {
        ContentValues values = getContentValues(blackListInfo);
        // Only columns present in values are changed, so fields skipped by getContentValues keep
        // their stored values. The result is the number of rows matched by _id, which is 0 or 1
        // since _id is the primary key.
        return update(DBConstants.TABLE_BLACK_LIST,
                values,
                DBConstants.COLUMN_ID + " = ?",
                new String[]{"" + blackListInfo.getId()});
    }

    @Override
    public int deleteItem(BlackListBean blackListInfo) {
        return delete(DBConstants.TABLE_BLACK_LIST,
                DBConstants.COLUMN_ID + " = ?",
                new String[]{"" + blackListInfo.getId()});
    }

    @Override
    public void deleteAllItem() {
        // A null where clause removes every row; the deleted count is discarded.
        delete(DBConstants.TABLE_BLACK_LIST, null, null);
    }

    @Override
    public List<BlackListBean> selectAllItem() {
        return null;
    }

    @Override
    public List<BlackListBean> queryResult(Cursor cursor) {
        List<BlackListBean> items = new ArrayList<BlackListBean>();

        // The cursor is read from its current position to the end and is not closed here;
        // BaseRepository.query closes it.
        while (cursor.moveToNext()) {
            BlackListBean item = new BlackListBean();
            int idIndex = cursor.getColumnIndex(DBConstants.COLUMN_ID);
            // A column missing from the query's projection is skipped, leaving that bean field
            // unset.
            if (hasColumn(idIndex)) {
                item.setId(cursor.getInt(idIndex));
            }

            int nameIndex = cursor.getColumnIndex(DBConstants.COLUMN_NAME);
            if (hasColumn(nameIndex)) {
                item.setName(cursor.getString(nameIndex));
            }

            int hideTypeIndex = cursor.getColumnIndex(DBConstants.COLUMN_HIDE_TYPE);
            if (hasColumn(hideTypeIndex)) {
                item.setHideType(cursor.getInt(hideTypeIndex));
            }

            int packageNameIndex = cursor.getColumnIndex(DBConstants.COLUMN_PACKAGENAME);
            if (hasColumn(packageNameIndex)) {
                item.setPackagename(cursor.getString(packageNameIndex));
            }

            items.add(item);
        }
        return items;
    }

    @Override
    public ContentValues getContentValues(BlackListBean blackListInfo) {
        ContentValues values = null;
        if (blackListInfo == null) {
            return values;
        }
        int id = blackListInfo.getId();
        String name = blackListInfo.getName();
        int hideType = blackListInfo.getHideType();
        String packageName = blackListInfo.getPackagename();
        values = new ContentValues();

        // Empty names and package names and a negative hide type are left out. For example, name
        // "", hide type -1 and package "p" give only packageName="p", so an update touches just
        // that column.
        if (!TextUtils.isEmpty(name)) {
            values.put(DBConstants.COLUMN_NAME, name);
        }
        if (hideType >= DBConstants.ZERO) {
            values.put(DBConstants.COLUMN_HIDE_TYPE, hideType);
        }
        if (!TextUtils.isEmpty(packageName)) {
            values.put(DBConstants.COLUMN_PACKAGENAME, packageName);
        }
        return values;
    }
}
