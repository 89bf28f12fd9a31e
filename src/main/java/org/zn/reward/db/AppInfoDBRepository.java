/*
 * Stores AppInfo beans in table_home_page_app, and the public constants name each column so
 * managers can build where clauses and sort orders. getContentValues flattens a bean into column
 * values, writing some fields only when they are non-negative or non-empty, and joins adImages
 * with SPLIT_STRING. queryResult reverses this for each cursor row and splits adImages back into a
 * list. Rows are identified by packageName: insertItem tries updateItem first and inserts only
 * when no row matched. Deletes select one package, one sourceType, or every row with isOnline 0.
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

public class AppInfoDBRepository extends BaseRepository<AppInfo> implements IRepository<AppInfo> {

    public static final String TABLE_NAME = "table_home_page_app";

    public static final String Id = "_id";
    public static final String Netid = "netId";
    public static final String State = "state";
    public static final String packageName = "packageName";
    public static final String Path = "path";
    public static final String FastOpen = "fastOpen";
    public static final String Icon = "icon";
    public static final String Name = "name";
    public static final String CloneCount = "cloneCount";
    public static final String FirstOpen = "isFirstOpen";
    public static final String mIconImageUrl = "mIconUrl";
    public static final String mDeleteble = "mDeleteble";
    public static final String mDisplayPriority = "mDisplayPriority";
    public static final String downloadUrl = "downloadUrl";
    public static final String downloadPath = "download_path";
    public static final String shortcut = "shortcut";
    public static final String isOnline = "isOnline";
    public static final String openType = "openType";
    public static final String url = "url";
    public static final String wifiable = "wifiable";
    public static final String Wakeup = "wakeUp";
    public static final String intervalKey = "intervalKey";
    public static final String keyUpdateCycle = "keyUpdateCycle";

    public static final String app_ver_code = "app_ver_code";
    public static final String app_ver_name = "app_ver_name";
    public static final String intro = "intro";
    public static final String description = "description";
    public static final String fileSize = "fileSize";
    public static final String fileSizeM = "fileSizeM";
    public static final String grade = "grade";
    public static final String loadType = "loadType";
    public static final String sort = "sort";
    public static final String adImages = "adImages";
    public static final String sourceType = "sourceType";

    /**
     * Appended after every adImages entry when saving and split on when loading. An image string
     * that itself contains this text would come back as several entries.
     */
    public static final String SPLIT_STRING = "$%$@";

    public AppInfoDBRepository(Context context) {
        super(context);
    }

    /**
     * Returns the insert result only when updateItem changed no row. It returns -2 when a row with
     * this packageName was updated, and also when appInfo is null: the null values short-circuit
     * before the update is tried.
     */
    @Override
    public long insertItem(AppInfo appInfo) {
        ContentValues values = getContentValues(appInfo);
        if (values != null && updateItem(appInfo) <= 0) {
            return insert(TABLE_NAME, null, values);
        }
        return -2;// id exist
    }

    @Override
    public int updateItem(AppInfo appInfo) {
        // Rows are keyed by packageName, not _id. A null packageName is concatenated into the text
        // "null", so it only matches a row whose packageName is stored as that text.
        String whereClause = packageName + " = ?";
        String[] whereArgs = new String[]{appInfo.packageName + ""};
        return update(TABLE_NAME, getContentValues(appInfo), whereClause,
                whereArgs);
    }

    @Override
    public int deleteItem(AppInfo bean) {
        String whereClause = packageName + " = ?";
        String[] whereArgs = new String[]{bean.packageName + ""};
        return delete(TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public void deleteAllItem() {
        // Only rows with isOnline 0 are deleted, and rows with any other isOnline value remain.
        delete(TABLE_NAME, "isOnline = ?", new String[]{"0"});
    }

    /**
     * These three methods each remove the rows of a single sourceType value: 0, 1 and 2
     * respectively.
     */
    public void deleteSystem(){
        delete(TABLE_NAME, "sourceType = ?", new String[]{"0"});
    }

    public void deleteThird(){
        delete(TABLE_NAME, "sourceType = ?", new String[]{"1"});
    }

    public void deleteInterface(){
        delete(TABLE_NAME, "sourceType = ?", new String[]{"2"});
    }

    @Override
    public List<AppInfo> selectAllItem() {
        return null;
    }

    /**
     * Builds one AppInfo per cursor row, in cursor order, and looks up every column by name so a
     * narrower projection still works. Later fields are guarded with index >= 0, because
     * getColumnIndex returns -1 for a column the cursor lacks.
     */
    @Override
    public List<AppInfo> queryResult(Cursor cursor) {
        List<AppInfo> result = new ArrayList<AppInfo>();
        while (cursor.moveToNext()) {
            AppInfo appInfo = new AppInfo();

            int index = cursor.getColumnIndex(Id);
            if (hasColumn(index)) {
                // The _id column is read as an int into appInfo.id.
                appInfo.id = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(State);
            if (hasColumn(index)) {
                int state = cursor.getInt(index);
                // Only a stored state of 5 is copied to the bean. Any other stored value leaves
                // state as the new AppInfo holds it.
                if (state == 5) {
                    appInfo.state = state;
                }
            }

            index = cursor.getColumnIndex(Netid);
            if (hasColumn(index)) {
                appInfo.netId = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(packageName);
            if (hasColumn(index)) {
                appInfo.packageName = cursor.getString(index);
            }

            index = cursor.getColumnIndex(Path);
            if (hasColumn(index)) {
                appInfo.path = cursor.getString(index);
            }

            index = cursor.getColumnIndex(FastOpen);
            if (hasColumn(index)) {
                int fastOpen = cursor.getInt(index);
                // Written as 0 or 1 by getContentValues. When reading, any non-zero value becomes
                // true.
                if (fastOpen == 0) {
                    appInfo.fastOpen = false;
                } else {
                    appInfo.fastOpen = true;
                }
            }

            index = cursor.getColumnIndex(Icon);
            // The icon is stored as a blob of the bytes from getBitmapBytes and wrapped back into
            // an AppBitmap. A null blob leaves icon unassigned.
            if (index != -1) {
                byte[] icon = cursor.getBlob(index);
                if (icon != null) {
                    appInfo.icon = new AppBitmap(icon);
                }
            }

            index = cursor.getColumnIndex(Name);
            if (hasColumn(index)) {
                appInfo.name = cursor.getString(index);
            }

            index = cursor.getColumnIndex(CloneCount);
            if (hasColumn(index)) {
                appInfo.cloneCount = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(FirstOpen);
            if (hasColumn(index)) {
                int firstOpen = cursor.getInt(index);
                if (firstOpen == 0) {
                    appInfo.isFirstOpen = false;
                } else {
                    appInfo.isFirstOpen = true;
                }
            }

            index = cursor.getColumnIndex(mIconImageUrl);
            if (hasColumn(index)) {
                appInfo.mIconUrl = cursor.getString(index);
            }

            index = cursor.getColumnIndex(mDeleteble);
            if (hasColumn(index)) {
                appInfo.mDeleteble = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(mDisplayPriority);
            if (hasColumn(index)) {
                // This is the column the managers use to sort their queries.
                appInfo.mDisplayPriority = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(downloadUrl);
            if (hasColumn(index)) {
                appInfo.downloadUrl = cursor.getString(index);
            }
            index = cursor.getColumnIndex(downloadPath);
            if (hasColumn(index)) {
                appInfo.downloadPath = cursor.getString(index);
            }
            index = cursor.getColumnIndex(isOnline);
            if (hasColumn(index)) {
                // isOnline decides what deleteAllItem removes: only rows where it is 0.
                appInfo.isOnline = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(openType);
            if (hasColumn(index)) {
                appInfo.openType = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(url);
            if (hasColumn(index)) {
                appInfo.url = cursor.getString(index);
            }
            index = cursor.getColumnIndex(wifiable);
            if (hasColumn(index)) {
                appInfo.wifiable = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(shortcut);
            if (hasColumn(index)) {
                appInfo.shortcut = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(Wakeup);
            // From here on, the guard is index >= 0, which skips a column that getColumnIndex
            // reports as -1.
            if (index >= 0) {
                appInfo.wakeUp = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(intervalKey);
            if (index >= 0) {
                appInfo.intervalKey = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(keyUpdateCycle);
            if (index >= 0) {
                appInfo.keyUpdateCycle = cursor.getString(index);
            }

            index = cursor.getColumnIndex(app_ver_code);
            if (index >= 0) {
                appInfo.app_ver_code = cursor.getString(index);
            }

            index = cursor.getColumnIndex(app_ver_name);
            if (index >= 0) {
                appInfo.app_ver_name = cursor.getString(index);
            }

            index = cursor.getColumnIndex(intro);
            if (index >= 0) {
                appInfo.intro = cursor.getString(index);
            }

            index = cursor.getColumnIndex(description);
            if (index >= 0) {
                appInfo.description = cursor.getString(index);
            }

            index = cursor.getColumnIndex(fileSize);
            if (index >= 0) {
                appInfo.fileSize = cursor.getString(index);
            }
            index = cursor.getColumnIndex(fileSizeM);
            if (index >= 0) {
                appInfo.fileSizeM = cursor.getString(index);
            }

            index = cursor.getColumnIndex(grade);
            if (index >= 0) {
                appInfo.grade = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(loadType);
            if (index >= 0) {
                appInfo.loadType = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(sort);
            if (index >= 0) {
                appInfo.sort = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(adImages);
            if (index >= 0) {
                String images = cursor.getString(index);
                // For example, a stored "a$%$@b$%$@" yields the list a, b. String.split drops the
                // trailing empty piece, and the loop drops empty pieces left by adjacent
                // separators, so the list never holds empty strings. A null or empty column leaves
                // adImages unassigned.
                if (!TextUtils.isEmpty(images)) {
                    // the separator contains regex metacharacters, so it is matched literally
                    String[] imageArray = images.split(Pattern.quote(SPLIT_STRING));
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < imageArray.length; i++) {
                        if (!TextUtils.isEmpty(imageArray[i])) {
                            imageList.add(imageArray[i]);
                        }
                    }
                    appInfo.adImages = imageList;
                }
            }

            index = cursor.getColumnIndex(sourceType);
            if (index >= 0) {
                // The managers' per-source queries filter on this value: 0, 1, or 2 and above.
                appInfo.sourceType = cursor.getInt(index);
            }

            result.add(appInfo);
        }
        return result;
    }

    /**
     * Returns null for a null bean. netId, state, shortcut, isOnline, openType and wifiable are
     * written only when they are >= 0. cloneCount and intervalKey are written only when > 0.
     * packageName, path, name, app_ver_code and the URL fields are written only when non-empty.
     * The two boolean flags and every field from wakeUp onward are always written, including null
     * strings.
     */
    @Override
    public ContentValues getContentValues(AppInfo appInfo) {

        ContentValues values = null;
        if (appInfo != null) {
            int id = appInfo.id;
            int netId = appInfo.netId;
            int state = appInfo.state;
            String packageName = appInfo.packageName;
            String path = appInfo.path;
            boolean fastOpen = appInfo.fastOpen;
            AppBitmap icon = appInfo.icon;
            String name = appInfo.name;
            int cloneCount = appInfo.cloneCount;
            boolean isFirstOpen = appInfo.isFirstOpen;
            String mIconImageUrl = appInfo.mIconUrl;
            int mDeleteble = appInfo.mDeleteble;
            int mDisplayPriority = appInfo.mDisplayPriority;
            String downloadUrl = appInfo.downloadUrl;
            String downloadPath = appInfo.downloadPath;
            int isOnline = appInfo.isOnline;
            int openType = appInfo.openType;
            String url = appInfo.url;
            int wifiable = appInfo.wifiable;
            int shortcut = appInfo.shortcut;
            int wakeup = appInfo.wakeUp;
            int intervalKey = appInfo.intervalKey;
            String keyUpdateCycle = appInfo.keyUpdateCycle;
            String app_ver_code = appInfo.app_ver_code;
            String app_ver_name = appInfo.app_ver_name;
            String intro = appInfo.intro;
            String description = appInfo.description;
            String fileSize = appInfo.fileSize;
            String fileSizeM = appInfo.fileSizeM;
            int grade = appInfo.grade;
            int loadType = appInfo.loadType;
            int sort = appInfo.sort;
            int sourceType = appInfo.sourceType;
            List<String> adImages = appInfo.adImages;
            // Each entry is followed by SPLIT_STRING, so a, b becomes "a$%$@b$%$@". A null or
            // empty list leaves the buffer empty.
            StringBuffer sb = new StringBuffer();
            if (adImages != null && adImages.size() > 0) {
                for (int i = 0; i < adImages.size(); i++) {
                    sb.append(adImages.get(i));
                    sb.append(SPLIT_STRING);
                }
            }

            values = new ContentValues();

            // A negative value counts as not set and is left out of the values. For example, state
            // -1 writes no state column.
            if (netId >= 0) {
                values.put(Netid, netId);
            }

            if (state >= 0) {
                values.put(State, state);
            }

            if (shortcut >= 0) {
                values.put(AppInfoDBRepository.shortcut, shortcut);
            }

            if (!TextUtils.isEmpty(app_ver_code)) {
                values.put(AppInfoDBRepository.app_ver_code, app_ver_code);
            }

            // packageName is the key that updateItem and deleteItem match on. An empty one is left
            // out of the values.
            if (!TextUtils.isEmpty(packageName)) {
                values.put(AppInfoDBRepository.packageName, packageName);
            }

            if (!TextUtils.isEmpty(path)) {
                values.put(Path, path);
            }
            // Booleans are always written as 1 or 0, which matches the non-zero test in
            // queryResult.
            if (fastOpen) {
                values.put(FastOpen, 1);
            } else {
                values.put(FastOpen, 0);
            }

            if (icon != null) {
                values.put(Icon, icon.getBitmapBytes());
            }

            if (!TextUtils.isEmpty(name)) {
                values.put(Name, name);
            }

            // Unlike most ints here, a cloneCount of 0 is not written, and neither is an
            // intervalKey of 0.
            if (cloneCount > 0) {
                values.put(CloneCount, cloneCount);
            }
            if (isFirstOpen) {
                values.put(FirstOpen, 1);
            } else {
                values.put(FirstOpen, 0);
            }

            if (!TextUtils.isEmpty(mIconImageUrl)) {
                values.put(AppInfoDBRepository.mIconImageUrl, mIconImageUrl);
            }

            if (!TextUtils.isEmpty(downloadUrl)) {
                values.put(AppInfoDBRepository.downloadUrl, downloadUrl);
            }

            if (!TextUtils.isEmpty(downloadPath)) {
                values.put(AppInfoDBRepository.downloadPath, downloadPath);
            }

            if (isOnline >= 0) {
                values.put(AppInfoDBRepository.isOnline, isOnline);
            }

            if (openType >= 0) {
                values.put(AppInfoDBRepository.openType, openType);
            }

            if (!TextUtils.isEmpty(url)) {
                values.put(AppInfoDBRepository.url, url);
            }

            if (wifiable >= 0) {
                values.put(AppInfoDBRepository.wifiable, wifiable);
            }

            // wakeUp is written even when it is zero, and keyUpdateCycle below is written even
            // when it is null.
            values.put(AppInfoDBRepository.Wakeup, wakeup);

            if (intervalKey > 0) {
                values.put(AppInfoDBRepository.intervalKey, intervalKey);
            }

            values.put(AppInfoDBRepository.keyUpdateCycle, keyUpdateCycle);

            // From here to the end, every field is put without a check, so zero ints and null
            // strings on the bean are part of every write.
            values.put(AppInfoDBRepository.mDeleteble, mDeleteble);

            values.put(AppInfoDBRepository.mDisplayPriority, mDisplayPriority);

            values.put(AppInfoDBRepository.app_ver_name, app_ver_name);

            values.put(AppInfoDBRepository.intro, intro);

            values.put(AppInfoDBRepository.description, description);

            values.put(AppInfoDBRepository.fileSize, fileSize);

            values.put(AppInfoDBRepository.fileSizeM, fileSizeM);

            values.put(AppInfoDBRepository.grade, grade);

            values.put(AppInfoDBRepository.loadType, loadType);

            values.put(AppInfoDBRepository.sort, sort);

            values.put(AppInfoDBRepository.sourceType, sourceType);

            // The joined string is "" when adImages was null or empty. queryResult leaves adImages
            // unassigned when it reads that empty value.
            values.put(AppInfoDBRepository.adImages, sb.toString());
        }
        return values;
    }
}
