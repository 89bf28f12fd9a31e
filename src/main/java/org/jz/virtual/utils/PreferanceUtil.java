/*
 * Wraps Android SharedPreferences as static save/get helpers over two private preference files:
 * the general "SPACE" file and the "NoRecovery" file. Every save method opens a fresh editor,
 * writes one value and calls commit(), which writes to disk synchronously before returning. Every
 * getter reads with a fixed or caller-given default. clearPreferences wipes only the general file,
 * so values kept through the NoRecovery helpers, such as the upgrade flag and the auto display
 * priority, outlive it. The class also derives the default download directory on external storage
 * and creates it on demand.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Set;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.support.PlatformUtils;

/**
 * 配置信息管理工具类
 */
public final class PreferanceUtil {

    public static final String KEY_DOWNLOAD_PATH = "download_path";
    public static final String DEFAULT_STRING_VALUE = "";
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
    private static final String FILE_NAME = "SPACE";
    public static final String KEY_LOAD_IMAGE_ABLE = "key_load_image_able";

    public static final String NO_RECOVERY = "NoRecovery";
    public static final String KEY_STATISTICS_CACHE_START_APP = "key_statistics_cache_start_app";
    public static final String KEY_STATISTICS_CACHE_EVENT = "key_statistics_cache_event";
    public static final String KEY_TIMESTAMP_APP_UNINSTALL = "timestamp_app_uninstall";
    public static final String KEY_TIMESTAMP_APP_RECOMMEND = "timestamp_app_recommend";
    public static final String KEY_TIMESTAMP_BANNER = "timestamp_banner";
    public static final String KEY_TIMESTAMP_SPLASHAD = "timestamp_splash_ad";
    public static final String KEY_TIMESTAMP_APPUP = "timestamp_appup";
    public static final String KEY_TIMESTAMP_APPLISTAD = "timestamp_applistad";

    public static final String KEY_TIMESTAMP_STATISTICS_START_SPP =
            "timestamp_statistics_start_up";
    public static final String KEY_TIMESTAMP_STATISTICS_OPEN_APP = "timestamp_statistics_open_app";
    public static final String ONLINEAPP_DISPLAYPRIORITY_AUTO_CARDINAL =
            "DisplayPriority_auto_cardinal";
    public static final String KEY_NO_IMAGE_MODE = "no_image_mode";

    public static final String SPECIAL_SHEAR_FILE = "special";


    /**
     * Computed once when the class loads, from the external storage root plus PATH.ROOT_PATH. It
     * ends with a separator so DOWNLOAD_PATH can append directly.
     */
    private static final String ROOT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File
                    .separator + PATH.ROOT_PATH + File.separator;
    private static final String DOWNLOAD_PATH = ROOT_PATH + PATH.DOWNLOAD_PATH;

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    private static SharedPreferences.Editor getNoRecoveryEditor() {
        return getNoRecoverySharedPreferences().edit();
    }

    private static SharedPreferences.Editor getNoRecoveryEditorAppend() {
        return getNoRecoverySharedPreferencesAppend().edit();
    }

    /**
     * Every call asks the application context for the file again; values written through
     * getEditor() land here.
     */
    public static SharedPreferences getSharedPreferences() {
        return SpaceApp.getInstance()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getNoRecoverySharedPreferences() {
        return SpaceApp.getInstance()
                .getSharedPreferences(NO_RECOVERY, Context.MODE_PRIVATE);
    }

    /**
     * Opens the same NoRecovery file as above, but with MODE_APPEND instead of MODE_PRIVATE.
     */
    public static SharedPreferences getNoRecoverySharedPreferencesAppend() {
        return SpaceApp.getInstance()
                .getSharedPreferences(NO_RECOVERY, Context.MODE_APPEND);
    }

    /**
     * 清除所有数据
     */
    public static void clearPreferences() {
        // Removes every key in the SPACE file only; the NoRecovery and "special" files are
        // untouched.
        getEditor().clear().commit();
    }

    public static void saveNoRecoveryBoolean(String key, boolean value) {
        getNoRecoveryEditor().putBoolean(key, value).commit();
    }

    public static boolean getNoRecoveryBoolean(String key, boolean def) {
        return getNoRecoverySharedPreferences().getBoolean(key, def);
    }

    public static void saveNoRecoveryInt(String key, int value) {
        getNoRecoveryEditor().putInt(key, value).commit();
    }

    /**
     * Returns 0 when the key was never saved; unlike the general getters, there is no overload
     * taking a default.
     */
    public static int getNoRecoveryInt(String key) {
        return getNoRecoverySharedPreferences().getInt(key, 0);
    }

    public static void saveNoRecoveryLong(String key, long value) {
        getNoRecoveryEditor().putLong(key, value).commit();
    }

    public static long getNoRecoveryLong(String key) {
        return getNoRecoverySharedPreferences().getLong(key, 0);
    }

    public static void saveNoRecoveryString(String key, String value) {
        getNoRecoveryEditor().putString(key, value).commit();
    }

    public static String getNoRecoveryString(String key) {
        // Returns null for a missing key, whereas getString(key) on the general file returns the
        // empty string.
        return getNoRecoverySharedPreferences().getString(key, null);
    }

    public static void saveString(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public static String getString(String key) {
        return getString(key, DEFAULT_STRING_VALUE);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    /**
     * Same effect as saveBoolean.
     */
    public static void setBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }


    /**
     * 获取自动显示广告的最低级
     */
    public static int getAutoDisplayPriority() {
        // The stored value is decremented on every read. Saving 3 and then reading gives 2, and a
        // never-saved key reads as 0 - 1 = -1.
        return getNoRecoveryInt(ONLINEAPP_DISPLAYPRIORITY_AUTO_CARDINAL) - 1;
    }

    /**
     * 保存自动显示广告的最低级
     */
    public static void saveAutoDisplayPriority(int displayPriority) {
        saveNoRecoveryInt(ONLINEAPP_DISPLAYPRIORITY_AUTO_CARDINAL, displayPriority);
    }


    public static String getDownloadPath() {
        // The user's saved setting wins; without one, the default external DOWNLOAD_PATH is used.
        String result = getString(KEY_SETTING_DOWNLOAD_PATH, DOWNLOAD_PATH);
        // Only the default path is created here. A custom path, or any path while storage is
        // unavailable, is returned without touching the file system.
        if (!DOWNLOAD_PATH.equals(result) || !PlatformUtils.isStorageAvaliable()) {
            return result;
        }
        // The directory is created with any missing parents; the same path is returned whether or
        // not mkdirs succeeds.
        File file = new File(DOWNLOAD_PATH);
        if (!file.exists()) {
            if (file.mkdirs()) {
            }
        }
        return result;
    }

    private static final String KEY_UPGRADE_FLAG = "key_upgrade_flag";
    public static final String KEY_START_APP_TIME = "key_start_app_time";
    /**
     * A compile-time constant, so getDownloadPath above can use it although it is declared later.
     */
    public static final String KEY_SETTING_DOWNLOAD_PATH = "setting_download_path";

    public static final String KEY_SPACIALAPP_TIMESTAMP = "timestamp";
    public static final String KEY_SPACIALAPP_PACKAGE = "packages";

    public static void setUpgradeFlag(boolean upgradeFlag) {
        // Kept in the NoRecovery file so clearPreferences does not reset it.
        saveNoRecoveryBoolean(KEY_UPGRADE_FLAG, upgradeFlag);
    }

    public static void setStartAppTime(long startAppTime) {
        saveLong(KEY_START_APP_TIME, startAppTime);
    }

    public static long getStartAppTime() {
        return getLong(KEY_START_APP_TIME);
    }

    /**
     * Any key may be passed; the timestamp goes into the general file and reads back as 0 if
     * absent.
     */
    public static void setEventTime(String key, long endTime) {
        saveLong(key, endTime);
    }

    public static long getEventTime(String key) {
        return getLong(key);
    }

    public static Set<String> getSpecialApps() {
        // Reads from its own "special" file, separate from both files above; returns null when the
        // package set has never been stored.
        return SpaceApp.getInstance().getSharedPreferences(SPECIAL_SHEAR_FILE, Context.MODE_PRIVATE)
                .getStringSet(KEY_SPACIALAPP_PACKAGE, null);
    }

}
