/*
 * Exposes reads and writes of AppInfo rows in table_home_page_app through one lazily created
 * instance that wraps an AppInfoDBRepository. Queries build a where clause from a name filter, a
 * package name or a sourceType value. Filter and package lookups sort by mDisplayPriority
 * ascending, and the per-source lists sort by it descending. Writes pass straight to the
 * repository, whose insert first tries an update by packageName. The bulk deletes remove rows by
 * sourceType, or by isOnline 0 for clean.
 */
package org.zn.reward.db;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;

public class AppInfoDBManager implements IDBManager<AppInfo> {

    private AppInfoDBRepository mAppListRepository;

    private static AppInfoDBManager mAppListDBManager;

    /**
     * The first call builds the instance from SpaceApp's application context, and later calls
     * return that same instance.
     */
    public static AppInfoDBManager getInstance() {
        if (null == mAppListDBManager) {
            mAppListDBManager = new AppInfoDBManager(SpaceApp.getInstance().getApplicationContext());
        }
        return mAppListDBManager;
    }

    private AppInfoDBManager(Context mContext) {
        mAppListRepository = new AppInfoDBRepository(mContext);
    }

    /**
     * 模糊查询
     */
    public List<AppInfo> selectByFilter(String filterString) {
        String whereCase = getTitleFilter(filterString);
        // Results are ordered by ascending mDisplayPriority. A null or empty filter passes a null
        // where clause.
        return mAppListRepository.query(AppInfoDBRepository.TABLE_NAME, null, whereCase, null, null,
                null,  AppInfoDBRepository.mDisplayPriority+ " ASC", null);
    }

    /**
     * 查询包名相同的应用
     */
    public List<AppInfo> selectByPackName(String packageName) {
        // Results are ordered by ascending mDisplayPriority. An empty package name gives a null
        // where clause.
        String whereCase = getPackNameWhcase(packageName);
        return mAppListRepository.query(AppInfoDBRepository.TABLE_NAME, null, whereCase, null, null,
                null, AppInfoDBRepository.mDisplayPriority+ " ASC", null);
    }

    /**
     * 查询所有系统应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public List<AppInfo> selectAllSystemApp() {
        // The sourceType value is bound as a selection argument, and rows come back by descending
        // mDisplayPriority.
        return mAppListRepository.query(AppInfoDBRepository.TABLE_NAME, null, AppInfoDBRepository.sourceType+" = ?", new String[] {"0"}, null,
                null, AppInfoDBRepository.mDisplayPriority+ " DESC", null);
    }

    /**
     * 查询所有第三方应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public List<AppInfo> selectAllThirdApp() {
        return mAppListRepository.query(AppInfoDBRepository.TABLE_NAME, null, AppInfoDBRepository.sourceType+" = ?", new String[] {"1"}, null,
                null, AppInfoDBRepository.mDisplayPriority+ " DESC", null);
    }

    /**
     * 查询所有用户通过接口安装的应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public List<AppInfo> selectAllUserAddApp() {
        // The >= comparison matches sourceType 2 and every larger value, ordered by descending
        // mDisplayPriority.
        return mAppListRepository.query(AppInfoDBRepository.TABLE_NAME, null, AppInfoDBRepository.sourceType+" >= ?", new String[] {"2"}, null,
                null, AppInfoDBRepository.mDisplayPriority+ " DESC", null);
    }

    /**
     * 删除所有系统应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public void deleteAllSystemApp() {
        mAppListRepository.deleteSystem();
    }

    /**
     * 删除所有第三方应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public void deleteAllThirdApp() {
        mAppListRepository.deleteThird();
    }

    /**
     * 删除所有通过接口安装的应用
     * sourceType = 0 :系统应用
     * sourceType = 1 :第三方应用
     * sourceType = 2 :接口应用
     */
    public void deleteAllInterfaceApp() {
        mAppListRepository.deleteInterface();
    }

    /**
     * Builds a substring match on the name column. Single quotes are doubled, so "a'b" becomes
     * "name LIKE '%a''b%'".
     */
    public String getTitleFilter(String filterString) {
        String filterCase = null;
        if (!TextUtils.isEmpty(filterString)) {
            // quotes are doubled so the value stays inside the SQL literal
            filterCase = AppInfoDBRepository.Name + " LIKE '%" + filterString.replace("'", "''") + "%'";
        }
        return filterCase;
    }

    /**
     * Embeds the package name as a quoted SQL literal and doubles single quotes. For example,
     * com.x'y becomes packageName='com.x''y'. An empty name returns null.
     */
    private String getPackNameWhcase(String packageName) {
        String whereCase = null;
        if(!TextUtils.isEmpty(packageName)) {
            whereCase = AppInfoDBRepository.packageName+"='"+packageName.replace("'", "''")+"'";
        }
        return whereCase;
    }

    @Override
    public long insert(AppInfo appInfo) {
        return mAppListRepository.insertItem(appInfo);
    }

    /**
     * Each element goes through an update by packageName before any insert. A list that holds the
     * same package twice therefore ends with one row, updated from the later element.
     */
    public void insert(List<AppInfo> appInfos) {
        for(AppInfo item: appInfos) {
            mAppListRepository.insertItem(item);
        }
    }

    @Override
    public int update(AppInfo appInfo) {
        return mAppListRepository.updateItem(appInfo);
    }

    @Override
    public int delete(AppInfo bean) {
        return mAppListRepository.deleteItem(bean);
    }

    /**
     * Goes through deleteAllItem, which removes only rows whose isOnline is 0, not the whole
     * table.
     */
    @Override
    public void clean() {
        mAppListRepository.deleteAllItem();
    }
}
