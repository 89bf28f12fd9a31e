/*
 * Maps AppInfo objects to and from rows of table_hot_app through the insert, update, delete and
 * query helpers inherited from BaseRepository. Writes go through getContentValues, which turns an
 * AppInfo into column values. It leaves out many fields holding negative, zero or empty markers,
 * so an update keeps the stored value for those columns. Reads go through queryResult, which
 * builds one AppInfo per cursor row and copies only the columns the cursor contains. Rows are
 * keyed by packageName for update and single delete, the bulk deletes pick rows by isOnline or
 * sourceType, and the adImages list is stored as one string joined with SPLIT_STRING.
 */
package org.zn.reward.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jz.virtual.bean.AppBitmap;
import org.jz.virtual.bean.AppInfo;

public class HotAppDBRepository extends BaseRepository<AppInfo> implements IRepository<AppInfo> {

    /**
     * Separator for the adImages list stored in one text column; each image is followed by it, so
     * an image string that itself contains this sequence would be split apart when read back.
     */
    public static final String SPLIT_STRING = "$%$@";

    public HotAppDBRepository(Context context) {
        super(context);
    }

    /**
     * Upsert keyed by packageName: it first tries updateItem and only inserts when no row was
     * changed, so a second call for the same package does not add a duplicate row. Returns -2 when
     * appInfo is null or when an existing row was updated, otherwise the result of the inherited
     * insert.
     */
    @Override
    public long insertItem(AppInfo appInfo) {
        ContentValues values = getContentValues(appInfo);
        if (values == null) {
            return -2L;
        }
        int count = updateItem(appInfo);
        if (count <= 0) {
            long rowId = insert("table_hot_app", null, values);
            return rowId;
        }
        return -2L;// -2 is no insert
    }

    /**
     * Writes the mapped values over every row whose packageName matches and returns the count from
     * the inherited update. appInfo must be non-null because its packageName is read directly, and
     * a null packageName becomes the text "null" through string concatenation. Columns left out of
     * the values keep their stored contents.
     */
    @Override
    public int updateItem(AppInfo appInfo) {
        int count = update("table_hot_app", getContentValues(appInfo), "packageName = ?", new String[]{appInfo.packageName + ""});
        return count;
    }

    /**
     * Removes the rows matching packageName, with the same null-to-"null" conversion as
     * updateItem, and returns the inherited delete's count.
     */
    @Override
    public int deleteItem(AppInfo appInfo) {
        int count = delete("table_hot_app", "packageName = ?", new String[]{appInfo.packageName + ""});
        return count;
    }

    /**
     * Deletes only rows whose isOnline column is 0; rows with any other isOnline value stay.
     */
    @Override
    public void deleteAllItem() {
        delete("table_hot_app", "isOnline = ?", new String[]{"0"});
    }

    /**
     * Bulk deletes by sourceType: this one removes rows with value 0, and the next two remove 1
     * and 2.
     */
    public void deleteSystem() {
        delete("table_hot_app", "sourceType = ?", new String[]{"0"});
    }

    public void deleteThird() {
        delete("table_hot_app", "sourceType = ?", new String[]{"1"});
    }

    public void deleteInterface() {
        delete("table_hot_app", "sourceType = ?", new String[]{"2"});
    }

    @Override
    public List<AppInfo> selectAllItem() {
        return null;
    }

    /**
     * Reads from the cursor's current position to the end with moveToNext, so a fresh cursor
     * yields every row, and an empty cursor gives an empty list. The cursor is not closed here, so
     * the caller keeps ownership of it. Each column is looked up by name and copied only when
     * present, since getColumnIndex returns -1 for a missing column. Fields whose column is absent
     * keep the defaults of a new AppInfo.
     */
    @Override
    public List<AppInfo> queryResult(Cursor cusor) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        while (cusor.moveToNext()) {
            AppInfo appInfo = new AppInfo();
            int columnId = cusor.getColumnIndex("_id");
            if (hasColumn(columnId)) {
                appInfo.id = cusor.getInt(columnId);
            }
            int columnState = cusor.getColumnIndex("state");
            if (hasColumn(columnState)) {
                int state = cusor.getInt(columnState);
                // Only a stored state of 5 is copied; any other value leaves appInfo.state at the
                // AppInfo default, so other states written by getContentValues do not come back on
                // read.
                if (state == 5) {
                    appInfo.state = state;
                }
            }
            int columnNetId = cusor.getColumnIndex("netId");
            if (hasColumn(columnNetId)) {
                appInfo.netId = cusor.getInt(columnNetId);
            }
            int columnPackageName = cusor.getColumnIndex("packageName");
            if (hasColumn(columnPackageName)) {
                appInfo.packageName = cusor.getString(columnPackageName);
            }
            int columnPath = cusor.getColumnIndex("path");
            if (hasColumn(columnPath)) {
                appInfo.path = cusor.getString(columnPath);
            }
            int columnFastOpen = cusor.getColumnIndex("fastOpen");
            if (hasColumn(columnFastOpen)) {
                // Stored as an integer: 0 reads as false and any other value as true, matching the
                // 0/1 that getContentValues writes.
                int fastOpen = cusor.getInt(columnFastOpen);
                if (fastOpen == 0) {
                    appInfo.fastOpen = false;
                } else {
                    appInfo.fastOpen = true;
                }
            }
            int columnIcon = cusor.getColumnIndex("icon");
            if (columnIcon != -1) {
                // A null blob leaves icon unset instead of wrapping empty bytes in an AppBitmap.
                byte[] iconBytes = cusor.getBlob(columnIcon);
                if (iconBytes != null) {
                    appInfo.icon = new AppBitmap(iconBytes);
                }
            }
            int columnName = cusor.getColumnIndex("name");
            if (hasColumn(columnName)) {
                appInfo.name = cusor.getString(columnName);
            }
            int columndCloneCount = cusor.getColumnIndex("cloneCount");
            if (hasColumn(columndCloneCount)) {
                appInfo.cloneCount = cusor.getInt(columndCloneCount);
            }
            int columndIsFirstOpen = cusor.getColumnIndex("isFirstOpen");
            if (hasColumn(columndIsFirstOpen)) {
                // Same 0/1 decoding as fastOpen.
                int isFirstOpen = cusor.getInt(columndIsFirstOpen);
                if (isFirstOpen == 0) {
                    appInfo.isFirstOpen = false;
                } else {
                    appInfo.isFirstOpen = true;
                }
            }
            int columnIconUrl = cusor.getColumnIndex("mIconUrl");
            if (hasColumn(columnIconUrl)) {
                appInfo.mIconUrl = cusor.getString(columnIconUrl);
            }
            int columndeletable = cusor.getColumnIndex("mDeleteble");
            if (hasColumn(columndeletable)) {
                appInfo.mDeleteble = cusor.getInt(columndeletable);
            }
            int columnDisplayPriority = cusor.getColumnIndex("mDisplayPriority");
            if (hasColumn(columnDisplayPriority)) {
                appInfo.mDisplayPriority = cusor.getInt(columnDisplayPriority);
            }

            int columnDownloadUrl = cusor.getColumnIndex("downloadUrl");
            if (hasColumn(columnDownloadUrl)) {
                appInfo.downloadUrl = cusor.getString(columnDownloadUrl);
            }

            int downlaod_path_index = cusor.getColumnIndex("download_path");
            if (hasColumn(downlaod_path_index)) {
                appInfo.downloadPath = cusor.getString(downlaod_path_index);
            }

            int columnIsOnline = cusor.getColumnIndex("isOnline");
            if (hasColumn(columnIsOnline)) {
                appInfo.isOnline = cusor.getInt(columnIsOnline);
            }
            int columnOpenType = cusor.getColumnIndex("openType");
            if (hasColumn(columnOpenType)) {
                appInfo.openType = cusor.getInt(columnOpenType);
            }
            int columnUrl = cusor.getColumnIndex("url");
            if (hasColumn(columnUrl)) {
                appInfo.url = cusor.getString(columnUrl);
            }

            int columnWifiable = cusor.getColumnIndex("wifiable");
            if (hasColumn(columnWifiable)) {
                appInfo.wifiable = cusor.getInt(columnWifiable);
            }
            int columnShortcut = cusor.getColumnIndex("shortcut");
            if (hasColumn(columnShortcut)) {
                appInfo.shortcut = cusor.getInt(columnShortcut);
            }
            int columnWakeUp = cusor.getColumnIndex("wakeUp");
            if (columnWakeUp >= 0) {
                appInfo.wakeUp = cusor.getInt(columnWakeUp);
            }
            int columnIntervalKey = cusor.getColumnIndex("intervalKey");
            if (columnIntervalKey >= 0) {
                appInfo.intervalKey = cusor.getInt(columnIntervalKey);
            }
            int columnKeyUpdateCycle = cusor.getColumnIndex("keyUpdateCycle");
            if (columnKeyUpdateCycle >= 0) {
                appInfo.keyUpdateCycle = cusor.getString(columnKeyUpdateCycle);
            }
            int appVerCode = cusor.getColumnIndex("app_ver_code");
            if (appVerCode >= 0) {
                appInfo.app_ver_code = cusor.getString(appVerCode);
            }
            int appVerName = cusor.getColumnIndex("app_ver_name");
            if (appVerName >= 0) {
                appInfo.app_ver_name = cusor.getString(appVerName);
            }
            int intro = cusor.getColumnIndex("intro");
            if (intro >= 0) {
                appInfo.intro = cusor.getString(intro);
            }
            int description = cusor.getColumnIndex("description");
            if (description >= 0) {
                appInfo.description = cusor.getString(description);
            }
            int fileSize = cusor.getColumnIndex("fileSize");
            if (fileSize >= 0) {
                appInfo.fileSize = cusor.getString(fileSize);
            }

            int fileSizeM = cusor.getColumnIndex("fileSizeM");
            if (fileSizeM >= 0) {
                appInfo.fileSizeM = cusor.getString(fileSizeM);
            }

            int grade = cusor.getColumnIndex("grade");
            if (grade >= 0) {
                appInfo.grade = cusor.getInt(grade);
            }

            int loadType = cusor.getColumnIndex("loadType");
            if (loadType >= 0) {
                appInfo.loadType = cusor.getInt(loadType);
            }

            int columnSort = cusor.getColumnIndex("sort");
            if (columnSort >= 0) {
                appInfo.sort = cusor.getInt(columnSort);
            }

            //adImages
            int columnAdImages = cusor.getColumnIndex("adImages");
            if (columnAdImages >= 0) {
                String adImages = cusor.getString(columnAdImages);
                // Example: the stored text "a$%$@b$%$@" yields "a" and "b". Empty pieces, such as
                // those between two adjacent separators, are skipped, and a null or empty column
                // leaves adImages unset.
                if (!TextUtils.isEmpty(adImages)) {
                    // the separator holds regex metacharacters, so match it literally
                    String[] aiArr = adImages.split(Pattern.quote(SPLIT_STRING));
                    List<String> ads = new ArrayList<String>();
                    for (int i = 0; i < aiArr.length; i++) {
                        if (!TextUtils.isEmpty(aiArr[i])) {
                            ads.add(aiArr[i]);
                        }
                    }
                    appInfo.adImages = ads;
                }
            }

            int columnSourceType = cusor.getColumnIndex("sourceType");
            if (columnSourceType >= 0) {
                appInfo.sourceType = cusor.getInt(columnSourceType);
            }

            list.add(appInfo);
        }

        return list;
    }

    /**
     * Returns null for a null appInfo, which insertItem turns into -2. Integer fields guarded by
     * >= 0 treat negative values as not set and are left out, while cloneCount and intervalKey are
     * written only when positive. Strings guarded by TextUtils.isEmpty are left out when null or
     * empty. Example: netId -1 puts no netId key, so an update keeps the stored netId.
     */
    @Override
    public ContentValues getContentValues(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        int id = appInfo.id;
        int state = appInfo.state;
        int netId = appInfo.netId;
        String packageName = appInfo.packageName;
        String path = appInfo.path;
        boolean fastOpen = appInfo.fastOpen;
        AppBitmap icon = appInfo.icon;
        String name = appInfo.name;
        int cloneCount = appInfo.cloneCount;
        boolean isFirstOpen = appInfo.isFirstOpen;
        String mIconUrl = appInfo.mIconUrl;
        int mDeleteble = appInfo.mDeleteble;
        int mDisplayPriority = appInfo.mDisplayPriority;
        String downloadUrl = appInfo.downloadUrl;
        String downloadPath = appInfo.downloadPath;
        int isOnline = appInfo.isOnline;

        int openType = appInfo.openType;
        String url = appInfo.url;

        int wifiable = appInfo.wifiable;
        int shortcut = appInfo.shortcut;
        int wakeUp = appInfo.wakeUp;
        int intervalKey = appInfo.intervalKey;
        String keyUpdateCycle = appInfo.keyUpdateCycle;
        String app_ver_code = appInfo.app_ver_code;
        String app_ver_name = appInfo.app_ver_name;
        String intro = appInfo.intro;
        String des = appInfo.description;
        String fsize = appInfo.fileSize;
        String fsizem = appInfo.fileSizeM;
        int grade = appInfo.grade;
        int loadType = appInfo.loadType;
        int sort = appInfo.sort;
        int sourceType = appInfo.sourceType;
        List<String> adImages = appInfo.adImages;
        StringBuffer adImagesSB = new StringBuffer();
        // With no images, an empty buffer is built. It is not put into the values, so the
        // adImages column is not written in that case.
        if (adImages != null && adImages.size() > 0) {
            // Each image is followed by the separator, so ["a","b"] becomes "a$%$@b$%$@"; the
            // trailing separator gives no extra entry when queryResult splits it.
            for (int index = 0; index < adImages.size(); index++) {
                adImagesSB.append(adImages.get(index));
                adImagesSB.append(SPLIT_STRING);
            }
        }

        ContentValues values = new ContentValues();

        if (netId >= 0) {
            values.put("netId", netId);
        }
        if (state >= 0) {
            values.put("state", state);
        }
        if (shortcut >= 0) {
            values.put("shortcut", shortcut);
        }
        if (!TextUtils.isEmpty(app_ver_code)) {
            values.put("app_ver_code", app_ver_code);
        }
        if (!TextUtils.isEmpty(packageName)) {
            values.put("packageName", packageName);
        }
        if (!TextUtils.isEmpty(path)) {
            values.put("path", path);
        }
        // The booleans are always written as 1 or 0, so an update always overwrites fastOpen and
        // isFirstOpen.
        if (fastOpen) {
            values.put("fastOpen", 1);
        } else {
            values.put("fastOpen", 0);
        }
        if (icon != null) {
            values.put("icon", icon.getBitmapBytes());
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }
        if (cloneCount > 0) {
            values.put("cloneCount", cloneCount);
        }
        if (isFirstOpen) {
            values.put("isFirstOpen", 1);
        } else {
            values.put("isFirstOpen", 0);
        }
        if (!TextUtils.isEmpty(mIconUrl)) {
            values.put("mIconUrl", mIconUrl);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            values.put("downloadUrl", downloadUrl);
        }
        if (!TextUtils.isEmpty(downloadPath)) {
            values.put("download_path", downloadPath);
        }
        if (isOnline >= 0) {
            values.put("isOnline", isOnline);
        }
        if (openType >= 0) {
            values.put("openType", openType);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }

        if (wifiable >= 0) {
            values.put("wifiable", wifiable);
        }

        // From here, apart from intervalKey, fields are put without a guard, so these columns are
        // always written. A null string such as keyUpdateCycle or intro overwrites the stored
        // value with NULL on update.
        values.put("wakeUp", wakeUp);
        if (intervalKey > 0) {
            values.put("intervalKey", intervalKey);
        }
        values.put("keyUpdateCycle", keyUpdateCycle);
        values.put("mDeleteble", mDeleteble);
        values.put("mDisplayPriority", mDisplayPriority);

        values.put("app_ver_name", app_ver_name);
        values.put("intro", intro);
        values.put("description", des);
        values.put("fileSize", fsize);
        values.put("fileSizeM", fsizem);
        values.put("grade", grade);
        values.put("loadType", loadType);
        values.put("sort", sort);
        if (adImagesSB.length() > 0) {
            values.put("adImages", adImagesSB.toString());
        }

        // sourceType is always written; it is the column that deleteSystem, deleteThird and
        // deleteInterface select on.
        values.put("sourceType", sourceType);

        return values;
    }
}
