/*
 * Maps WhiteListBean objects to and from rows of the "table_bai_ming_dan" table, using "_id" as
 * the row key. Every write goes through getContentValues, which copies only the fields that are
 * set. insertItem first tries an update by id and inserts only when no row matched. queryResult
 * turns a cursor into a list of beans.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.bean.WhiteListBean;

public class WhiteListDBRepository extends BaseRepository<WhiteListBean> implements IRepository<WhiteListBean> {

    public WhiteListDBRepository(Context context) {
        super(context);
    }

    /**
     * Works as an upsert. It returns the insert result only when updateItem changed zero rows. It
     * returns -2 when the bean is null or when an existing row was updated, so the caller gets a
     * row id only from a real insert.
     */
    @Override
    public long insertItem(WhiteListBean bean) {
        ContentValues values = getContentValues(bean);
        if(values != null ) {
            int count = updateItem(bean);
            if(count <= 0) {
                return insert("table_bai_ming_dan", null, values);
            }
        }
        return -2;
    }

    @Override
    public int updateItem(WhiteListBean item) {
        ContentValues values = getContentValues(item);
        // The id is turned into a string selection argument, so id 5 gives "5". Columns left out
        // by getContentValues keep their stored values.
        return update("table_bai_ming_dan", values, "_id = ?", new
                String[]{"" + item.getId()});
    }

    @Override
    public int deleteItem(WhiteListBean item) {
        return delete("table_bai_ming_dan", "_id = ?", new
                String[]{"" + item.getId()});
    }

    @Override
    public void deleteAllItem() {
        // With a null where clause and null arguments, every row in the table is deleted.
        delete("table_bai_ming_dan", null, null);
    }

    @Override
    public List<WhiteListBean> selectAllItem() {
        return null;
    }

    @Override
    public List<WhiteListBean> queryResult(Cursor cursor) {
        List<WhiteListBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            WhiteListBean bean = new WhiteListBean();
            int columnIndex = -1;
            columnIndex = cursor.getColumnIndex("_id");
            if (hasColumn(columnIndex)) {
                bean.setId(cursor.getInt(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("item");
            if (hasColumn(columnIndex)) {
                bean.setItem(cursor.getInt(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("name");
            if (hasColumn(columnIndex)) {
                bean.setName(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("packageName");
            if (hasColumn(columnIndex)) {
                bean.setPackagename(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("grade");
            // getColumnIndex returns -1 for a missing column, so this test skips grade when the
            // query did not select it.
            if (columnIndex >= 0) {
                bean.setGrade(cursor.getInt(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("sort");
            if (columnIndex >= 0) {
                bean.setSort(cursor.getInt(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("loadType");
            if (columnIndex >= 0) {
                bean.setLoadType(cursor.getInt(columnIndex));
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public ContentValues getContentValues(WhiteListBean bean) {
        if (bean == null) {
            return null;
        }
        bean.getId();
        int item = bean.getItem();
        String name = bean.getName();
        String packagename = bean.getPackagename();
        int grade = bean.getGrade();
        int sort = bean.getSort();
        int loadType = bean.getLoadType();

        ContentValues values = new ContentValues();
        if(item >= 0) {
            values.put("item", item);
        }
        if(!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }
        if(!TextUtils.isEmpty(packagename)) {
            values.put("packageName", packagename);
        }
        if(grade >= 0) {
            values.put("grade", grade);
        }
        if(sort >= 0) {
            values.put("sort", sort);
        }
        if(loadType >= 0) {
            values.put("loadType", loadType);
        }
        return values;
    }
}
