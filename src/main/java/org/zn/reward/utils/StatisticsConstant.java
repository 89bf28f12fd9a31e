/*
 * Holds string constants for statistics event names, dimension keys and values, and numeric event
 * IDs, with no logic of its own. Most event names are the lowercase form of their constant names,
 * grouped by page or feature through a shared prefix. AD_TYPE, AD_ID, APP_CLICK and APP_Flip are
 * camelCase keys, and the EventID constants are short numeric strings. No two constants share a
 * value, so an event can be told apart by its string alone.
 */
package org.zn.reward.utils;

/** 统计相关常量类 **/
public class StatisticsConstant {
	
	// 主页按钮页面切换
	public final static String MAINBTN_HOME_CLICK = "mainbtn_home_click";
	/**
	 * The three bottom-tab events differ only in the middle word, so reports can group them under
	 * the mainbtn_ prefix.
	 */
	public final static String MAINBTN_RECOMMEND_CLICK = "mainbtn_recommend_click";
	public final static String MAINBTN_PERSONAL_CLICK = "mainbtn_personal_click";
	// 主页数据监测
	public final static String HOME_BANNER_SHOW = "home_banner_show";
	public final static String HOME_BANNER_CLICK = "home_banner_click";
	public final static String HOME_RECOMMENDAD_SHOW = "home_recommendad_show";
	public final static String HOME_RECOMMENDAD_CLICK = "home_recommendad_click";
	/**
	 * Banner download start and end are separate events, so a download shows up as a pair of them.
	 */
	public final static String HOME_BANNER_DOWNLOAD_START = "home_banner_download_start";
	public final static String HOME_BANNER_DOWNLOAD_END = "home_banner_download_end";
	public final static String HOME_ADDBTN_CLICK = "home_addbtn_click";
	public final static String HOME_GOLD_CLICK = "home_gold_click";
	/**
	 * Edit mode, sort and uninstall-button events share the home_app_ prefix, apart from the other
	 * home events.
	 */
	public final static String HOME_APP_EDITMODE = "home_app_editmode";
	public final static String HOME_APP_SORT = "home_app_sort";
	public final static String HOME_APP_UNINSTALLBTN_CLICK = "home_app_uninstallbtn_click";
	/** 轮播图自动滚动就算为切换 **/
	public final static String HOME_BANNER_CHANGE = "home_banner_change";
	
	// 推荐页
	public final static String RECOMMENDPAGE_APPITEM_CLICK = "recommendpage_appitem_click";
	/**
	 * The app detail events sit in this group, but their values carry the appdetails_ prefix
	 * rather than recommendpage_.
	 */
	public final static String APPDETAILS_SHOW = "appdetails_show";
	public final static String APPDETAILS_INSTALLBTN_CLICK = "appdetails_installbtn_click";
	public final static String RECOMMENDPAGE_BANNER_SHOW = "recommendpage_banner_show";
	public final static String RECOMMENDPAGE_BANNER_CLICK = "recommendpage_banner_click";
	public final static String RECOMMENDPAGE_BANNER_DOWNLOAD_START = "recommendpage_banner_download_start";
	public final static String RECOMMENDPAGE_BANNER_DOWNLOAD_END = "recommendpage_banner_download_end";
	
	// 推荐应用tab以及排行tab显示
	public final static String APPPAGE_NATIVEAPP_TAB_SHOW = "apppage_nativeapp_tab_show";
	public final static String APPPAGE_HOTITEM_TAB_SHOW = "apppage_hotitem_tab_show";
	/**
	 * Name and value both spell instart, as APP_INSTART_START and APP_INSTART_END below also do.
	 */
	public final static String APPPAGE_INSTARTBTN_CLICK = "apppage_instartbtn_click";
	public final static String APPPAGE_HOTAPP_CLICK = "apppage_hotapp_click";
	
	// 个人中心页面 及 子级页面功能点
	public final static String PERSONAL_EDITDATA_CLICK = "personal_editdata_click";
	public final static String PERSONAL_APPRENTICE_CLICK = "personal_apprentice_click";
	public final static String PERSONAL_GOLD_CLICK = "personal_gold_click";
	public final static String PERSONAL_INTEGRAL_CLICK = "personal_integral_click";
	public final static String PERSONAL_TASK_CLICK = "personal_task_click";
	public final static String PERSONAL_NOTIFYBTN_CLICK = "personal_notifybtn_click";
	public final static String PERSONAL_ABOUT_CLICK = "personal_about_click";
	public final static String PERSONAL_SETTINGS_CLICK = "personal_settings_click";
	
	// 系统设置页功能点
	public final static String SETTINGS_CHECK_UPDATE = "settings_check_update";
	/**
	 * Settings events have no _click suffix, unlike the personal page events above.
	 */
	public final static String SETTINGS_WIPE_CACHE = "settings_wipe_cache";
	public final static String SETTINGS_FEEDBACK = "settings_feedback";
	
	// 个人信息修改页
	public final static String PERSONALINFO_ICON_CLICK = "personalinfo_icon_click";
	/**
	 * Binding events are kept apart per binding type rather than sharing one event with a
	 * parameter.
	 */
	public final static String PERSONALINFO_BINDING_PHONENUM = "personalinfo_binding_phonenum";
	public final static String PERSONALINFO_BINDING_WECHAT = "personalinfo_binding_wechat";
	public final static String PERSONALINFO_NICKNAME_CLICK = "personalinfo_nickname_click";
	public final static String PERSONALINFO_SEX_CLICK = "personalinfo_sex_click";
	public final static String PERSONALINFO_AGE_CLICK = "personalinfo_age_click";
	
	// 消息通知
	public final static String NOTIFYPAGE_ITEM_CLICK = "notifypage_item_click";
	
	// 提现数据监测
	public final static String DRAWGOLD_SUCCESS = "drawgold_success";
	public final static String DRAWGOLD_CLICK = "drawgold_click";
	public final static String DRAWGOLD_LIST_CLICK = "drawgold_list_click";
	// 填写邀请码
	public final static String PERSONAL_INVITECODE_WRITE_CLICK = "personal_Invitecode_write_click";
	
	// 广告相关打点
	public final static String AD_PREFIX = "ziniu_";
	// 启动广告
	public final static String AD_STARTPAGE_SHOW = "ad_startpage_show";
	/**
	 * None of the start-page ad values contain AD_PREFIX; that prefix is a separate constant.
	 */
	public final static String AD_STARTPAGE_CLICK = "ad_startpage_click";
	public final static String AD_STARTPAGE_SKIP = "ad_startpage_skip";
	public final static String AD_STARTPAGE_DOWNLOAD_START = "ad_startpage_download_start";
	public final static String AD_STARTPAGE_DOWNLOAD_END = "ad_startpage_download_end";
	// 升级更新
	public final static String UPDATE_CHECK_START = "update_check_start";
	/**
	 * Upgrade events come in start and end pairs for check, install and download.
	 */
	public final static String UPDATE_CHECK_END = "update_check_end";
	public final static String UPDATE_INSTALL_START = "update_install_start";
	public final static String UPDATE_INSTALL_END = "update_install_end";
	public final static String UPDATE_DOWNLOAD_START = "update_download_start";
	public final static String UPDATE_DOWNLOAD_END = "update_download_end";
	// 热更新
	public final static String HOTUPDATE_CHECK_START = "hotupdate_check_start";
	/**
	 * The hot update group has start and end pairs for check and install only, with no download
	 * pair.
	 */
	public final static String HOTUPDATE_CHECK_END = "hotupdate_check_end";
	public final static String HOTUPDATE_INSTALL_START = "hotupdate_install_start";
	public final static String HOTUPDATE_INSTALL_END = "hotupdate_install_end";
	/** 维度 打点参数 **/
	// 广告类型
	public final static String AD_TYPE = "adType";
	// 广告类型： 轮播类型
	public final static String AD_TYPE_BANNER = "banner";
	// 广告类型： 开屏类型
	public final static String AD_TYPE_SPLASH = "splash";
	// 广告编号
	public final static String AD_ID = "adId";
	
	/** 成长广告参数 **/
	// 成长广告相关打点
	public final static String APP_CLICK = "appClick";
	/**
	 * These lifecycle events share the app_ prefix with snake_case values, while APP_CLICK just
	 * above uses the camelCase value appClick.
	 */
	public final static String APP_INSTART_START = "app_instart_start";
	public final static String APP_INSTART_END = "app_instart_end";
	public final static String APP_USE_START = "app_use_start";
	public final static String APP_USE_MET_CONDITION = "app_use_met_condition";
	public final static String APP_DOWNLOAD_START = "app_download_start";
	public final static String APP_DOWNLOAD_END = "app_download_end";
	public final static String APP_DOWNLOAD_PAUSE = "app_download_pause";
	public final static String APP_DOWNLOAD_CONTINUE = "app_download_continue";
	public final static String APP_DOWNLOAD_RESTART = "app_download_restart";
	public final static String APP_UNINSTALL_START = "app_uninstall_start";
	public final static String APP_UNINTALL_END = "app_unintall_end";
	/**
	 * ONE and ZERO are the digits 1 and 0 as strings, for parameters passed as text.
	 */
	public final static String ONE = "1";
	public final static String ZERO = "0";
	
	/**
	 * appFlip is a camelCase key, separate from the numeric EventIDAPPFlip value below.
	 */
	public final static String APP_Flip = "appFlip";
	
	// 应用安装
	public final static String EventIDAPPInstall = "11";
	// 应用激活，即用户开启应用
	public final static String EventIDAPPEnter = "12";
	// 应用退出
	public final static String EventIDAPPExit = "13";
	// 应用点击
	public final static String EventIDAPPClick = "14";
	// 应用切换
	public final static String EventIDAPPFlip = "15";
	// 广告曝光
	public final static String EventIDAdvClick = "17";
	// App下载开始
	public final static String EventIDAPPDownload = "10";
}
