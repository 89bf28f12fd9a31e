/*
 * Stores app records in table_local_app, one row per packageName, and rebuilds them as AppInfo
 * objects. getContentValues turns an AppInfo into a column map that both insertItem and updateItem
 * write. insertItem first tries an update on the same packageName and inserts only when no row
 * changed, so saving one package again keeps a single row. queryResult walks a cursor and copies
 * each column that is present into a new AppInfo, leaving field defaults for absent ones, so
 * narrower projections still map. Table access goes through the inherited insert, update and
 * delete helpers.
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

public class LocalAppDBRepository extends BaseRepository<AppInfo> implements
		IRepository<AppInfo> {

	public LocalAppDBRepository(Context context) {
		super(context);
	}

	/**
	 * Separator between ad image URLs in the adImages column. queryResult splits on it through
	 * Pattern.quote, because $ is a regex metacharacter and the raw string would not match
	 * literally.
	 */
	public static final String SPLIT_STRING = "$%$@";

	/**
	 * A result of -2 means nothing was inserted: either the item was null, so there were no
	 * values, or an existing row with this packageName was updated. Otherwise the result is
	 * whatever the inherited insert returns.
	 */
	@Override
	public long insertItem(AppInfo item) {

		ContentValues values = getContentValues(item);
		if (values != null) {

			// The update runs first so an already stored package is overwritten in place instead
			// of gaining a duplicate row. Only zero or fewer updated rows fall through to insert.
			if (updateItem(item) <= 0) {
				return insert("table_local_app", null, values);
			}

		}
		return -2L;
	}

	@Override
	public int updateItem(AppInfo item) {

		ContentValues values = getContentValues(item);

		// Concatenating with "" turns a null packageName into the text "null", so such an item
		// matches only a row stored under that literal string. Columns left out of values keep
		// their stored content.
		return update("table_local_app", values, "packageName = ?",
				new String[] { item.packageName + "" });
	}

	@Override
	public int deleteItem(AppInfo item) {
		// Uses the same packageName key and the same "null" conversion as updateItem, and returns
		// the count from the inherited delete.
		return delete("table_local_app", "packageName = ?",
				new String[] { item.packageName + "" });
	}

	@Override
	public void deleteAllItem() {
		// A null where clause removes every row of the table.
		delete("table_local_app", null, null);
	}

	@Override
	public List<AppInfo> selectAllItem() {
		return null;
	}

	/**
	 * Reads from the cursor's current position with moveToNext and leaves the cursor open. An
	 * empty cursor gives an empty list, not null.
	 */
	@Override
	public List<AppInfo> queryResult(Cursor cursor) {
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		while (cursor.moveToNext()) {

			AppInfo appInfo = new AppInfo();

			int _id = cursor.getColumnIndex("_id");
			if (hasColumn(_id)) {
				appInfo.id = cursor.getInt(_id);
			}

			int netId = cursor
					.getColumnIndex("netId");
			if (hasColumn(netId)) {
				appInfo.netId = cursor.getInt(netId);
			}

			// only the state value 5 is restored from the database
			int state = cursor.getColumnIndex("state");
			if (hasColumn(state)) {
				int radix = cursor.getInt(state);
				if (radix == 5) {
					appInfo.state = radix;
				}
			}

			int packageName = cursor
					.getColumnIndex("packageName");
			if (hasColumn(packageName)) {
				appInfo.packageName = cursor.getString(packageName);
			}

			int path = cursor.getColumnIndex("path");
			if (hasColumn(path)) {
				appInfo.path = cursor.getString(path);
			}
			int fastOpen = cursor.getColumnIndex("fastOpen");
			if (hasColumn(fastOpen)) {
				int result = cursor.getInt(fastOpen);
				// Any nonzero stored value reads as true, so 2 becomes true; only 0 gives false.
				// isFirstOpen below follows the same rule.
				if (result == 0) {
					appInfo.fastOpen = false;
				} else {
					appInfo.fastOpen = true;
				}
			}

			int icon = cursor.getColumnIndex("icon");
			// A missing icon column (-1) or a NULL blob leaves icon unset.
			if (icon != -1) {
				byte[] iconBytes = cursor.getBlob(icon);
				if (iconBytes != null) {
					appInfo.icon = new AppBitmap(iconBytes);
				}
			}

			int name = cursor.getColumnIndex("name");
			if (hasColumn(name)) {
				appInfo.name = cursor.getString(name);
			}

			int cloneCount = cursor
					.getColumnIndex("cloneCount");
			if (hasColumn(cloneCount)) {
				appInfo.cloneCount = cursor.getInt(cloneCount);
			}

			int isFirstOpen = cursor
					.getColumnIndex("isFirstOpen");
			if (hasColumn(isFirstOpen)) {
				int result = cursor.getInt(isFirstOpen);
				if (result == 0) {
					appInfo.isFirstOpen = false;
				} else {
					appInfo.isFirstOpen = true;
				}
			}

			int mIconUrl = cursor.getColumnIndex("mIconUrl");
			if (hasColumn(mIconUrl)) {
				appInfo.mIconUrl = cursor.getString(mIconUrl);
			}
			
			int mDeleteble = cursor.getColumnIndex("mDeleteble");
			if (hasColumn(mDeleteble)) {
				appInfo.mDeleteble = cursor.getInt(mDeleteble);
			}
			int mDisplayPriority = cursor.getColumnIndex("mDisplayPriority");
			if (hasColumn(mDisplayPriority)) {
				appInfo.mDisplayPriority = cursor.getInt(mDisplayPriority);
			}
			
			int downloadUrl = cursor.getColumnIndex("downloadUrl");
			if (hasColumn(downloadUrl)) {
				appInfo.downloadUrl = cursor.getString(downloadUrl);
			}
			int downloadPath = cursor.getColumnIndex("download_path");
			if (hasColumn(downloadPath)) {
				appInfo.downloadPath = cursor.getString(downloadPath);
			}
			
			int isOnline = cursor.getColumnIndex("isOnline");
			if (hasColumn(isOnline)) {
				appInfo.isOnline = cursor.getInt(isOnline);
			}
			
			// 打开方式
			int openType = cursor.getColumnIndex("openType");
			if (hasColumn(openType)) {
				appInfo.openType = cursor.getInt(openType);
			}
			
			// 链接
			int url = cursor.getColumnIndex("url");
			if (hasColumn(url)) {
				appInfo.url = cursor.getString(url);
			}
			// 是否能走wifi
			int wifiable = cursor.getColumnIndex("wifiable");
			if (hasColumn(wifiable)) {
				appInfo.wifiable = cursor.getInt(wifiable);
			}
			
			// 是否能被快捷方式创建
			int shortcut = cursor.getColumnIndex("shortcut");
			if (hasColumn(shortcut)) {
				appInfo.shortcut = cursor.getInt(shortcut);
			}
			// From here the index is tested with >= 0 directly; getColumnIndex returns -1 for a
			// column not in the cursor, so that column is skipped.
			int wakeUp = cursor.getColumnIndex("wakeUp");
			if (wakeUp >= 0) {
				appInfo.wakeUp = cursor.getInt(wakeUp);
			}
			int intervalKey = cursor.getColumnIndex("intervalKey");
			if (intervalKey >= 0) {
				appInfo.intervalKey = cursor.getInt(intervalKey);
			}
			int keyUpdateCycle = cursor.getColumnIndex("keyUpdateCycle");
			if (keyUpdateCycle >= 0) {
				appInfo.keyUpdateCycle = cursor.getString(keyUpdateCycle);
			}
			
			int app_ver_code = cursor.getColumnIndex("app_ver_code");
			if (app_ver_code >= 0) {
				appInfo.app_ver_code = cursor.getString(app_ver_code);
			}
			int app_ver_name = cursor.getColumnIndex("app_ver_name");
			if (app_ver_name >= 0) {
				appInfo.app_ver_name = cursor.getString(app_ver_name);
			}
			int intro = cursor.getColumnIndex("intro");
			if (intro >= 0) {
				appInfo.intro = cursor.getString(intro);
			}
			int description = cursor.getColumnIndex("description");
			if (description >= 0) {
				appInfo.description = cursor.getString(description);
			}
			int fileSize = cursor.getColumnIndex("fileSize");
			if (fileSize >= 0) {
				appInfo.fileSize = cursor.getString(fileSize);
			}
			int fileSizeM = cursor.getColumnIndex("fileSizeM");
			if (fileSizeM >= 0) {
				appInfo.fileSizeM = cursor.getString(fileSizeM);
			}
			
			int grade = cursor.getColumnIndex("grade");
			if (grade >= 0) {
				appInfo.grade = cursor.getInt(grade);
			}
			int loadType = cursor.getColumnIndex("loadType");
			if (loadType >= 0) {
				appInfo.loadType = cursor.getInt(loadType);
			}
			int sort = cursor.getColumnIndex("sort");
			if (sort >= 0) {
				appInfo.sort = cursor.getInt(sort);
			}

			int adImages = cursor.getColumnIndex("adImages");
			if (adImages >= 0) {
				String imagesString = cursor.getString(adImages);
				// An empty or NULL column leaves adImages untouched instead of setting an empty
				// list.
				if (!TextUtils.isEmpty(imagesString)) {
					// Example: "a$%$@b$%$@" splits into "a" and "b", since split drops trailing
					// empty strings. The check below removes inner empty pieces, such as the one
					// in "a$%$@$%$@b".
					String[] imagesArray = imagesString.split(Pattern.quote(SPLIT_STRING));
					List<String> imageList = new ArrayList<String>();
					for (int i = 0; i < imagesArray.length; i++) {
						if (!TextUtils.isEmpty(imagesArray[i])) {
							imageList.add(imagesArray[i]);
						}
					}
					appInfo.adImages = imageList;
				}
			}

		int sourceType = cursor.getColumnIndex("sourceType");
		if (sourceType>=0){
			appInfo.sourceType = cursor.getInt(sourceType);
		}
			
			appInfos.add(appInfo);
		}

		return appInfos;
	}

	/**
	 * Returns null only for a null item. Many fields are written only when they hold a set value:
	 * non-negative ints, non-empty strings, and cloneCount and intervalKey above zero. An update
	 * therefore leaves those columns unchanged when the field is unset. The two flags, wakeUp,
	 * keyUpdateCycle and the fields from mDeleteble on are always written.
	 */
	@Override
	public ContentValues getContentValues(AppInfo item) {
		ContentValues values = null;
		if (item == null) {
			return values;
		}
		
		final int id = item.id;
		final int netId = item.netId;
		final int state = item.state;
		final String packageName = item.packageName;
		final String path = item.path;
		final boolean fastOpen = item.fastOpen;
		final AppBitmap icon = item.icon;
		final String name = item.name;
		final int cloneCount = item.cloneCount;
		final boolean isFirstOpen = item.isFirstOpen;
		final String mIconUrl = item.mIconUrl;
		final int mDeleteble = item.mDeleteble;
		final int mDisplayPriority = item.mDisplayPriority;
		final String downloadUrl = item.downloadUrl;
		final String downloadPath = item.downloadPath;
		final int isOnline = item.isOnline;
		final int openType = item.openType;
		final String url = item.url;
		final int wifiable = item.wifiable;
		final int shortcut = item.shortcut;
		final int wakeUp = item.wakeUp;
		final int intervalKey = item.intervalKey;
		final String keyUpdateCycle = item.keyUpdateCycle;

		final String app_ver_code = item.app_ver_code;
		final String app_ver_name = item.app_ver_name;
		final String intro = item.intro;
		final String description = item.description;
		final String fileSize = item.fileSize;
		final String fileSizeM = item.fileSizeM;
		final int grade = item.grade;
		final int loadType = item.loadType;
		final int sort = item.sort;

		final int sourceType = item.sourceType;

		final List<String> adImages = item.adImages;
		StringBuffer adImageBuffer = new StringBuffer();
		if (adImages != null && adImages.size() > 0) {
			for (int i = 0; i < adImages.size(); i++) {
				adImageBuffer.append(adImages.get(i));
				adImageBuffer.append(SPLIT_STRING);
			}
		}
		
		values = new ContentValues();
		// A negative netId counts as unset and is left out of the row, so an update keeps the
		// stored value.
		if (netId >= 0) {
			values.put("netId", netId);
		}

		if (state >= 0) {
			values.put("state", state);
		}

		// 是否能被快捷方式创建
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
		// 是否快速打开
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

		// 克隆数量
		if (cloneCount > 0) {
			values.put("cloneCount", cloneCount);
		}

		// 是否是第一次打开
		if (isFirstOpen) {
			values.put("isFirstOpen", 1);
		} else {
			values.put("isFirstOpen", 0);
		}
		
		// 图标链接
		if (!TextUtils.isEmpty(mIconUrl)) {
			values.put("mIconUrl", mIconUrl);
		}
		
		// 下载链接
		if (!TextUtils.isEmpty(downloadUrl)) {
			values.put("downloadUrl", downloadUrl);
		}
		
		// 下载保存路径
		if (!TextUtils.isEmpty(downloadPath)) {
			values.put("download_path", downloadPath);
		}
		
		// 是否联网
		if (isOnline >= 0) {
			values.put("isOnline", isOnline);
		}
		// 打开方式
		if (openType >= 0) {
			values.put("openType", openType);
		}
		// 链接
		if (!TextUtils.isEmpty(url)) {
			values.put("url", url);
		}
		if (wifiable >= 0) { // 是否能走wifi
			values.put("wifiable", wifiable);
		}
		
		// 是否能被唤醒
		values.put("wakeUp", wakeUp);
		// 周期
		if (intervalKey > 0) {
			values.put("intervalKey", intervalKey);
		}
		// From here the values are put without checks, so a null String such as keyUpdateCycle or
		// intro stores NULL and an update overwrites what was there.
		values.put("keyUpdateCycle", keyUpdateCycle);
		
		values.put("mDeleteble", mDeleteble);
		values.put("mDisplayPriority", mDisplayPriority);
		
		values.put("app_ver_name", app_ver_name);
		values.put("intro", intro);
		values.put("description", description);
		values.put("fileSize", fileSize);
		values.put("fileSizeM", fileSizeM);
		values.put("grade", grade);
		values.put("loadType", loadType);
		values.put("sort", sort);

		values.put("sourceType", sourceType);

		return values;
	}
}
