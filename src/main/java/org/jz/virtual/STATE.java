/*
 * Holds shared int codes and string keys for app status. It covers lifecycle states 0 to 5,
 * message codes 201 to 207, a toast flag, and broadcast action and extra names.
 */
package org.jz.virtual;

public class STATE {
    /**
     * 下载中
     */
    public static final int DOWNLOADING = 0x0;
    /**
     * 安装中
     */
    public static final int INSTALLING = 0x1;
    /**
     * 启动中
     */
    public static final int OPENING = 0x2;
    /**
     * 已安装
     */
    public static final int ISTALLED = 0x3;
    /**
     * 已卸载
     */
    public static final int UNISTALLED = 0x4;
    /**
     * 卸载失败
     */
    public static final int UNISTALLFAIL = 0x5;

    /**
     * These message codes, from 201 to 207, do not overlap the state values 0 to 5.
     */
    public static final int INIT_DATA = 201;
    public static final int OPENING_POP = 202;
    public static final int DISMISS_POP = 203;
    public static final int INSTALL_POP = 204;
    private static final int ADD_INSERT_DATA_AUTO = 205;
    private static final int ADD_INSERT_DATA_MANUAL = 206;
    private static final int DELETE_DATA = 207;


    /**
     * This is public and not final, so any code can change it at runtime and every later reader
     * sees the new value.
     */
    public static boolean DOWNLOAD_TOAST = true;

    //debug用。
    public final static boolean VA_TAG = false;


    public static final String ACTIVATION_ACTION = "action_activation_app";

    public static final String INSTALL_ACTION = "action_install_app";
    public static final String UNINSTALL_ACTION = "action_uninstall_app";

    /**
     * PACKAGENAME and RESULT hold the same strings as StatisticsConstant.PACKAGE_NAME and
     * StatisticsConstant.RESULT.
     */
    public static final String PACKAGENAME = "packageName";
    public static final String RESULT = "result";
    public static final String STATUS_CHANGE = "status_change";
}
