/*
 * Holds the JSON key names and flag values shared by the parsers in this package. Responses are
 * read in two levels. The first is an envelope with success, encrypt and data. The second is the
 * data object, decoded first when encrypt equals ENCRYPT_TRUE, which carries timestamp, state and
 * list, and whose list elements use the item keys.
 */
package org.jz.virtual.net.parser;

public class JsonConstants {
    /**
     * Envelope keys: data holds the payload string, encrypt its flag, and success decides whether
     * it is read at all.
     */
    public static final String DATA = "data";
    public static final String ENCRYPT = "encrypt";
    public static final String SUCCESS = "success";
    public static final String STATE = "state";
    public static final String TIMESTAMP = "timestamp";
    public static final String LIST = "list";
    public static final String ITEM = "item";
    public static final String SELECTED = "isselect";
    public static final String ISNEW = "isnew";

    public static final String MESSAGE = "message";

    /**
     * Item keys read by creatBean in the app-list, uninstall, banner and splash parsers.
     */
    public static final String NAME = "name";
    public static final String ITEMNAME = "itemName";
    public static final String ITEMID = "id";
    public static final String URL = "url";
    public static final String IMAGE = "image";
    public static final String DENSITY = "density";
    public static final String SORT = "sort";
    public static final String ISTOP = "istop";
    public static final String GRADE = "grade";
    public static final String TYPE = "type";
    public static final String SLOPEICONURL = "slopeIconUrl";
    public static final String CROSSICONURL = "crossIconUrl";
    public static final String VERSION = "version";

    /**
     * Update-item keys; versioncode is read as a string and then parsed to an int.
     */
    public static final String VERSION_CODE = "versioncode";
    public static final String VERSION_NAME = "versionname";
    public static final String APK_SIZE = "apk_size";
    public static final String UPDATE_LOG = "update_log";
    public static final String APK_URL = "apk_url";
    public static final String MD5 = "md5";
    public static final String STATISTICSURL = "statisticsUrl";
    public static final String APKURL = "apkUrl";
    public static final String APK = "apk";
    public static final String OPENTYPE = "opentype";
    public static final String PACKAGENAME = "packagename";
    public static final String WIFIABLE = "wifiable";
    public static final String SHORTCUT = "shortcut";
    public static final String INTERVAL_KEY = "interval_key";
    public static final String SWITCH_KEY = "switch_key";
    public static final String WAKE_UP = "wake_up";
    public static final String APP_VER_CODE = "app_ver_code";
    /**
     * Compared against the encrypt field, and only 1 triggers decoding. Any other value, including
     * a missing field read as 0, leaves data as plain JSON.
     */
    public static final int ENCRYPT_TRUE = 1;
    public static final int ENCRYPT_FALSE = 0;

}
