/*
 * Model of one app entry: its package, asset path, icon, download data and display settings.
 * AppListDBRepository copies most of these fields to and from table_app_list, so the defaults set
 * here are what a freshly read row keeps when its column is absent. Instances sort by
 * mDisplayPriority, smaller values first.
 */
package org.jz.virtual.bean;

import com.lieying.download.core.DownloadInfo;

import java.io.Serializable;
import java.util.List;

public class AppInfo implements Serializable, Comparable {
    /**
     * -1 marks an entry with no stored row. The repository writes _id only when it is above 0, and
     * an update by _id -1 matches nothing, so insertItem falls through to an insert.
     */
    public int id = -1;
	/**
	 * assets文件夹下apk位置
	 */
	public String path;
	/**
	 * app的名称
	 */
	public String name;
	/**
	 * app的包名
	 */
	public String packageName;
	/**
	 * 在assets文件中的apk unzip生成安装包的个数
	 */
	public int cloneCount;
	/**
	 * 是否消耗了免安装次数
	 */
	public boolean fastOpen = false;
	public AppBitmap icon;
	/**
	 * 第一次运行会弹框提示存在相同的应用（仅当安装了相同包名时）
	 */
	public boolean isFirstOpen = true;
	public String mIconUrl;
	public int mDeleteble = 1;
	/**
	 * 应用显示顺序属性 (从小到大顺序排列)
	 */
	public int mDisplayPriority = 10000;

	/**
	 * 如果是新启动的  关联关系就从-2开始计算
	 */
	public int netId = -2;

	public String url;

	public String downloadUrl;
	/**
	 * 下载的绝对路径
	 */
	public String downloadPath;
    public List<String> adImages;

	/**
	 * 是不是在线 1 是 0 否
	 */
	public int isOnline = 1;
	/**
	 * 0:老版本从push、launch打开游戏
	 * 1：新版本中首页的纵科游戏列表
	 * 2：管理界面的纵科游戏列表
	 */
	public int openType;
    public int wifiable = 1;

    public int sourceType;

    public static final int SOURCE_TYPE_SYSTEM = 0;//系统

    public static final int SOURCE_TYPE_THIRD = 1;//三方

    public static final int SOURCE_TYPE_INTERFACE = 2;

    public static final int SOURCE_TYPE_SYSTEM_ADD = 3;

    public static final int SOURCE_TYPE_THIRD_ADD = 4;

	public static final int LOAD_TYPE_HALF = 0;//半载

	public static final int LOAD_TYPE_COMPLETE = 1;//全载

	public static final int LOAD_TYPE_SHORTCUT = 2;//快捷方式

    /**
     * 是否打开快捷方式参数 1 打开 0 不打开
     */
    public int shortcut = -1;
    /**
     * 应用版本号
     */
    public String app_ver_code;
    /**
     * 检测唤醒开关key 0或空不检测
     */
    public int wakeUp;
    /**
     * Written to the database only when greater than 0.
     */
    public int intervalKey;
    /**
     * 检测间隔
     */
    public String keyUpdateCycle = "key_update_cycle_";

    /**
     * 应用版本名称
     */
    public String app_ver_name;
    /**
     * 应用文件大小
     */
    public String fileSize;

    public String fileSizeM;
    public int grade;
    public String description;
    public String intro;

	/**
	 *  装载模式
     */
    public int loadType;

    /**
     * 下载的内容 为空时不处于下载状态
     */
    public DownloadInfo downloadInfo;

    public int state = -1;
    public int useCount;
    public int sort;

	/**
	 * Returns the difference of the two priorities: 5 against 10000 gives -9995, which places this
	 * entry first. Any other kind of object compares as equal (0).
	 */
	@Override
	public int compareTo(Object another) {
		int another_mDisplayPriority = 0;
		if (another instanceof AppInfo) {
			AppInfo another1 = (AppInfo) another;
			 another_mDisplayPriority = mDisplayPriority - another1.mDisplayPriority;
		}
        return another_mDisplayPriority;
    }
}
