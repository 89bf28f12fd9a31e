package com.lieying.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.DownloadRequest;
import com.lieying.download.manager.IDownloadObserver;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadMgrTest {
    /**
     * Bytes the /slow handler sends before it blocks. The data is 2*40000+123 = 80123 bytes, so a
     * resume from 40000 fetches 40123.
     */
    static final int HALF = 40000;
    final byte[] data = new byte[2 * HALF + 123];
    /**
     * Copy-on-write lists, because observer callbacks and server threads append while the test
     * thread reads.
     */
    final List<String> told = new CopyOnWriteArrayList<>(), ranges = new CopyOnWriteArrayList<>();
    /**
     * Holds /slow after its first half until the test has paused. tearDown opens it so no handler
     * thread stays blocked.
     */
    final CountDownLatch gate = new CountDownLatch(1);
    final DownloadMgr mgr = DownloadMgr.getInstance();
    Application app;
    HttpServer server;

    final IDownloadObserver observer = new IDownloadObserver() {
        public void onStatusChange(List<DownloadInfo> l) {
            for (DownloadInfo d : l) {
                told.add(d.getDownId() + ":" + d.getStatus());
            }
        }

        public void onProgressChange(List<DownloadInfo> l) {
        }

        public void onDelete(List<DownloadInfo> l) {
            for (DownloadInfo d : l) {
                told.add(d.getDownId() + ":deleted");
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same bytes every run; they are compared byte for byte with the
        // written file.
        new Random(5).nextBytes(data);
        // Port 0 takes any free port; enqueue reads the real one from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Logs every request's Range header, as "null" when absent, so a test can check how
            // many requests came and from which offset.
            ranges.add(String.valueOf(range));
            if (ex.getRequestURI().getPath().equals("/missing")) {
                // This path answers 404 with no body (length -1).
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // Strips non-digits to get the start offset: "bytes=40000-" gives 40000. This holds
            // only for an open-ended range.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // 206 and the remaining length for a ranged request, 200 and the full length
            // otherwise.
            ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
            try (OutputStream o = ex.getResponseBody()) {
                // Only a fresh /slow request stalls; the resumed request carries a Range and goes
                // straight through.
                if (range == null && ex.getRequestURI().getPath().equals("/slow")) {
                    o.write(data, 0, HALF);
                    o.flush();
                    // Waits at most 10 s, then writes the rest from HALF. A write to a client that
                    // has left throws and is swallowed below.
                    gate.await(10, TimeUnit.SECONDS);
                    from = HALF;
                }
                o.write(data, from, data.length - from);
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        mgr.init(app);
        mgr.registerObserver(observer);
    }

    @After
    public void tearDown() {
        mgr.unregisterObserver(observer);
        gate.countDown();
        server.stop(0);
    }

    DownloadInfo enqueue(String name) {
        DownloadInfo[] out = new DownloadInfo[1];
        DownloadRequest r = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, name,
                new File(app.getCacheDir(), name + ".apk").getPath());
        // out[0] is read as soon as enqueue returns, so the info is there only if the callback ran
        // inside enqueue.
        r.setRequestCallback((exists, info) -> out[0] = info);
        mgr.enqueue(r);
        return out[0];
    }

    void await(DownloadInfo d, String seen) throws Exception {
        // Up to 400 rounds: 100 ms of looper time for posted notifications, plus 10 ms of real
        // sleep so worker threads move.
        for (int i = 0; i < 400 && !told.contains(d.getDownId() + ":" + seen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The message lists every notification seen, so a timeout shows what did arrive.
        assertTrue(told.toString(), told.contains(d.getDownId() + ":" + seen));
    }

    @Test
    public void downloadEndsSuccessfulWithServedBytes() throws Exception {
        DownloadInfo d = enqueue("ok");
        await(d, "8");
        assertArrayEquals(data, Files.readAllBytes(new File(d.getLocalPath()).toPath()));
        assertEquals(data.length, d.getTotal());
        assertFalse(mgr.getUncompletedList().contains(d));
    }

    @Test
    public void pausedTaskResumesToTheEnd() throws Exception {
        DownloadInfo d = enqueue("slow");
        // Polls up to 5 s until the first half has arrived, so the pause lands while the server is
        // stalled.
        for (int i = 0; i < 500 && d.getProgress() < HALF; i++) {
            Thread.sleep(10);
        }
        // The pause comes before the gate opens, so the task stops at HALF bytes and resumes from
        // there.
        mgr.pauseTask(d.getDownId(), 20001);
        gate.countDown();
        await(d, "4");
        assertEquals(20001, d.getReason());
        mgr.startTask(d.getDownId());
        await(d, "8");
        assertArrayEquals(data, Files.readAllBytes(new File(d.getLocalPath()).toPath()));
        // Exactly two requests: the first without Range, the resume from byte HALF.
        assertEquals("[null, bytes=" + HALF + "-]", ranges.toString());
    }

    @Test
    public void deleteWithFileRemovesIt() throws Exception {
        DownloadInfo d = enqueue("gone");
        await(d, "8");
        mgr.deleteTask(d.getDownId(), true);
        await(d, "deleted");
        assertFalse(new File(d.getLocalPath()).exists());
    }

    @Test
    public void missingFileOnServerFails() throws Exception {
        await(enqueue("missing"), "16");
    }
}
