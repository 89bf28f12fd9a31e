package com.lieying.download.core;

import java.io.Serializable;
import java.util.HashMap;

/** One download task. status: 1 pending, 2 running, 4 paused, 8 successful, 16 failed. */
public class DownloadInfo implements Serializable {
    /**
     * Fixed so tasks kept in downloads.dat still load after compatible changes; changing it makes
     * init() lose them.
     */
    private static final long serialVersionUID = 1L;
    public long id;
    public String url, title, path;
    /**
     * volatile because worker threads write these while other threads read them.
     */
    public volatile int status = 1, reason, speed;
    public volatile long progress, total;
    public boolean mobile = true;
    public HashMap<String, String> extras = new HashMap<String, String>();

    public long getDownId() { return id; }
    public String getTitle() { return title; }
    public String getLocalPath() { return path; }
    public int getStatus() { return status; }
    public int getReason() { return reason; }
    public long getProgress() { return progress; }
    public long getTotal() { return total; }
    public int getSpeedBPerS() { return speed; }
    public boolean isAllowMobileNet() { return mobile; }
    public String getStringExtra(String key) { return extras.get(key); }
}
