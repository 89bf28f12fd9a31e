package com.lieying.download.manager;

import com.lieying.download.core.DownloadInfo;

public class DownloadRequest {
    /** success is true when a task for the same local path already exists (info is that task). */
    public interface ResultCallback {
        void onResult(boolean success, DownloadInfo info);
    }

    /**
     * The constructor and every setter write into this one task description.
     */
    final DownloadInfo info = new DownloadInfo();
    /**
     * Null until setRequestCallback is called.
     */
    ResultCallback callback;

    public DownloadRequest(String url, String title, String localPath) {
        info.url = url;
        info.title = title;
        info.path = localPath;
    }

    public void setRequestCallback(ResultCallback callback) { this.callback = callback; }

    public void setAllowByMobileNet(boolean allow) { info.mobile = allow; }

    public void putExtra(String key, String value) { info.extras.put(key, value); }
}
