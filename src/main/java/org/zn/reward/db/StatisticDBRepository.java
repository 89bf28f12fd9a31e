/*
 * Stores PackInfo records (name, package, start time, foreground time, click and move counts,
 * status) in table_statistic. getInstance creates one shared instance. insertItem logs the record
 * and adds a row without looking for an existing one, and getContentValues clamps values before
 * they are written. queryResult reads rows back into PackInfo objects. Rows are removed by status
 * rather than one at a time, as deleteItem shows.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.zn.reward.activity.ActionReceiver.PackInfo;

public class StatisticDBRepository extends BaseRepository<PackInfo> implements
        IRepository<PackInfo> {

    private static StatisticDBRepository dbRepository;
    private static String TAG = "statistic";

    /**
     * The first context passed creates the instance; contexts given to later calls are ignored.
     */
    public static StatisticDBRepository getInstance(Context context) {

        if (dbRepository == null) {
            dbRepository = new StatisticDBRepository(context);
        }
        return dbRepository;

    }

    private StatisticDBRepository(Context context) {
        super(context);
    }

    @Override
    public long insertItem(PackInfo item) {
        Log.v(TAG, "插入:" + item.appName + ",运行时长:" + item.forgroundTime
                + ",点击次数：" + item.clickCount + ",滑动次数：" + item.moveCount);
        // There is no update-first step here, so saving the same PackInfo twice stores two rows.
        // _id is never put, so the new row's id is left to the table.
        return insert("table_statistic", null, getContentValues(item));
    }

    @Override
    public int updateItem(PackInfo item) {
        return 0;
    }

    /**
     * The item is used only in the log message; the returned count covers all rows removed.
     */
    @Override
    public int deleteItem(PackInfo item) {
        Log.v(TAG, "删除:" + item._id + "," + item.appName + ",运行时长:"
                + item.forgroundTime + ",点击次数：" + item.clickCount + ",滑动次数："
                + item.moveCount);
        // removes every row with status 1, not only the given item
        return delete("table_statistic", "status = ?",
                new String[] { "1" });
    }

    @Override
    public void deleteAllItem() {

    }

    @Override
    public List<PackInfo> selectAllItem() {
        return null;
    }

    /**
     * Reads every column by name without checking for -1, so the cursor must include _id, name,
     * packageName, start_time, forground_time, click_count, move_count and status.
     */
    @Override
    public List<PackInfo> queryResult(Cursor cursor) {

        List<PackInfo> appInfos = new ArrayList<PackInfo>();
        while (cursor.moveToNext()) {

            PackInfo appInfo = new PackInfo();

            appInfo._id = cursor.getInt(cursor
                    .getColumnIndex("_id"));
            appInfo.appName = cursor.getString(cursor
                    .getColumnIndex("name"));

            appInfo.pkgName = cursor
                    .getString(cursor
                            .getColumnIndex("packageName"));

            appInfo.startTime = cursor.getLong(cursor
                    .getColumnIndex("start_time"));
            appInfo.forgroundTime = cursor.getLong(cursor
                    .getColumnIndex("forground_time"));

            appInfo.clickCount = cursor.getInt(cursor
                    .getColumnIndex("click_count"));
            appInfo.moveCount = cursor.getInt(cursor
                    .getColumnIndex("move_count"));
            appInfo.status = cursor.getInt(cursor
                    .getColumnIndex("status"));

            appInfos.add(appInfo);
        }

        return appInfos;
    }

    @Override
    public ContentValues getContentValues(PackInfo item) {
        ContentValues values = null;
        if (item == null) {
            return values;
        }
        final int _id = item._id;
        final String appName = item.appName;
        final String pkgName = item.pkgName;
        final long startTime = item.startTime;
        final long forgroundTime = item.forgroundTime;
        final int clickCount = item.clickCount;
        final int moveCount = item.moveCount;
        final int status = item.status;
        values = new ContentValues();
        if (_id > 0) {
        }
        // Null or empty names become "", and times and counts of zero or below become 0; for
        // example, clickCount -3 is stored as 0. status is written unchanged.
        values.put("name",
                TextUtils.isEmpty(appName) ? "" : appName);
        values.put("packageName",
                TextUtils.isEmpty(pkgName) ? "" : pkgName);
        values.put("start_time",
                startTime <= 0 ? 0L : startTime);
        values.put("forground_time",
                forgroundTime > 0 ? forgroundTime : 0L);
        values.put("click_count",
                clickCount <= 0 ? 0 : clickCount);
        values.put("move_count", moveCount > 0 ? moveCount : 0);
        values.put("status", status);
        return values;
    }
}
