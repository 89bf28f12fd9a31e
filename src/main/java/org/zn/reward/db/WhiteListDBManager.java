/*
 * Single access point for the white-list records in table_bai_ming_dan. getInstance lazily creates
 * one instance on the application context, and every write call is passed to
 * WhiteListDBRepository. selectByFilter builds an optional LIKE clause from search text and reads
 * through the repository's query, lowest sort first.
 */
package org.zn.reward.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.zn.reward.bean.WhiteListBean;

public class WhiteListDBManager implements IDBManager<WhiteListBean> {

    private WhiteListDBRepository whiteListDBRepository;
    private static WhiteListDBManager whiteListDBManager;

    public static WhiteListDBManager getInstance() {
        if (whiteListDBManager == null) {
            whiteListDBManager = new WhiteListDBManager(SpaceApp.getInstance()
                    .getApplicationContext());
        }
        return whiteListDBManager;
    }

    private WhiteListDBManager(Context context) {

        whiteListDBRepository = new WhiteListDBRepository(context);
    }

    public List<WhiteListBean> selectByFilter(String filter) {
        String selection = getTitleFilter(filter);

        String[] selectionArgs = null;
        String[] columns = null;
        String groupBy = null;
        String having = null;
        // Ascending, the opposite of the notice list, so the smallest sort value comes first.
        String sortOrder = "sort ASC";
        Integer limit = null;
        return whiteListDBRepository.query("table_bai_ming_dan", columns,
                selection, selectionArgs, groupBy, having, sortOrder, limit);
    }

    /**
     * Matches the text anywhere in the name; null for null or empty text so no WHERE clause is used.
     */
    public String getTitleFilter(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            // single quotes are doubled so the text stays inside the SQL literal
            return DBConstants.COLUMN_NAME + " LIKE '%" + txt.replace("'", "''") + "%'";
        }
        return null;
    }

    @Override
    public long insert(WhiteListBean item) {

        return whiteListDBRepository.insertItem(item);
    }

    /**
     * Items go one by one through insertItem, and its results are discarded. A null list throws
     * NullPointerException.
     */
    public void insert(List<WhiteListBean> list) {
        for (WhiteListBean item : list) {
            whiteListDBRepository.insertItem(item);
        }
    }

    @Override
    public int update(WhiteListBean item) {
        return whiteListDBRepository.updateItem(item);
    }

    @Override
    public int delete(WhiteListBean item) {
        return whiteListDBRepository.deleteItem(item);
    }

    @Override
    public void clean() {
        whiteListDBRepository.deleteAllItem();
    }

}
