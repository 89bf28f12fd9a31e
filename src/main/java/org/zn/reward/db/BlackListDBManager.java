/*
 * Keeps black-list entries of type BlackListBean in the black-list table through a single lazily
 * created instance that owns one BlackListDBRepository. Name searches turn a search key into an
 * escaped LIKE clause on the name column and pass it to the repository's query. Insert, update,
 * delete and clean go straight to the repository.
 */
package org.zn.reward.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.db.manager.IDBManager;
import org.zn.reward.bean.BlackListBean;

public class BlackListDBManager implements IDBManager<BlackListBean> {
    private BlackListDBRepository blackListDBRepository;
    private static BlackListDBManager blackListDBManager;


    /**
     * The first call builds the instance from the application context, and every later call reuses
     * that instance and its repository.
     */
    public static BlackListDBManager getInstance() {
        if (blackListDBManager == null) {
            blackListDBManager = new BlackListDBManager(SpaceApp.getInstance().getApplicationContext());
        }
        return blackListDBManager;
    }

    private BlackListDBManager(Context context) {
        blackListDBRepository = new BlackListDBRepository(context);
    }


    /**
     * The filter is the whole selection, with no bound arguments and no ordering, so a null filter
     * returns every row.
     */
    public List<BlackListBean> selectByFilter(String key) {
        String filter = getTitleFilter(key);
        return blackListDBRepository.query(DBConstants.TABLE_BLACK_LIST, null, filter, null, null, null, null, null);
    }

    /**
     * Null or empty titles give null, which means no WHERE clause. For example, "abc" gives the
     * name column LIKE '%abc%', and sqlEscapeString quotes the pattern and doubles any single
     * quote inside it.
     */
    public String getTitleFilter(String title) {
        String where = null;
        if (!TextUtils.isEmpty(title)) {
            where = DBConstants.COLUMN_NAME + " LIKE " + DatabaseUtils.sqlEscapeString("%" + title + "%");
        }

        return where;
    }

    @Override
    public long insert(BlackListBean blackListInfo) {
        return blackListDBRepository.insertItem(blackListInfo);
    }

    @Override
    public int update(BlackListBean blackListInfo) {
        return blackListDBRepository.updateItem(blackListInfo);
    }

    @Override
    public int delete(BlackListBean blackListInfo) {
        return blackListDBRepository.deleteItem(blackListInfo);
    }

    @Override
    public void clean() {
        blackListDBRepository.deleteAllItem();
    }

}
