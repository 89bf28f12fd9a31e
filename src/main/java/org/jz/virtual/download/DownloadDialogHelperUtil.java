/*
 * Checks download prerequisites and enqueues requests into DownloadMgr. One eagerly created
 * instance holds a result callback that is attached to every request it builds.
 * checkDownloadConditions should run first: it tests network, storage, the target directory and
 * free space in that order and shows a toast for the first failure. The enqueueTask overloads then
 * resolve the save path from preferences, build a DownloadRequest with extras and hand it to
 * DownloadMgr.
 */
package org.jz.virtual.download;

import android.text.TextUtils;
import android.widget.Toast;

import com.jzsdk.R;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.DownloadRequest;

import java.io.File;

import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.support.PlatformUtils;

public class DownloadDialogHelperUtil {
    /**
     * One callback instance is shared by every request this helper enqueues; it forwards each
     * result to showResultToast.
     */
    private DownloadRequest.ResultCallback resultCallback = new DownloadRequest.ResultCallback() {
        @Override
        public void onResult(boolean success, DownloadInfo info) {
            if(info.getStatus() == 16){
            }
            showResultToast(success, info);
        }
    };

    private static DownloadDialogHelperUtil mHelper = new DownloadDialogHelperUtil();

    private DownloadDialogHelperUtil() {
    }

    public static DownloadDialogHelperUtil getInstance() {
        return mHelper;
    }

    /**
     * Returns true only when all four checks pass. Because the branches are else-if, at most one
     * toast is shown and later checks are skipped once one fails.
     */
    public boolean checkDownloadConditions(String saveDir) {
        boolean canDownload = false;
        if (!NetWorkUtils.getInstance().isAvailable(SpaceApp.getInstance())) {
            Toast.makeText(SpaceApp.getInstance(), R.string.no_network, Toast.LENGTH_SHORT).show();
        } else if (!PlatformUtils.isStorageAvaliable()) {
            Toast.makeText(SpaceApp.getInstance(), R.string.no_sdcard_exit, Toast.LENGTH_SHORT).show();
        } else if (!checkCurrentDirCanUse(saveDir)) {
            Toast.makeText(SpaceApp.getInstance(), R.string.current_dir_no_use, Toast.LENGTH_SHORT).show();
        } else if (!PlatformUtils.isEnoughFileMemory(saveDir, 0L)) {
            int noMemoryMsg = getStorageNoEnoughMsg(saveDir);
            Toast.makeText(SpaceApp.getInstance(), noMemoryMsg, Toast.LENGTH_SHORT).show();
        } else {
            canDownload = true;
        }
        return canDownload; 
    }

    /**
     * A null or empty path yields false without touching the file system; otherwise the directory
     * must exist and be writable.
     */
    private boolean checkCurrentDirCanUse(String Dir) {
        boolean canUse = false;
        File file = null;
        if(!TextUtils.isEmpty(Dir)){
            file = new File(Dir);
        }
        if (null != file && file.exists() && file.canWrite()) {
            canUse = true;
        }
        return canUse;
    }

    /**
     * Chooses the message by path prefix. "/storage/sdcard1/Download" gets the external message,
     * while a path matching neither prefix keeps the generic retry message.
     */
    private int getStorageNoEnoughMsg(String targetPath) {
        int resId = R.string.storage_no_enough_memory_retry;
        if (targetPath.startsWith(DownloadConstants.SDCARD0)) {
            resId = R.string.internal_storage_no_enough_memory_retry;
        } else if (targetPath.startsWith(DownloadConstants.SDCARD1)) {
            resId = R.string.external_storage_no_enough_memory_retry;
        }
        return resId;
    }

    /**
     * 给下载队列中添加一个downloadItem
     * 
     * @param downLoadUrl
     * @param name
     * @param isImage
     */
    public String enqueueTask(String downLoadUrl, String name, boolean isImage) {
        // getDownloadPath already falls back to PreferanceUtil.getDownloadPath, so this empty
        // check is a second fallback. Example: dir "/storage/sdcard0/Download" and name "a.apk"
        // give "/storage/sdcard0/Download/a.apk".
        String path = null;
        String downloadPath = getDownloadPath();
        if(TextUtils.isEmpty(downloadPath)) {
            path = PreferanceUtil.getDownloadPath()+File.separator +name;
        } else {
            path = downloadPath+File.separator +name;
        }
        DownloadRequest request = new DownloadRequest(downLoadUrl, name, path);
        request.setRequestCallback(resultCallback);
        // Requests from this overload are allowed to run over a mobile network.
        request.setAllowByMobileNet(true);
        // The boolean is stored as text, "true" or "false".
        request.putExtra(DownloadConstants.IS_IMAGE, "" + isImage);
        DownloadMgr.getInstance().enqueue(request);
        return path;
    }
    
    /**
     * Same path logic as the three-argument overload, plus extras copied from params.
     * JSONObject.optString yields "" for a missing key, so absent fields become empty extras; a
     * null params throws NullPointerException.
     */
    public String enqueueTask(String downLoadUrl, String name, boolean isImage, JSONObject params) {
        String path = null;
        String downloadPath = getDownloadPath();
        if(TextUtils.isEmpty(downloadPath)) {
            path = PreferanceUtil.getDownloadPath()+File.separator +name;
        } else {
            path = downloadPath+File.separator +name;
        }
        DownloadRequest request = new DownloadRequest(downLoadUrl, name, path);
        request.setRequestCallback(resultCallback);
        request.setAllowByMobileNet(getIsAllowByMobileNet());
        request.setAllowByMobileNet(true);
        request.putExtra(DownloadConstants.IS_IMAGE, "" + isImage);
        // Stores the resolved path as an extra, so it travels with the request alongside the
        // constructor argument.
        request.putExtra("downloadpath", path);
        request.putExtra("show_file_dialog", params.optString("show_file_dialog"));
        request.putExtra("packname", params.optString("packname"));
        request.putExtra("name", params.optString("name"));
        request.putExtra("downloadId", params.optString("downloadId"));
        request.putExtra("iconurl", params.optString("iconurl"));
        DownloadMgr.getInstance().enqueue(request);
        return path;
    }

    /**
     * Returns false only when getNetWorkState reports 1, true for any other value.
     */
    private boolean getIsAllowByMobileNet() {
        boolean allowByMobileNet = true;
        if(NetWorkUtils.getInstance().getNetWorkState(SpaceApp.getInstance()) == 1) {
            allowByMobileNet = false;
        }
        return allowByMobileNet;
    }
    
    /**
     * Prefers the "download_path" preference; when it is empty or missing, falls back to
     * PreferanceUtil.getDownloadPath.
     */
    public String getDownloadPath() {
        String path = PreferanceUtil.getString("download_path");
        if(TextUtils.isEmpty(path)) {
            path = PreferanceUtil.getDownloadPath();
        }
        return path;
    }
    
    /**
     * On success the task is deleted from DownloadMgr by its id; on failure nothing is done.
     */
    private void showResultToast(boolean isSuccess, DownloadInfo info) {
        int msgId = R.string.dialog_download_toast;
        if (isSuccess) {
            msgId = R.string.toast_task_exists;
            DownloadMgr.getInstance().deleteTask(info.getDownId());
        } 
    }
}
