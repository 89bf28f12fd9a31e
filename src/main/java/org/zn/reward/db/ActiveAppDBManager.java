/*
 * Gives callers one shared entry point for reading and writing ActiveApp rows by passing each call
 * to an ActiveAppDBRepository built on the application context. Lookups build a where clause and
 * hand it to the repository's query: a quoted LIKE on the name, or a bound packageName argument.
 * Writes go through the repository's update-then-insert, update and delete methods.
 */
package org.zn.reward.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.zn.reward.bean.ActiveApp;

public class ActiveAppDBManager implements IDBManager<ActiveApp> {

    private ActiveAppDBRepository activeAppRepository;

    private static ActiveAppDBManager DBManager = null;

    /**
     * The first call builds the instance from SpaceApp's application context rather than an
     * activity context, and later calls return that same object.
     */
    public static ActiveAppDBManager getInstance() {
        if (null == DBManager) {
            DBManager = new ActiveAppDBManager(SpaceApp.getInstance().getApplicationContext());
        }
        return DBManager;
    }

    private ActiveAppDBManager(Context mContext) {
        activeAppRepository = new ActiveAppDBRepository(mContext);
    }

    /**
     * A null or empty filter gives a null where clause, which is passed on to the query unchanged.
     */
    public List<ActiveApp> selectByFilter(String filterString) {
        String whereCase = getTitleFilter(filterString);
        return activeAppRepository.query(ActiveAppDBRepository.TABLE_NAME, null, whereCase, null, null, null, null, null);
    }

    public List<ActiveApp> selectByPackageName(String packageName) {
        // The package name is bound as a selection argument instead of being pasted into the SQL,
        // so it needs no quote escaping.
        return activeAppRepository.query(ActiveAppDBRepository.TABLE_NAME, null, "packageName = ?", new String[]{packageName}, null, null, null, null);
    }

    /**
     * Builds a substring match on the name column. For example, "ab" becomes "name LIKE '%ab%'".
     * Returns null when the filter is null or empty.
     */
    public String getTitleFilter(String filterString) {
        String filterCase = null;
        if (!TextUtils.isEmpty(filterString)) {
            // quotes are doubled so the value stays inside the SQL literal
            filterCase = DBConstants.COLUMN_NAME + " LIKE '%" + filterString.replace("'", "''") + "%'";
        }
        return filterCase;
    }

    @Override
    public long insert(ActiveApp bean) {
        return activeAppRepository.insertItem(bean);
    }

    /**
     * Each item goes through the repository's update-then-insert, so an app whose _id is already
     * stored is updated instead of added twice. The per-item results are discarded.
     */
    public void insert(List<ActiveApp> activeApps) {
        for(ActiveApp item: activeApps) {
            activeAppRepository.insertItem(item);
        }
    }

    @Override
    public int update(ActiveApp bean) {
        return activeAppRepository.updateItem(bean);
    }

    @Override
    public int delete(ActiveApp bean) {
        return activeAppRepository.deleteItem(bean);
    }

    @Override
    public void clean() {
        activeAppRepository.deleteAllItem();
    }
}
