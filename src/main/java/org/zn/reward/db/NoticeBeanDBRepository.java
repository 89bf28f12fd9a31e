/*
 * Maps NoticeBean objects to rows of table_notice keyed by the string _id, and back again.
 * getContentValues builds the column map shared by insertItem and updateItem. insertItem tries an
 * update on the same _id first, inserts only when no row changed, and returns -2 when it inserted
 * nothing. queryResult copies each present column of every remaining cursor row into a new
 * NoticeBean.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.bean.NoticeBean;

public class NoticeBeanDBRepository extends BaseRepository<NoticeBean>
        implements IRepository<NoticeBean> {

    public NoticeBeanDBRepository(Context context) {
        super(context);
    }

    @Override
    public long insertItem(NoticeBean item) {
        ContentValues values = getContentValues(item);
        if (values != null) {

            // Updating before inserting keeps one row per _id when the same notice is saved again.
            if (updateItem(item) <= 0) {
                return insert("table_notice", null, values);
            }

        }
        return -2L;
    }

    @Override
    public int updateItem(NoticeBean item) {
        ContentValues values = getContentValues(item);
        // Matches on getId(). Columns skipped by getContentValues keep their stored value, while
        // sort is always overwritten.
        return update("table_notice", values, "_id = ?",
                new String[] { item.getId() });
    }

    @Override
    public int deleteItem(NoticeBean item) {
        return delete("table_notice", "_id = ?",
                new String[] { item.getId() });
    }

    @Override
    public void deleteAllItem() {
        // A null where clause clears the whole table; NoticeBeanDBManager.clean() reaches this.
        delete("table_notice", null, null);
    }

    @Override
    public List<NoticeBean> selectAllItem() {
        return null;
    }

    /**
     * Reads from the cursor's current position and leaves the cursor open. An empty cursor gives
     * an empty list.
     */
    @Override
    public List<NoticeBean> queryResult(Cursor cursor) {
        List<NoticeBean> returnVal = new ArrayList<NoticeBean>();
        while (cursor.moveToNext()) {
            NoticeBean item = new NoticeBean();

            int _id = cursor.getColumnIndex("_id");
            if (hasColumn(_id)) {
                // _id is read as a string to match getId and the string bound in updateItem and
                // deleteItem.
                item.setId(cursor.getString(_id));
            }

            int name = cursor.getColumnIndex("name");
            if (hasColumn(name)) {
                item.setName(cursor.getString(name));
            }
            int description = cursor
                    .getColumnIndex("description");
            if (hasColumn(description)) {
                item.setDescription(cursor.getString(description));
            }
            int detailUrl = cursor
                    .getColumnIndex("detailUrl");
            if (hasColumn(detailUrl)) {
                item.setDetailUrl(cursor.getString(detailUrl));
            }

            int pubDate = cursor.getColumnIndex("pubDate");
            if (hasColumn(pubDate)) {
                item.setPubDate(cursor.getString(pubDate));
            }

            int sort = cursor.getColumnIndex("sort");
            if (hasColumn(sort)) {
                item.setSort(cursor.getInt(sort));
            }
            int isRead = cursor.getColumnIndex("isRead");
           if(hasColumn(isRead)){
               item.setRead(cursor.getInt(isRead));
            }

            returnVal.add(item);
        }
        return returnVal;
    }

    @Override
    public ContentValues getContentValues(NoticeBean item) {
        ContentValues values = null;
        if (item == null) {
            return values;
        }
        final String id = item.getId();
        final String name = item.getName();
        final String description = item.getDescription();
        final String detailUrl = item.getDetailUrl();
        final String pubDate = item.getPubDate();
        final int sort = item.getSort();
        final int isRead = item.isRead();

        values = new ContentValues();
        // _id is written only when present, so a notice without one is inserted with no _id value
        // from this map.
        if (!TextUtils.isEmpty(id)) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }
        if (!TextUtils.isEmpty(description)) {
            values.put("description", description);
        }
        if (!TextUtils.isEmpty(detailUrl)) {
            values.put("detailUrl", detailUrl);
        }

        if (!TextUtils.isEmpty(pubDate)) {
            values.put("pubDate", pubDate);
        }
        // sort is always written; isRead only when set, so a fetched notice keeps its read flag.
        values.put("sort", sort);
        if (isRead != 0) {
            values.put("isRead", isRead);
        }
        return values;
    }

}
