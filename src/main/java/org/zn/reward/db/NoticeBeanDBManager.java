/*
 * Single access point for stored notices: getInstance lazily builds one instance on the
 * application context, and each call is forwarded to NoticeBeanDBRepository. selectByFilter turns
 * optional search text into a LIKE clause and reads table_notice through the repository's
 * inherited query, highest sort first.
 */
package org.zn.reward.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.zn.reward.bean.NoticeBean;

public class NoticeBeanDBManager implements IDBManager<NoticeBean> {

    private NoticeBeanDBRepository noticeBeanRepository;
    private static NoticeBeanDBManager DBManager;

    public static NoticeBeanDBManager getInstance() {
        if (DBManager == null) {
            DBManager = new NoticeBeanDBManager(SpaceApp.getInstance()
                    .getApplicationContext());
        }
        return DBManager;
    }

    private NoticeBeanDBManager(Context context) {

        noticeBeanRepository = new NoticeBeanDBRepository(context);
    }

    public List<NoticeBean> selectByFilter(String filter) {
        String selection = getTitleFilter(filter);

        String[] selectionArgs = null;
        String[] columns = null;
        String groupBy = null;
        String having = null;
        String sortOrder = "sort DESC";
        Integer limit = null;
        return noticeBeanRepository.query("table_notice", columns,
                selection, selectionArgs, groupBy, having, sortOrder, limit);
    }

    /**
     * Matches the text anywhere inside the name; returns null for null or empty text so no WHERE
     * clause is applied.
     */
    public String getTitleFilter(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            // single quotes are doubled so the text stays inside the SQL literal
            return DBConstants.COLUMN_NAME + " LIKE '%" + txt.replace("'", "''") + "%'";
        }
        return null;
    }

    @Override
    public long insert(NoticeBean item) {

        return noticeBeanRepository.insertItem(item);
    }

    /**
     * Each item goes through insertItem, so a notice whose _id already exists is updated instead
     * of duplicated. The per-item results are dropped, and a null list throws
     * NullPointerException.
     */
    public void insert(List<NoticeBean> list) {
        for (NoticeBean item : list) {
            noticeBeanRepository.insertItem(item);
        }
    }

    @Override
    public int update(NoticeBean item) {
        return noticeBeanRepository.updateItem(item);
    }

    @Override
    public int delete(NoticeBean item) {
        return noticeBeanRepository.deleteItem(item);
    }

    @Override
    public void clean() {
        noticeBeanRepository.deleteAllItem();
    }

}
