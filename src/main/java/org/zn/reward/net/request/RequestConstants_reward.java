/*
 * Holds the fixed strings used by the reward requests: production and test server roots, H5 page
 * addresses built by appending page names to one H5 root, relative API paths, and the key names
 * used in request parameters. It extends RequestConstants, so these constants sit alongside the
 * inherited ones under a single class name. Nothing is computed at run time; every value is a
 * literal or a concatenation of compile-time constants.
 */
package org.zn.reward.net.request;

import org.jz.virtual.net.request.RequestConstants;

public class RequestConstants_reward extends RequestConstants {
	/**
	 * The two roots have no trailing slash, and every path below starts with one, so joining a
	 * root and a path gives a full address.
	 */
	public static final String SERVER_URL = "http://api.rewardapp.example";// 正式
	public static final String SERVER_URL_TEST = "http://test.api.rewardapp.example";// 测试

	/**
	 * The H5 root ends with a slash, so the page names appended below need none. For example,
	 * SERVER_URL_H5 + "about.html" gives the root followed directly by about.html.
	 */
	public static final String SERVER_URL_H5 = "http://h5.rewardapp.example/h5/";
	/**
	 * Because these are concatenations of constants, Java folds them at compile time and inlines
	 * them into any class that uses them. Changing a value therefore needs those classes
	 * recompiled.
	 */
	public static final String SERVER_URL_H5_AGREEMENT = SERVER_URL_H5+"agreement.html";//用户协议
	public static final String SERVER_URL_H5_SHARE = SERVER_URL_H5+"share.html?type=reg";//分享好友
	public static final String SERVER_URL_H5_ABOUT = SERVER_URL_H5+"about.html";//关于
	public static final String SERVER_URL_H5_INVODE = SERVER_URL_H5+"invcode.html";//我的邀请码
	/**
	 * The gold and score record pages share record.html and differ only in the value of the type
	 * query parameter.
	 */
	public static final String SERVER_URL_H5_GOLD = SERVER_URL_H5+"record.html?type=gold";//我的红包
	public static final String SERVER_URL_H5_TASK = SERVER_URL_H5+"task.html";//做任务赚钱
	public static final String SERVER_URL_H5_SOCRE = SERVER_URL_H5+"record.html?type=socre";//我的钱包

	/**
	 * The paths fall into two groups, /acapi/distri/ and /user/auth/; each value is relative and
	 * only becomes usable once it is appended to a server root.
	 */
	public static final String INTERFACE_NOTICE = "/acapi/distri/notice";//公告
	public final static String INTERFACE_STARTPAGEAD_REWARD = "/acapi/distri/startpagead"; // 开机广告
	public final static String INTERFACE_SPACIALAPP = "/acapi/distri/specialapp"; // 特别应用
	public final static String INTERFACE_BANNER_REWARD = "/acapi/distri/banner"; // 首页Banner
	public final static String INTERFACE_WHITE_LIST_REWARD = "/acapi/distri/appconfig"; // 白名单
	public final static String INTERFACE_BLACK_LIST_REWARD = "/acapi/distri/appconfigfalse"; // 黑名单
	public final static String INTERFACE_HOT_APP_REWARD = "/acapi/distri/applistad"; // 热门应用推荐
	public final static String INTERFACE_RECOMMEND_APP_REWARD = "/acapi/distri/apprecommend"; // 安利应用推荐
	public final static String INTERFACE_CATEGORY_STAR_REWARD = "/acapi/distri/appitem"; // 分类应用推荐（有星星的）
	public final static String INTERFACE_STAR_ICON_REWARD = "/acapi/distri/corner"; // 星星的角标
	public final static String INTERFACE_APPUP_REWARD = "/acapi/distri/appup"; // 版本更新
	/**
	 * Register, maintain and bind are separate paths under /user/auth/, each taking its own POST
	 * parameters.
	 */
	public static final String INTERFACE_REGISTER = "/user/auth/thirdpartylogin";// 注册接口
	public static final String INTERFACE_MAINTAIN_USER_INFO = "/user/auth/maintain";// 维护接口
	public static final String INTERFACE_BIND_USER_INFO = "/user/auth/binduser";// 绑定接口
	public static final String INTERFACE_CASHPAY = "/user/auth/cashpay";// 提现接口
	public static final String INTERFACE_POSTCASHPAYDETAIL = "/user/auth/cashPayDetail";// 提交提现记录详细接口
	public static final String INTERFACE_USER_BASIC_INFO = "/user/auth/userbasicinfo";// 必要信息接口
	public static final String INTERFACE_REFRESH_SCORE = "/user/auth/getproperty";// 刷新金币接口
	public static final String INTERFACE_REFRESH_TOKEN = "/user/auth/refreshtoken";// 刷新令牌接口
	public static final String INTERFACE_SWITCH = "/acapi/distri/switch";// 获取广告开关接口
	public static final String INTERFACE_USER_APPDOWNLOAD = "/user/auth/appdownload";// 应用下载提交接口
	public static final String INTERFACE_CANCASHPAY = "/user/auth/cancashpay";
	public static final String INTERFACE_SCREEN_AD = "/acapi/distri/screenad";// 插屏
	public static final String INTERFACE_LOGOUT = "/user/auth/logout";// 注销	
	public static final String INTERFACE_SEND_SMS = "/user/auth/sendsms";// 发送短信
	public static final String INTERFACE_SHARE_TASK = "/user/auth/sharetask";// 分享任务
	public static final String INTERFACE_FLOAT_WINDOW_TASK = "/user/auth/floatwindow";// 浮窗小球任务
	public static final String INTERFACE_ACTIVE_APP = "/acapi/distri/activeApp";// 激活应用埋点接口
	
	/**
	 * This path follows the same /user/auth/ form as the paths above but uses the ACTION_ prefix
	 * instead of INTERFACE_.
	 */
	public static final String ACTION_REPORT_URL ="/user/auth/thirdappuse";
	
	
	/**
	 * The client type is held as the string "0" rather than a number so it can go directly into
	 * the String-to-String parameter maps the requests return from getParams.
	 */
	public final static String CLIENT_TYPE_ANDROID = "0";

	/**
	 * From here on the values are parameter key names, not paths. WXNICKNAME equals the wxnickName
	 * key that RegisterRequest_reward reads from each bindInfo entry.
	 */
	public static final String WXNICKNAME = "wxnickName";//昵称
	public static final String THIRD_PLATFORM ="third_platform";//三方平台
	public static final String VALIDATE_CODE = "validate_code";//验证码
	/**
	 * NICK_NAME matches the nick_name key read from userInfo in the register reply.
	 */
	public static final String NICK_NAME = "nick_name";//昵称
	public static final String APPNAME = "appName";//应用名称
	public static final String ACCOUNT = "account";//三方唯一Id
	public static final String USER_NAME = "username";//真实名字
	public static final String GRADE = "grade";//等级
	public static final String PASSWORD = "password";//密码
	public static final String DEVICE_NAME = "device_name"; // 设备名称
	public static final String OS_VERSION = "os_version"; // 系统版本号

	/**
	 * page and pageSize are used together to request one slice of a list.
	 */
	public static final String PAGE = "page"; // 分页参数
	public static final String PAGESIZE = "pageSize"; // 分页参数

	/**
	 * amount and taskid are plain key names; their values are supplied by whoever builds the
	 * parameters.
	 */
	public static final String AMOUNT = "amount"; // 提现金额
	public static final String TASKID = "taskid"; // 任务ID
}
