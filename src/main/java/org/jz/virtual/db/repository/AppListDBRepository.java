/*
 * Maps AppInfo objects to rows of table_app_list and back, on top of the insert, update, delete
 * and query helpers of BaseRepository. getContentValues turns an entry into column values,
 * skipping fields that are empty or out of range, and queryResult rebuilds entries from a cursor.
 * insertItem calls updateItem first, so writing the same stored entry twice keeps one row. Rows
 * are addressed by the _id taken from AppInfo.id.
 */
package org.jz.virtual.db.repository;

import static org.jz.virtual.db.DBConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;

public class AppListDBRepository extends BaseRepository<AppInfo> implements
        IRepository<AppInfo> {

    /**
     * constructor
     *
     * @param context context
     */
    public AppListDBRepository(Context context) {
        super(context);
    }



    @Override
    public long insertItem(AppInfo t) {
        ContentValues values = getContentValues(t);
        if (values != null) {
            // Tries an update by _id first and inserts only when no row changed. For example, a
            // new entry with id -1 matches no row, and since getContentValues omits _id for it,
            // the insert lets AUTOINCREMENT assign one.
            if (updateItem(t) <= 0) {
                return insert(TABLE_APP_LIST, null, values);
            }
        }
        // -2 is returned both for a null entry and when the update already changed a row.
        return -2;
    }

    @Override
    public int updateItem(AppInfo t) {
        // Only columns present in the values are overwritten, so fields that getContentValues
        // skipped keep their stored contents.
        return update(TABLE_APP_LIST, getContentValues(t), COLUMN_ID + " = ?",
                new String[]{"" + t.id});
    }

    @Override
    public int deleteItem(AppInfo t) {
        // Deletes the row whose _id equals the entry's id. The return value is the number of rows
        // removed.
        return delete(TABLE_APP_LIST, COLUMN_ID + " = ?",
                new String[]{"" + t.id});
    }

    @Override
    public void deleteAllItem() {
        // Removes only rows whose isOnline column equals 0, the value of SOURCE_TYPE_SYSTEM. Rows
        // with isOnline 1 stay.
        delete(TABLE_APP_LIST, COLUMN_ONLINE + " = ?",
                new String[]{"" + AppInfo.SOURCE_TYPE_SYSTEM});
    }

    @Override
    public List<AppInfo> selectAllItem() {
        return null;
    }

    @Override
    public List<AppInfo> queryResult(Cursor cursor) {
        List<AppInfo> list = new ArrayList<>();

        // Each cursor row becomes a new AppInfo, so any field whose column is absent keeps the
        // default set in AppInfo.
        while (cursor.moveToNext()) {
            AppInfo entity = new AppInfo();
            int id = cursor.getColumnIndex(COLUMN_ID);
            if (hasColumn(id)) {
                entity.id = cursor.getInt(id);
            }
            int packageName = cursor.getColumnIndex(COLUMN_PACKAGENAME);
            if (hasColumn(packageName)) {
                entity.packageName = cursor.getString(packageName);
            }
            int path = cursor.getColumnIndex(COLUMN_PATH);
            if (hasColumn(path)) {
                entity.path = cursor.getString(path);
            }
            int fastOpen = cursor.getColumnIndex(COLUMN_FASTOPEN);
            if (hasColumn(fastOpen)) {
                // A stored 0 reads back as false and any other number as true, matching the 1 or 0
                // written by getContentValues.
                int isFirstOpen = cursor.getInt(fastOpen);
                if (isFirstOpen == 0) {
                    entity.fastOpen = false;
                } else {
                    entity.fastOpen = true;
                }
            }
            int icon = cursor.getColumnIndex(COLUMN_ICON);
            // The icon is wrapped only when the BLOB is not null, so a row without icon bytes
            // leaves icon null.
            if (icon != NEGATIVE_ONE) {
                byte[] bts = cursor.getBlob(icon);
                if (bts != null) {
                    entity.icon = new AppBitmap(bts);
                }
            }
            int name = cursor.getColumnIndex(COLUMN_NAME);
            if (hasColumn(name)) {
                entity.name = cursor.getString(name);
            }
            int cloneCount = cursor.getColumnIndex(COLUMN_CLONECOUNT);
            if (hasColumn(cloneCount)) {
                entity.cloneCount = cursor.getInt(cloneCount);
            }
            int isFirstOpen = cursor.getColumnIndex(COLUMN_ISFIRSTOPEN);
            if (hasColumn(isFirstOpen)) {
                int firstOpen = cursor.getInt(isFirstOpen);
                if (firstOpen == 0) {
                    entity.isFirstOpen = false;
                } else {
                    entity.isFirstOpen = true;
                }
            }
            int iconUrl = cursor.getColumnIndex(COLUMN_MICONURL);
            if (hasColumn(iconUrl)) {
                entity.mIconUrl = cursor.getString(iconUrl);
            }

            int mDeleteble = cursor.getColumnIndex(COLUMN_MDELETEBLE);
            if (hasColumn(mDeleteble)) {
                entity.mDeleteble = cursor.getInt(mDeleteble);
            }
            // The manager sorts ascending by this column, so a missing column leaves the 10000
            // default, which places the entry late.
            int mDisplayPriority = cursor.getColumnIndex(COLUMN_MDISPLAYPRIORITY);
            if (hasColumn(mDisplayPriority)) {
                entity.mDisplayPriority = cursor.getInt(mDisplayPriority);
            }
            int downLoadUrl = cursor.getColumnIndex(COLUMN_DOWNLOADURL);
            if (hasColumn(downLoadUrl)) {
                entity.downloadUrl = cursor.getString(downLoadUrl);
            }
            int downloadPath = cursor.getColumnIndex(COLUMN_DOWNLOAD_PATH);
            if (hasColumn(downloadPath)) {
                entity.downloadPath = cursor.getString(downloadPath);
            }

            int onLine = cursor.getColumnIndex(COLUMN_ONLINE);
            if (hasColumn(onLine)) {
                entity.isOnline = cursor.getInt(onLine);
            }
            int openType = cursor.getColumnIndex(COLUMN_OPENTYPE);
            if (hasColumn(openType)) {
                entity.openType = cursor.getInt(openType);
            }
            int url = cursor.getColumnIndex(COLUMN_URL);
            if (hasColumn(url)) {
                entity.url = cursor.getString(url);
            }

            int wifiable = cursor.getColumnIndex(COLUMN_WIFIABLE);
            if (hasColumn(wifiable)) {
                entity.wifiable = cursor.getInt(wifiable);
            }
            int shortcut = cursor.getColumnIndex(COLUMN_SHORTCUT);
            if (hasColumn(shortcut)) {
                entity.shortcut = cursor.getInt(shortcut);
            }
            int wakeUp = cursor.getColumnIndex(COLUMN_WAKE_UP);
		    // These four columns are checked against getColumnIndex's -1 directly: an index of 0
		    // or more means the column is present.
		    if(wakeUp >= 0) {
				entity.wakeUp = cursor.getInt(wakeUp);
			}
            int key = cursor.getColumnIndex(COLUMN_INTERVAL_KEY);
		    if(key >= 0) {
				entity.intervalKey = cursor.getInt(key);
            }
            int keyUpdateCycle = cursor.getColumnIndex(COLUMN_KEY_UPDATE_CYCLE);
		    if(keyUpdateCycle >= 0) {
				entity.keyUpdateCycle = cursor.getString(keyUpdateCycle);
			}
            int appVerCode = cursor.getColumnIndex(COLUMN_APP_VER_CODE);
		    if(appVerCode >= 0) {
				entity.app_ver_code = cursor.getString(appVerCode);
			}
            list.add(entity);
        }
        // An empty cursor yields an empty list, never null.
        return list;
    }

    /**
     * get ContentValues by AppInfo entity
     *
     * @param entity entity
     * @return ContentValues
     */
    @Override
    public ContentValues getContentValues(AppInfo entity) {
        // A null entry gives null, which insertItem treats as nothing to write.
        if (entity == null) {
            return null;
        }

         int id = entity.id;
         String packageName = entity.packageName;
         String path = entity.path;
         boolean fastOpen = entity.fastOpen;
         AppBitmap icon = entity.icon;
         String name = entity.name;
         int cloneCount = entity.cloneCount;
         boolean isFirstOpen = entity.isFirstOpen;
         String iconUrl = entity.mIconUrl;
         int mDeleteble = entity.mDeleteble;
         int mDisplayPriority = entity.mDisplayPriority;
         String downloadUrl = entity.downloadUrl;
         String downloadPath = entity.downloadPath;
         int isOnline = entity.isOnline;
         int openType = entity.openType;
         String url = entity.url;
         int wifiable = entity.wifiable;
         int shortcut = entity.shortcut;
         int wakeUp = entity.wakeUp;
         int intervalKey = entity.intervalKey;
         String keyUpdateCycle = entity.keyUpdateCycle;
         String appVerCode = entity.app_ver_code;
        // construct ContentValues instance
        ContentValues values = new ContentValues();
        // _id is written only for a stored entry (id above 0), so inserts of new entries get an
        // automatic key.
        if ( id > ZERO) {
            values.put(COLUMN_ID, id);
        }
        // shortcut defaults to -1 in AppInfo, so an unset value is left out and the stored column
        // is not overwritten.
        if (shortcut >= 0) {
        	values.put(COLUMN_SHORTCUT, shortcut);
		}
        if (!TextUtils.isEmpty(appVerCode)) {
            values.put(COLUMN_APP_VER_CODE, appVerCode);
		}
        if (!TextUtils.isEmpty(packageName)) {
            values.put(COLUMN_PACKAGENAME, packageName);
		}
        if (!TextUtils.isEmpty(path)) {
            values.put(COLUMN_PATH, path);
		}
        // The two flags are always written, as 1 or 0, so every update also resets them from the
        // entry.
        if (fastOpen) {
            values.put(COLUMN_FASTOPEN, 1);
		}else {
            values.put(COLUMN_FASTOPEN, 0);
		}
        // The icon bytes are stored as given. A null icon leaves the BLOB column untouched on
        // update.
        if (icon != null) {
            values.put(COLUMN_ICON, icon.getBitmapBytes());
		}
        if (!TextUtils.isEmpty(name)) {
            values.put(COLUMN_NAME, name);
		}
        // cloneCount is written only when above 0, so a count of 0 never clears a stored count.
        if (cloneCount > ZERO) {
            values.put(COLUMN_CLONECOUNT, cloneCount);
		}
        if (isFirstOpen) {
            values.put(COLUMN_ISFIRSTOPEN, 1);
		}else {
            values.put(COLUMN_ISFIRSTOPEN, 0);
		}
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put(COLUMN_MICONURL, iconUrl);
		}
        if (!TextUtils.isEmpty(downloadUrl)) {
            values.put(COLUMN_DOWNLOADURL, downloadUrl);
        }
        if (!TextUtils.isEmpty(downloadPath)) {
            values.put(COLUMN_DOWNLOAD_PATH, downloadPath);
        }
        // A value of 0 counts as set here, unlike cloneCount and intervalKey, which must be above
        // 0.
        if (isOnline >= ZERO) {
            values.put(COLUMN_ONLINE, isOnline);
        }
        if (openType >= ZERO) {
            values.put(COLUMN_OPENTYPE, openType);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put(COLUMN_URL, url);
        }
        if (wifiable >= 0) {
            values.put(COLUMN_WIFIABLE, wifiable);
        }
        // wakeUp, keyUpdateCycle, mDeleteble and mDisplayPriority are put unconditionally, so
        // every update overwrites them. A null keyUpdateCycle would be stored as NULL.
        values.put(COLUMN_WAKE_UP, wakeUp);
        if (intervalKey > 0) {
            values.put(COLUMN_INTERVAL_KEY, intervalKey);
        }
        values.put(COLUMN_KEY_UPDATE_CYCLE, keyUpdateCycle);
        values.put(COLUMN_MDELETEBLE, mDeleteble);
        values.put(COLUMN_MDISPLAYPRIORITY, mDisplayPriority);
        return values;
    }
}
