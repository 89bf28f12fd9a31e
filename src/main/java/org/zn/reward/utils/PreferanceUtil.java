/*
 * Gives static access to two SharedPreferences files: FILE_NAME for general values and NO_RECOVERY
 * for values kept apart from it, such as the feature switches and star icon strings. Every save
 * builds a new editor and commits it synchronously, and every read reopens the file through the
 * BaseApplicationLike context. The class also resolves the download directory and combines the
 * main switch with its sub-switches.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.upgrade.UpgradeHelper;

public final class PreferanceUtil {
	
	// 开关开启
	public static final int OPEN_SWITCH_VALUE = 1;
    
    // 开关关闭
	public static final int CLOSE_SWITCH_VALUE = 0;
	
	// 默认值字符串
    public static final String DEFAULT_STRING_VALUE = "";
    
    // 默认文件名 
	private static final String FILE_NAME = "WZSPACE";
	
	// 不放入备份的默认文件名
	public static final String NO_RECOVERY = "NoRecovery";
	
	// 特殊分享
	public static final String SPECIAL_SHEAR_FILE = "special";
	
	/** 系统更新下载的APK根目录 */
	private static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ UpgradeHelper.ROOT_PATH + File.separator;
	/** 系统更新下载的APk存放子目录 */
	private static final String DOWNLOAD_PATH = ROOT_PATH + UpgradeHelper.DOWNLOAD_PATH;
	
	// 开屏广告最大展示次数
	public static final String KEY_SCREEN_AD_SHOW_TIMES  = "key_screen_ad_show_times";
	// 开屏广告最后展示的时间戳
	public static final String KEY_SCREEN_AD_SHOW_TIMESTAMP  = "key_screen_ad_show_timestamp";
	public static final String KEY_TIMESTAMP_SCREEN_AD  = "key_timestamp_screen_ad";
	
	//  广告：HOME首页是否第一次请求网络
	public static final String KEY_HOME_IS_FIRTST_REQUEST_NET = "key_home_is_firtst_request_net";
		
	// 用户是否第一次启动广告页
	public static final String KEY_GUIDE_01_FIRSTTIME = "key_guide_01_firsttime";
	
	// 应用中心轮播图
	public static final String KEY_TIMESTAMP_BANNER_REWARD = "timestamp_banner_reward_reward";
	// 首页轮播图
	public static final String KEY_TIMESTAMP_APPUP_REWARD = "timestamp_appup_reward_reward";
	// 星标ICON
	public static final String KEY_TIMESTAMP_STAR_ICON_REWARD = "timestamp_star_icon_reward";
	// 活动通知
	public static final String KEY_TIMESTAMP_NOTICE_REWARD = "timestamp_notice_reward";
	// 免信任应用
	public static final String KEY_TIMESTAMP_WHITE_LIST_REWARD = "timestamp_white_list_reward";
	// 黑名单应用
	public static final String KEY_TIMESTAMP_BLACK_LIST_REWARD = "timestamp_black_list_reward";
	// 系统启动页广告
	public static final String KEY_TIMESTAMP_SPLASHAD_REWARD = "timestamp_splash_ad_reward";
	// 热度应用
	public static final String KEY_TIMESTAMP_HOTAPP_REWARD = "timestamp_hot_app_reward";
	// 活跃应用
	public static final String KEY_TIMESTAMP_ACTIVE_APP_REWARD = "timestamp_active_app_reward";
	// 应用推荐椭圆流
	public static final String KEY_TIMESTAMP_APP_RECOMMEND_REWARD = "timestamp_app_recommend_reward";
	// 开关
	public static final String KEY_TIMESTAMP_SWITCH_REWARD = "timestamp_switch_reward";
	
	/** 用于星标图标 **/
	public static final String KEY_STAR_ICON_SLOPE = "key_star_icon_slope_";

	// token刷新时间
	public static final String KEY_TIMESTAMP_REFRESH_TOKEN = "key_timestamp_refresh_token";
	
	/** 下载路径 **/
	public static final String KEY_SETTING_DOWNLOAD_PATH = "fuli_download_path";
	
	// 上传分享操作
	public static final String KEY_UPLOAD_SHARE_TASK_TIME = "key_upload_share_task_time";
	
	// 上传悬浮窗操作
	public static final String KEY_UPLOAD_FLOAT_WINDOWS_TASK_TIME = "key_upload_float_windows_task_time";

	public static final String KEY_TIMESTAMP_ACTIVE_APP_PACKAGENAME_ = "key_timestamp_active_app_packagename_";

	/**
	 * 特殊应用的时间戳
	 */
	public static final String KEY_SPACIALAPP_TIMESTAMP = "timestamp";
	public static final String KEY_SPACIALAPP_PACKAGE = "packages";
	
	/**
	 * Each call opens a fresh Editor, so every save method below is one separate synchronous
	 * write.
	 */
	private static SharedPreferences.Editor getEditor() {
		return getSharedPreferences().edit();
	}
	
	private static SharedPreferences.Editor getNoRecoveryEditor() {
		return getNoRecoverySharedPreferences().edit();
	}
	
	public static SharedPreferences getSharedPreferences() {
		return BaseApplicationLike.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getNoRecoverySharedPreferences() {
		return BaseApplicationLike.getInstance().getSharedPreferences(NO_RECOVERY, Context.MODE_PRIVATE);
	}
	
	/**
	 * Clears only the FILE_NAME file; NO_RECOVERY values, including all switches, are left
	 * untouched.
	 */
	public static void clearPreferences() {
		getEditor().clear().commit();
	}
	
	public static void saveNoRecoveryBoolean(String key, boolean value) {
		getNoRecoveryEditor().putBoolean(key, value).commit();
	}
	
	public static boolean getNoRecoveryBoolean(String key, boolean defaultValue) {
		return getNoRecoverySharedPreferences().getBoolean(key, defaultValue);
	}
	
	public static void saveNoRecoveryInt(String key, int value) {
		getNoRecoveryEditor().putInt(key, value).commit();
	}

	/**
	 * A missing key reads as 0, which the switch checks below treat as closed.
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

	/**
	 * Unlike getString, a missing key here gives null rather than the empty DEFAULT_STRING_VALUE.
	 */
	public static String getNoRecoveryString(String key) {
		return getNoRecoverySharedPreferences().getString(key, null);
	}
	
	/**
	 * The FILE_NAME methods mirror the NO_RECOVERY ones, but the files are separate, so a value
	 * saved with saveInt is not seen by getNoRecoveryInt, and the reverse also holds.
	 */
	public static void saveString(String key, String value) {
		getEditor().putString(key, value).commit();
	}

	public static String getString(String key) {
		return getString(key, DEFAULT_STRING_VALUE);
	}
	
	public static String getString(String key, String defValue) {
	    return getSharedPreferences().getString(key, defValue);
	}
	
	public static void saveInt(String key, int value) {
		getEditor().putInt(key, value).commit();
	}

	public static int getInt(String key) {
		return getInt(key, 0);
	}
	
	public static int getInt(String key, int defValue) {
		return getSharedPreferences().getInt(key, defValue);
	}
	
	public static void saveLong(String key, long value) {
		getEditor().putLong(key, value).commit();
	}

	public static long getLong(String key) {
		return getLong(key, 0L);
	}
	
	public static long getLong(String key, long defValue) {
		return getSharedPreferences().getLong(key, defValue);
	}
	
	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}
	
	public static boolean getBoolean(String key, boolean defValue) {
		return getSharedPreferences().getBoolean(key, defValue);
	}
	
	/**
	 * Returns the stored path, or DOWNLOAD_PATH when none is stored. Only the default directory is
	 * ever created, and only when storage is available; a stored custom path is returned as it is.
	 */
	public static String getDownloadPath() {
		String path = getString(KEY_SETTING_DOWNLOAD_PATH, DOWNLOAD_PATH);
		if (DOWNLOAD_PATH.equals(path) && PlatformUtils.isStorageAvaliable()) {
			File file = new File(DOWNLOAD_PATH);
			if (!file.exists()) {
				if(!file.mkdirs()) {
					
				}
			}
		}
		return path;
	}
	
	public static boolean mainSwitchOpen() {
		// The switch is open only when the stored int is exactly 1, the same value as
		// OPEN_SWITCH_VALUE; any other value, including the default 0, means closed.
		return getNoRecoveryInt("mainSwitch") == 1 ? true : false;
	}
	
	public static boolean tinkerSwitchOpen() {
		// && binds tighter than ?:, so this reads (main open && tinkerSwitch == 1). For example,
		// main 1 and tinker 1 gives true, and main 0 with tinker 1 gives false without reading
		// tinkerSwitch.
		return mainSwitchOpen() && getNoRecoveryInt("tinkerSwitch") == 1 ? true : false;
	}
	
	// 广告开关
	public static boolean bannerSwitchOpen() {
		// Same rule for the ad switch: mainSwitch and zkadSwitch must both be 1.
		return mainSwitchOpen() && getNoRecoveryInt("zkadSwitch") == 1 ? true : false;
	}

	/** 刷新token的请求时间 **/
	public static void setRefreshTokenTime(long timestamp) {
		// Stored in the FILE_NAME file, so after clearPreferences getRefreshTokenTime reads 0.
		saveLong(KEY_TIMESTAMP_REFRESH_TOKEN, timestamp);
	}

	public static long getRefreshTokenTime() {
		return getLong(KEY_TIMESTAMP_REFRESH_TOKEN);
	}
}
