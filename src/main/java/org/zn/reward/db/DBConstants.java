/*
 * Holds the names shared by the database layer: the database file name and schema version read by
 * DBHelper, the table names, and the column names used both in CREATE statements and in the cursor
 * mappers. It also holds the ORDER BY suffixes. SQLite stores the string values, not the constant
 * names. Changing a value therefore renames it only in new SQL, while existing databases keep the
 * old name.
 */
package org.zn.reward.db;

import android.provider.BaseColumns;

public class DBConstants {
    public static final String AUTHORITY = "org.zn.reward.provider";
    /**
     * Name of the database file; a different value makes SQLiteOpenHelper create and build a
     * separate file.
     */
    public static final String DATABASE_NAME = "reward.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. Raising it
     * makes DBHelper.onUpgrade run with the stored value as oldVersion.
     */
    public static final int DATABASE_VERSION = 2;

    public static final int CODE_APP = 1000;
    /**
     * Matches the value Cursor.getColumnIndex returns for an absent column;
     * BaseRepository.hasColumn compares against it.
     */
    public static final int NEGATIVE_ONE = -1;
    /**
     * Lower bound the black-list mapper applies before writing the hide type, e.g. 0 is stored but
     * -1 is omitted.
     */
    public static final int ZERO = 0;
    private static final String STR_CONTENT = "content://";
    public static final String TABLE_HOT_APP = "table_hot_app";
    public static final String TABLE_HOME_PAGE_APP = "table_home_page_app";
    public static final String TABLE_LOCAL_APP = "table_local_app";
    public static final String TABLE_STATISTIC = "table_statistic";
    public static final String TABLE_NOTICE = "table_notice";
    public static final String TABLE_ACTIVE_APP = "table_active_app";

    /**
     * DBHelper.createTableWhiteList and createTableBlackList create the two tables under exactly
     * these strings, so existing databases depend on them.
     */
    public static final String TABLE_WHITE_LIST = "table_bai_ming_dan";
    public static final String TABLE_BLACK_LIST = "table_hei_ming_dan";


    /**
     * Resolves to the standard "_id" column, which Android cursor-backed adapters such as
     * CursorAdapter expect as the row key.
     */
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_PACKAGENAME = "packageName";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CLONECOUNT = "cloneCount";
    public static final String COLUMN_FASTOPEN = "fastOpen";
    //is first open
    public static final String COLUMN_ISFIRSTOPEN = "isFirstOpen";
    //显示优先级
    public static final String COLUMN_MDISPLAYPRIORITY = "mDisplayPriority";
    //是否可以删除
    public static final String COLUMN_MDELETEBLE = "mDeleteble";
    //是否联网
    public static final String COLUMN_ONLINE = "isOnline";
    public static final String COLUMN_OPENTYPE = "openType";
    public static final String COLUMN_SHORTCUT = "shortcut";

    //状态
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_URL = "url";
    //是否允许wifi跳转
    public static final String COLUMN_WIFIABLE = "wifiable";
    //下载地址
    public static final String COLUMN_DOWNLOADURL = "downloadUrl";
    //下载路径
    public static final String COLUMN_DOWNLOAD_PATH = "download_path";
    public static final String COLUMN_WAKE_UP = "wakeUp";
    public static final String COLUMN_INTERVAL_KEY = "intervalKey";
    public static final String COLUMN_KEY_UPDATE_CYCLE = "keyUpdateCycle";
    //版本code
    public static final String COLUMN_APP_VER_CODE = "app_ver_code";
    //版本名称
    public static final String COLUMN_APP_VER_NAME = "app_ver_name";
    //应用简介
    public static final String COLUMN_INTRO = "intro";
    //应用详情
    public static final String COLUMN_DESCRIPTION = "description";
    //应用大小 String
    public static final String COLUMN_FILE_SIZE = "fileSize";
    //应用大小 (Mb)
    public static final String COLUMN_FILE_SIZE_M = "fileSizeM";
    //等级
    public static final String COLUMN_GRADE = "grade";
    //等级
    public static final String COLUMN_GRADE_NEW = "grade_new";
    //加载方式
    public static final String COLUMN_LOAD_TYPE = "loadType";
    //排序
    public static final String COLUMN_SORT = "sort";
    //广告图片
    public static final String COLUMN_ADIMAGES = "adImages";
    //来源类型：0 系统，1 第三方，2 及以上为用户添加
    public static final String COLUMN_SOURCE_TYPE = "sourceType";
    public static final String COLUMN_NETID = "netId";
    //icon图片url
    public static final String COLUMN_MICONURL = "mIconUrl";

    public static final String COLUMN_ITEM = "item";

    /**
     * The stored column name is the string value, which SQL and existing tables use regardless of
     * what the constant is called.
     */
    public static final String COLUMN_HIDE_TYPE = "hideOrshortcut";

    public static final String COLUMN_DETAIL_URL = "detailUrl";

    //发布日期
    public static final String COLUMN_PUB_DATE = "pubDate";

    public static final String COLUMN_ICON = "icon";

    public static final String COLUMN_IS_READ = "isRead";

    public static final String COLUMN_IS_ACTIVE = "isActive";

    public static final String COLUMN_INTENT_URL = "intentUrl";

    public static final String COLUMN_CLICK_COUNT = "click_count";

    public static final String COLUMN_MOVE_COUT = "move_count";

    /**
     * The leading space lets the suffix be appended straight to a column name, e.g. COLUMN_SORT +
     * DESC gives "sort DESC" for an orderBy argument.
     */
    public static final String ASC = " ASC";

    public static final String DESC = " DESC";

    public static final String COLUMN_FORGROUND_TIME = "forground_time";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_STARTTIME = "start_time";
}
