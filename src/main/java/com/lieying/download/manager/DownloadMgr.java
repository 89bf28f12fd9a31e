package com.lieying.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lieying.download.core.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads over HTTP to each task's local path, at most Setting's number at once; resumes with a
 * Range request. Tasks are kept in files/downloads.dat. Observers are told on the main thread.
 */
public class DownloadMgr {
    public static class Setting {
        /**
         * max caps running workers; space is the least gap in ms between observer callbacks.
         */
        static int max = 3, space = 500;

        public static void setMaxDownloadTask(int n) { max = n; }

        public static void setObserverSpaceTime(int ms) { space = ms; }
    }

    private static final DownloadMgr sInstance = new DownloadMgr();
    private final List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
    private final Map<DownloadInfo, Worker> workers = new HashMap<DownloadInfo, Worker>();
    private final List<IDownloadObserver> observers = new CopyOnWriteArrayList<IDownloadObserver>();
    /**
     * st, pr and del collect tasks with status, progress and delete changes until the next flush;
     * as sets they report a task once per flush.
     */
    private final Set<DownloadInfo> st = new LinkedHashSet<DownloadInfo>(), pr = new LinkedHashSet<DownloadInfo>(),
            del = new LinkedHashSet<DownloadInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context ctx;
    private boolean loaded, posted;
    private long last;

    public static DownloadMgr getInstance() { return sInstance; }

    /** Loads the kept tasks; ones that were running go back to pending and start again. */
    @SuppressWarnings("unchecked")
    public synchronized void init(Context context) {
        ctx = context.getApplicationContext();
        // ctx is replaced on every call, but tasks are loaded only once.
        if (loaded) {
            return;
        }
        loaded = true;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(store()))) {
            tasks.addAll((List<DownloadInfo>) in.readObject());
        } catch (Exception e) {
            // nothing kept yet
        }
        for (DownloadInfo d : tasks) {
            // A task that was running when the process ended has no worker now; as pending it
            // starts again and resumes from its file length.
            if (d.status == 2) {
                d.status = 1;
            }
        }
        // Every connectivity change reruns schedule, which starts waiting tasks or marks them with
        // reason 2.
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) { schedule(); }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        schedule();
    }

    public void registerObserver(IDownloadObserver o) {
        if (!observers.contains(o)) {
            observers.add(o);
        }
    }

    public void unregisterObserver(IDownloadObserver o) { observers.remove(o); }

    /** Adds the task unless one for the same local path exists; the request's callback hears which. */
    public void enqueue(DownloadRequest r) {
        DownloadInfo d = r.info, old = null;
        synchronized (this) {
            // Ids start at the current time and exceed every existing id, so they stay unique even
            // within one millisecond.
            long id = System.currentTimeMillis();
            for (DownloadInfo t : tasks) {
                if (t.path.equals(d.path)) {
                    old = t;
                }
                id = Math.max(id, t.id + 1);
            }
            if (old == null) {
                d.id = id;
                tasks.add(d);
                tell(st, d);
                schedule();
            }
        }
        // The callback runs outside the lock, so it can call back into the manager.
        if (r.callback != null) {
            // true with the existing task when the path was taken, else false with the new one.
            r.callback.onResult(old != null, old != null ? old : d);
        }
    }

    public synchronized List<DownloadInfo> getUncompletedList() {
        List<DownloadInfo> l = new ArrayList<DownloadInfo>();
        for (DownloadInfo d : tasks) {
            if (d.status != 8) {
                l.add(d);
            }
        }
        return l;
    }

    public synchronized void pauseTask(long id, int reason) {
        DownloadInfo d = find(id);
        // Only pending, running or paused tasks (status 1, 2 or 4) can be paused.
        if (d == null || d.status > 4) {
            return;
        }
        stop(d);
        d.status = 4;
        d.reason = reason;
        tell(st, d);
        schedule();
    }

    public synchronized void startTask(long id) {
        DownloadInfo d = find(id);
        // Only paused or failed tasks restart.
        if (d == null || d.status != 4 && d.status != 16) {
            return;
        }
        d.status = 1;
        d.reason = 0;
        tell(st, d);
        schedule();
    }

    /** Starts the task again from the first byte. */
    public synchronized void reDownload(long id) {
        DownloadInfo d = find(id);
        if (d == null) {
            return;
        }
        stop(d);
        // The file is removed and progress reset to 0, so the worker sends no Range header and
        // writes from the first byte.
        new File(d.path).delete();
        d.progress = d.total = 0;
        d.status = 1;
        d.reason = 0;
        tell(st, d);
        schedule();
    }

    public void deleteTask(long id) { deleteTask(id, false); }

    public synchronized void deleteTask(long id, boolean deleteFile) {
        DownloadInfo d = find(id);
        if (d == null) {
            return;
        }
        stop(d);
        tasks.remove(d);
        if (deleteFile) {
            new File(d.path).delete();
        }
        st.remove(d);
        pr.remove(d);
        tell(del, d);
        schedule();
    }

    private DownloadInfo find(long id) {
        for (DownloadInfo d : tasks) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    private void stop(DownloadInfo d) {
        Worker w = workers.remove(d);
        if (w != null) {
            // Set under the task's lock, so a worker finishes its current chunk and then sees
            // stopped before writing more.
            synchronized (d) { w.stopped = true; }
        }
        d.speed = 0;
    }

    private File store() { return new File(ctx.getFilesDir(), "downloads.dat"); }

    /** Starts pending tasks while slots are free; without a usable network they wait with reason 2. */
    private synchronized void schedule() {
        // Without init, ctx is null: tasks start with no network check and nothing is written to
        // disk.
        NetworkInfo n = ctx == null ? null
                : ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        for (DownloadInfo d : tasks) {
            // workers.size() counts running tasks; once it reaches max, the rest stay pending.
            if (d.status != 1 || workers.size() >= Setting.max) {
                continue;
            }
            // A mobile-only connection holds back tasks whose mobile flag is false.
            if (ctx != null && (n == null || !n.isConnected() || !d.mobile && n.getType() == ConnectivityManager.TYPE_MOBILE)) {
                // Observers hear only when a task first starts waiting, not on every pass.
                if (d.reason != 2) {
                    tell(st, d);
                }
                d.reason = 2;
                continue;
            }
            d.status = 2;
            d.reason = 0;
            tell(st, d);
            Worker w = new Worker(d);
            workers.put(d, w);
            new Thread(w, "download-" + d.id).start();
        }
        if (ctx == null) {
            return;
        }
        // Written on every schedule call, which follows every change, so the file tracks the list.
        try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(store()))) {
            o.writeObject(new ArrayList<DownloadInfo>(tasks));
        } catch (IOException e) {
            android.util.Log.w("DownloadMgr", e);
        }
    }

    private synchronized void end(Worker w, int status, int reason) {
        DownloadInfo d = w.d;
        // A worker that was stopped or replaced is ignored, so its late result can't overwrite the
        // newer state.
        if (workers.get(d) != w) {
            return;
        }
        workers.remove(d);
        d.status = status;
        d.reason = reason;
        d.speed = 0;
        if (status == 8) {
            // On success, total becomes the bytes actually received, replacing -1 when the length
            // was unknown.
            d.total = d.progress;
        }
        tell(st, d);
        schedule();
    }

    private synchronized void tell(Set<DownloadInfo> set, DownloadInfo d) {
        set.add(d);
        if (posted) {
            return;
        }
        posted = true;
        // At most one flush is pending, run no sooner than space ms after the last one: last 1000,
        // space 500 and now 1200 give a 300 ms delay.
        handler.postDelayed(flush, Math.max(0, last + Setting.space - SystemClock.uptimeMillis()));
    }

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            List<DownloadInfo> s, p, x;
            // Copies and clears under the lock, then calls observers outside it, so they can call
            // into the manager.
            synchronized (DownloadMgr.this) {
                s = new ArrayList<DownloadInfo>(st);
                p = new ArrayList<DownloadInfo>(pr);
                x = new ArrayList<DownloadInfo>(del);
                st.clear();
                pr.clear();
                del.clear();
                posted = false;
                last = SystemClock.uptimeMillis();
            }
            for (IDownloadObserver o : observers) {
                if (!s.isEmpty()) {
                    o.onStatusChange(s);
                }
                if (!p.isEmpty()) {
                    o.onProgressChange(p);
                }
                if (!x.isEmpty()) {
                    o.onDelete(x);
                }
            }
        }
    };

    private class Worker implements Runnable {
        final DownloadInfo d;
        volatile boolean stopped;

        Worker(DownloadInfo d) { this.d = d; }

        @Override
        public void run() {
            HttpURLConnection c = null;
            int reason = 0;
            try {
                File f = new File(d.path).getAbsoluteFile();
                f.getParentFile().mkdirs();
                long have;
                // Resumes only when progress was recorded and the file exists; reDownload resets
                // both.
                synchronized (d) { have = d.progress > 0 && f.exists() ? f.length() : 0; }
                c = (HttpURLConnection) new URL(d.url).openConnection();
                c.setConnectTimeout(20000);
                c.setReadTimeout(30000);
                if (have > 0) {
                    c.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = c.getResponseCode();
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code);
                }
                if (code == 200) {
                    // A 200 means the server ignored the Range header and sends the whole file, so
                    // writing starts over.
                    have = 0;
                }
                // -1 when the length is unknown; the space check is then skipped.
                long len = c.getContentLength();
                if (len > 0 && f.getParentFile().getUsableSpace() < len) {
                    // 1005 is the reason for lack of room; other failures end with reason 0.
                    reason = 1005;
                    throw new IOException("no room");
                }
                synchronized (d) {
                    // Checked under the task's lock, so stop() can't fall between this check and
                    // setting progress.
                    if (stopped) {
                        return;
                    }
                    // Example: resuming at 1000 bytes with 4000 remaining gives a total of 5000.
                    d.total = len < 0 ? -1 : have + len;
                    d.progress = have;
                }
                // Appends when resuming, truncates otherwise.
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(f, have > 0)) {
                    byte[] b = new byte[16384];
                    long t0 = System.nanoTime(), p0 = have;
                    for (int n; (n = in.read(b)) > 0; ) {
                        synchronized (d) {
                            if (stopped) {
                                return;
                            }
                            // The write and the progress update share the lock, so a stop never
                            // lands between them.
                            out.write(b, 0, n);
                            d.progress += n;
                        }
                        long dt = System.nanoTime() - t0;
                        if (dt > 1000000000L) {
                            // Bytes per second over the last interval of at least one second:
                            // 2,000,000 bytes in 2 s gives 1,000,000.
                            d.speed = (int) ((d.progress - p0) * 1000000000L / dt);
                            t0 += dt;
                            p0 = d.progress;
                        }
                        // tell needs the manager's lock; stopped is checked again so a stopped or
                        // deleted task isn't reported.
                        synchronized (DownloadMgr.this) {
                            if (!stopped) {
                                tell(pr, d);
                            }
                        }
                    }
                }
                // A stream that ends before the declared size is a failure; the partial file stays
                // for a later resume.
                if (d.total > 0 && d.progress < d.total) {
                    throw new IOException("cut short");
                }
                end(this, 8, 0);
            } catch (Exception e) {
                // Timeouts and HTTP errors also end here; end ignores the result if this worker
                // was stopped.
                end(this, 16, reason);
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }
    }
}
