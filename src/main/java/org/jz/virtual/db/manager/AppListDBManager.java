package org.jz.virtual.db.manager;

import static org.jz.virtual.db.DBConstants.*;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.repository.AppListDBRepository;

/**
 * Lazily created singleton bound to the application context; the creation check is not
 * synchronized.
 */
public class AppListDBManager implements IDBManager<AppInfo> {

	private static AppListDBManager mAppListDBManager;

	private AppListDBRepository mAppListRepository;

	/**
	 * get instance
	 *
	 * @return AppListDBManager instance
	 */
	public static AppListDBManager getInstance() {
		if (mAppListDBManager == null) {
			mAppListDBManager = new AppListDBManager(SpaceApp
					.getInstance().getApplicationContext());
		}
		return mAppListDBManager;
	}

	/**
	 * constructor
	 *
	 * @param context context
	 */
	private AppListDBManager(Context context) {
		mAppListRepository = new AppListDBRepository(context);
	}

	/**
	 * A null or empty filter gives a null selection, so every row is returned, ordered by display
	 * priority.
	 */
	public List<AppInfo> selectByFilter(String filter) {

		String selection = getTitleFilter(filter);
		return mAppListRepository.query(TABLE_APP_LIST,
                null, selection, null, null, null, COLUMN_MDISPLAYPRIORITY
                + ASC, null);
    }


	/**
	 * get select condition use filter
	 *
	 * @param filter filter list
	 * @return sql where condition
	 */
	public String getTitleFilter(String filter) {
		// quotes are doubled so the filter stays inside the SQL string literal
		return !TextUtils.isEmpty(filter) ? COLUMN_NAME + " LIKE '%" + filter.replace("'", "''")
				+ "%'" : null;
	}

	@Override
	public long insert(AppInfo t) {

		return mAppListRepository.insertItem(t);
	}

	@Override
	public int update(AppInfo t) {

		return mAppListRepository.updateItem(t);
	}

	@Override
	public int delete(AppInfo t) {

	    return mAppListRepository.deleteItem(t);
	}

	@Override
	public void clean() {
        mAppListRepository.deleteAllItem();
	}

}
