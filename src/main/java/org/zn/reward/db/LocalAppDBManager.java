/*
 * Gives one shared access point to the table_local_app data. A lazily created instance wraps a
 * LocalAppDBRepository and forwards insert, update, delete and clean to its item methods.
 * selectByFilter builds a LIKE condition on the name column from a search text and queries the
 * table with it.
 */
package org.zn.reward.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;

public class LocalAppDBManager implements org.jz.virtual.db.manager.IDBManager<AppInfo> {
    private LocalAppDBRepository localAppDBRepository;
    private static LocalAppDBManager localAppDBManager;

    /**
     * Creates the instance on the first call using the application context from SpaceApp, and
     * returns that same instance on later calls.
     */
    public static LocalAppDBManager getInstance() {
        if (localAppDBManager == null) {
            Context context = SpaceApp.getInstance().getApplicationContext();
            localAppDBManager = new LocalAppDBManager(context);
        }
        return localAppDBManager;
    }

    private LocalAppDBManager(Context context) {
        localAppDBRepository = new LocalAppDBRepository(context);
    }

    public List<org.jz.virtual.bean.AppInfo> selectByFilter(String project) {
        String sql = getTitleFilter(project);
        return localAppDBRepository.query("table_local_app", null,
                sql, null, null, null, null, null);
    }

    /**
     * Returns null for a null or empty project, so the query gets no selection. Single quotes are
     * doubled, so it's becomes LIKE '%it''s%'. Any % and _ in the text still act as LIKE
     * wildcards.
     */
    public String getTitleFilter(String project) {
        String sql = null;
        if (!TextUtils.isEmpty(project)) {
            // escape single quotes so the value cannot break out of the literal
            sql = DBConstants.COLUMN_NAME + " LIKE " + "'%" + project.replace("'", "''") + "%'";
        }
        return sql;
    }

    @Override
    public long insert(org.jz.virtual.bean.AppInfo intent) {
        return localAppDBRepository.insertItem(intent);
    }

    /**
     * Inserts each item one at a time and drops the individual results; the list must not be null.
     */
    public void insert(List<org.jz.virtual.bean.AppInfo> intents) {
        for (org.jz.virtual.bean.AppInfo intent : intents) {
            localAppDBRepository.insertItem(intent);
        }
    }

    @Override
    public int update(org.jz.virtual.bean.AppInfo intent) {
        return localAppDBRepository.updateItem(intent);
    }

    @Override
    public int delete(org.jz.virtual.bean.AppInfo intent) {
        return localAppDBRepository.deleteItem(intent);
    }

    @Override
    public void clean() {
        localAppDBRepository.deleteAllItem();
    }
}
