/*
 * Shared names for the app's SQLite storage: the database file and version, the single table, its
 * column names, a content provider authority and sort-order suffixes. DBHelper builds the schema
 * from these, and the repository and manager use them to map AppInfo fields to columns.
 */
package org.jz.virtual.db;

public class DBConstants {
    public static final String AUTHORITY = "org.jz.virtual.provider";
    private static final String STR_CONTENT = "content://";
    /**
     * ZERO and NEGATIVE_ONE serve as comparison bounds in the repository. -1 is also what
     * Cursor.getColumnIndex returns for a column the cursor lacks.
     */
    public static final int ZERO = 0;
    public static final int NEGATIVE_ONE = -1;

    // sqlite database name and version
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "foldingspace.db";

    // column names
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PACKAGENAME = "packageName";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_INTERVAL_KEY = "intervalKey";
    public static final String COLUMN_MICONURL = "mIconUrl";
    public static final String COLUMN_KEY_UPDATE_CYCLE = "keyUpdateCycle";
    public static final String COLUMN_MDELETEBLE = "mDeleteble";
    public static final String COLUMN_MDISPLAYPRIORITY = "mDisplayPriority";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_FASTOPEN = "fastOpen";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CLONECOUNT = "cloneCount";
    public static final String COLUMN_ISFIRSTOPEN = "isFirstOpen";
    public static final String COLUMN_DOWNLOADURL = "downloadUrl";
    public static final String COLUMN_DOWNLOAD_PATH = "download_path";
    public static final String COLUMN_APP_VER_CODE = "app_ver_code";

    public static final String COLUMN_WIFIABLE = "wifiable";
    public static final String COLUMN_SHORTCUT = "shortcut";
    public static final String COLUMN_OPENTYPE = "openType";
    public static final String COLUMN_ONLINE = "isOnline";
    public static final String COLUMN_WAKE_UP = "wakeUp";

    // table tag
    public static final String TABLE_APP_LIST = "table_app_list";

    // content provider code tag
    public static final int CODE_APP = 1000;

    // sort order
    public static final String ASC = " ASC";
    /**
     * Both sort suffixes start with a space so they can be appended straight to a column name:
     * COLUMN_MDISPLAYPRIORITY + ASC gives "mDisplayPriority ASC".
     */
    public static final String DESC = " DESC";

}
