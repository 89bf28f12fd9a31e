/*
 * Keeps AppInfo rows in the hot-app table through one lazily created singleton that wraps a
 * HotAppDBRepository. Reads choose rows by a name substring, an exact package name, or the
 * source-type column. Name and package reads sort by display priority in ascending order, and
 * source-type reads sort it in descending order. Deletes by category and full cleanup go to
 * repository methods, and a list insert runs the single-row insert once for each item.
 */
package org.zn.reward.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;

public class HotAppDBManager implements IDBManager<AppInfo> {
    private HotAppDBRepository hotAppDBRepository;
    private static HotAppDBManager hotAppDBManager;


    /**
     * The first call builds the instance from the application context, and later calls return that
     * same object.
     */
    public static HotAppDBManager getInstance() {
        if (hotAppDBManager == null) {
            hotAppDBManager = new HotAppDBManager(SpaceApp.getInstance().getApplicationContext());
        }
        return hotAppDBManager;
    }

    private HotAppDBManager(Context context) {
        hotAppDBRepository = new HotAppDBRepository(context);
    }


    /**
     * An empty or null key gives a null selection, so every row comes back, sorted by display
     * priority in ascending order.
     */
    public List<AppInfo> selectByFilter(String key) {
        String filter = getTitleFilter(key);
        return hotAppDBRepository.query(DBConstants.TABLE_HOT_APP, null, filter, null, null, null,
                DBConstants.COLUMN_MDISPLAYPRIORITY + DBConstants.ASC, null);
    }


    /**
     * An empty pack also gives a null selection, so every row comes back instead of none.
     */
    public List<AppInfo> selectByPackName(String pack) {
        String _where = getPackNameWhcase(pack);
        return hotAppDBRepository.query(DBConstants.TABLE_HOT_APP, null, _where, null, null, null,
                DBConstants.COLUMN_MDISPLAYPRIORITY + DBConstants.ASC, null);
    }

    /**
     * The source type is matched through a bound "?" argument. Appending "" turns DBConstants.ZERO
     * into the string that selectionArgs needs.
     */
    public List<AppInfo> selectAllSystemApp() {
        return hotAppDBRepository.query(DBConstants.TABLE_HOT_APP,
                null,
                DBConstants.COLUMN_SOURCE_TYPE + " = ?",
                new String[]{DBConstants.ZERO + ""},
                null,
                null,
                DBConstants.COLUMN_MDISPLAYPRIORITY + DBConstants.DESC,
                null);
    }

    /**
     * Same as the query above, except that only rows whose source type equals 1 are picked.
     */
    public List<AppInfo> selectAllThirdApp() {
        return hotAppDBRepository.query(DBConstants.TABLE_HOT_APP,
                null,
                DBConstants.COLUMN_SOURCE_TYPE + " = ?",
                new String[]{"1"},
                null,
                null,
                DBConstants.COLUMN_MDISPLAYPRIORITY + DBConstants.DESC,
                null);
    }

    /**
     * ">=" picks every source-type value from 2 upward in one query, for example both 2 and 3.
     */
    public List<AppInfo> selectAllUserAddApp() {
        return hotAppDBRepository.query(DBConstants.TABLE_HOT_APP,
                null,
                DBConstants.COLUMN_SOURCE_TYPE + " >= ?",
                new String[]{"2"},
                null,
                null,
                DBConstants.COLUMN_MDISPLAYPRIORITY + DBConstants.DESC,
                null);
    }

    /**
     * The repository decides which rows count as system, third-party or interface apps.
     */
    public void deleteAllSystemApp() {
        hotAppDBRepository.deleteSystem();
    }

    public void deleteAllThirdApp() {
        hotAppDBRepository.deleteThird();
    }

    public void deleteAllInterfaceApp() {
        hotAppDBRepository.deleteInterface();
    }

    public String getTitleFilter(String title) {
        String where = null;
        if (!TextUtils.isEmpty(title)) {
            where = DBConstants.COLUMN_NAME + " LIKE " + DatabaseUtils.sqlEscapeString("%" + title + "%");
        }
        return where;
    }

    /**
     * An exact match with an escaped literal. For example, "com.x" becomes the package-name column
     * ='com.x', and null or empty input gives null.
     */
    private String getPackNameWhcase(String pack) {
        return TextUtils.isEmpty(pack) ? null : DBConstants.COLUMN_PACKAGENAME + "=" + DatabaseUtils.sqlEscapeString(pack);
    }

    @Override
    public long insert(AppInfo appInfo) {
        return hotAppDBRepository.insertItem(appInfo);
    }

    /**
     * Inserts one row per item, each through its own repository call, and drops the returned row
     * ids. An empty list does nothing, and a null list throws NullPointerException in the loop.
     */
    public void insert(List<AppInfo> appInfos) {
        for (AppInfo appInfo : appInfos) {
            hotAppDBRepository.insertItem(appInfo);
        }
    }

    @Override
    public int update(AppInfo appInfo) {
        return hotAppDBRepository.updateItem(appInfo);
    }

    @Override
    public int delete(AppInfo appInfo) {
        return hotAppDBRepository.deleteItem(appInfo);
    }

    /**
     * Removes every row through the repository, whatever its source type.
     */
    @Override
    public void clean() {
        hotAppDBRepository.deleteAllItem();
    }

}
