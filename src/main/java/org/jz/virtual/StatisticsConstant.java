/*
 * Defines the string event names, parameter keys and fixed parameter values used to label
 * statistics events. It holds no logic; events and keys are paired by the StatisticsUtil.onEvent
 * caller, usually as map entries.
 */
package org.jz.virtual;

/**
 * All members are public static final strings, so they can be read without creating an instance.
 */
public class StatisticsConstant {

    /**
     * 公共属性
     */
    //设备名称(华为、华硕、金立等）
    public static final String DEVICE_NAME = "device_name";

    //是否为当前应用
    public static final String CUR_FLAG = "cur_flag";
    /**
     * CUR_FLAG_Y and CUR_FLAG_N are the two values meant for the CUR_FLAG key.
     */
    public static final String CUR_FLAG_Y = "y";//当前应用
    public static final String CUR_FLAG_N = "n";//非当前应用

    //操作系统的版本号
    public static final String OS_VERSION = "os_version";


    /**
     * 事件名称
     */
    //菜单更多
    public static final String MENU_MORE = "menu_more";
    //检查更新
    public static final String CHECK_UPDATE = "check_update";
    //wakeupapp下载
    public static final String WAKEUPAPP_DOWNLOAD = "wakeupapp_download";
    //wakeupapp解压及安装
    public static final String WAKEUPAPP_INSTALL = "wakeupapp_install";
    //wakeupapp唤醒应用
    public static final String WAKEUPAPP_WAKEUP = "wakeupapp_wakeup";


    /**
     * 参数
     */
    //包名
    public static final String PACKAGE_NAME = "packageName";
    //事件执行结果0：成功,1：失败,2：启动
    public static final String RESULT = "result";
    /**
     * These three codes are the values for the RESULT key. For example, a failed wakeup install
     * could be sent as WAKEUPAPP_INSTALL with a map of PACKAGE_NAME to the package and RESULT to
     * FAILED, which is "1".
     */
    public static final String SUCCESS = "0";
    public static final String FAILED = "1";
    public static final String START = "2";


    /**
     * 激活、安装、打开列表界面的打点
     */
    //应用添加（加号点击进入）
    public static final String APP_ADD = "app_add";
    //应用添加（首页添加跳转过来）
    public static final String APP_ADD_PAGE = "app_add_page";
    //应用删除
    public static final String APP_DELETE = "app_delete";
    //应用启动
    public static final String APP_START = "app_start";

    //审核类型：激活/下载/安装/打开
    public static final String AUDIT_TYPE = "audit_type";
    //激活
    public static final String AUDIT_TYPE_ACTIVATION = "activation";
    //下载
    public static final String AUDIT_TYPE_DOWNLOAD = "download";
    //安装
    public static final String AUDIT_TYPE_INSTALL = "install";
    //打开
    public static final String AUDIT_TYPE_OPEN = "open";

    //审核状态：审核中/审核不过/审核通过/待审核/登录失败/SDK更新
    public static final String AUDIT_STATUS = "audit_status";

}
