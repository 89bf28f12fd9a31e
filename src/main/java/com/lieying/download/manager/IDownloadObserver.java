package com.lieying.download.manager;

import com.lieying.download.core.DownloadInfo;

import java.util.List;

/** Told on the main thread; every list holds at least one task. */
public interface IDownloadObserver {
    void onStatusChange(List<DownloadInfo> list);

    void onProgressChange(List<DownloadInfo> list);

    void onDelete(List<DownloadInfo> list);
}
