package org.zn.reward.download;

import android.content.Context;
import android.os.Handler;

import com.lieying.download.manager.DownloadMgr;

import java.util.List;

import org.json.JSONObject;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.download.DownloadDialogHelperUtil;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.PreferanceUtil;
import org.zn.reward.BaseApplicationLike;
import org.zn.reward.R;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.utils.AppInstallUtil;
import org.zn.reward.utils.Statistics;
import org.zn.reward.utils.ToastN;

/**
 * Wraps queueing a download, saving its record and answering taps on a task's current state;
 * toasts and statistics events use the context passed in.
 */
public class DownloadUtil {

    private Context mContext;

    public DownloadUtil(Context context) {
        mContext = context;
    }

    /**
     * 将任务加入下载队列并更新数据库记录
     */
    public void mainDownloadFile(AppInfo appInfo, String fileName, JSONObject json) {
        // Only queues the task; the returned path is stored so the update below persists it.
        appInfo.downloadPath = DownloadDialogHelperUtil.getInstance().enqueueTask(appInfo.downloadUrl, fileName, false, json);//仅仅添加到下载队列里面
        AppInfoDBManager.getInstance().update(appInfo);
    }

    public void downloadFile(AppInfo appInfo, String fileName, JSONObject json) {
        Statistics.onEvent(mContext, "app_download_start");
        ToastN.getInstance().showNormalToast(mContext, R.string.dialog_download_toast);
        appInfo.downloadPath = DownloadDialogHelperUtil.getInstance().enqueueTask(appInfo.downloadUrl, fileName, false, json);//仅仅添加到下载队列里面

        // The stored priority is written back unchanged here, so every app queued through this
        // method gets the same display priority.
        int autoDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        appInfo.mDisplayPriority = autoDisplayPriority;
        PreferanceUtil.saveAutoDisplayPriority(autoDisplayPriority);


        appInfo.sourceType = 2;//源类型“下载列表”

        //表中是否已经有了这一条
        List<AppInfo> list = AppInfoDBManager.getInstance().selectByPackName(appInfo.packageName);
        // Insert and install tracking happen only for a package with no row yet; a repeat download
        // of a known package updates neither the table nor the listener queue.
        if (list.size() == 0) {
            AppInfoDBManager.getInstance().insert(appInfo);
            //加入监听队列
            AppInstallUtil.getInstance().addItem(appInfo);
        }
    }

    /**
     * @param handler 当前任务暂停或开始的时候需要刷新界面
     * @return true 表示当前状态已处理, false表示当前状态未处理
     */
    public boolean handerDownloadState(AppInfo appInfo, final Handler handler) {
        if (appInfo.downloadInfo != null) {
            // Status 2 or 1 is treated as downloading or waiting, 4 as paused and 16 as failed;
            // any other status, or a null downloadInfo, returns false so the caller handles it.
            if (appInfo.downloadInfo.getStatus() == 2
                    || appInfo.downloadInfo.getStatus() == 1) {
                // 当前状态是下载中或等待中
                if (!checkNetWorkable()) {
                    // With no network the tap still counts as handled; checkNetWorkable has
                    // already shown the no-network toast.
                    return true;
                }
                DownloadMgr.getInstance().pauseTask(appInfo.downloadInfo.getDownId(),
                        20001);
                // Message 8888 asks the caller's handler to refresh the view after the task state
                // changes.
                handler.sendEmptyMessage(8888);
                Statistics.onEvent(mContext, "app_download_pause");
                return true;
            } else if (appInfo.downloadInfo.getStatus() == 4) {
                // 当前状态是已经暂停
                if (checkNetWorkable()) {
                    DownloadMgr.getInstance().startTask(appInfo.downloadInfo.getDownId());

                    handler.sendEmptyMessage(8888);
                    Statistics.onEvent(mContext, "app_download_continue");
                }
                return true;
            } else if (appInfo.downloadInfo.getStatus() == 16) {
                // 当前状态是下载失败
                if (checkNetWorkable()) {
                    DownloadMgr.getInstance().reDownload(appInfo.downloadInfo.getDownId());
                    handler.sendEmptyMessage(8888);
                    Statistics.onEvent(mContext, "app_download_restart");
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 有网络下载，无网络提示
     */
    public static boolean checkNetWorkable() {
        // Static and bound to the application context so it can run without a DownloadUtil
        // instance; it toasts as a side effect when it returns false.
        if (NetWorkUtils.getInstance().isAvailable(BaseApplicationLike.getInstance())) {
            return true;
        } else {
            ToastN.showNormalToast(BaseApplicationLike.getInstance(), R.string.no_net_title);
            return false;
        }
    }

}
