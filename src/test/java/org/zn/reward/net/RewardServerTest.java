package org.zn.reward.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.utils.PreferanceUtil;

import server.ApiServer;
import server.Wait;

@RunWith(RobolectricTestRunner.class)
public class RewardServerTest {
    private final NetInterfaceManager_reward nim = NetInterfaceManager_reward.getInstance();

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Keeps every delivery and returns the first, which Wait.until lets the main looper deliver.
     */
    private static <T> T call(Consumer<Response.Listener<T>> request) throws Exception {
        List<T> got = new ArrayList<>();
        request.accept(got::add);
        Wait.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void noticesAreStoredAndKeepTheirReadFlag() throws Exception {
        List<NoticeBean> rows = call(l -> nim.requestNotice(l, null));
        assertEquals(2, rows.size());
        rows = NoticeBeanDBManager.getInstance().selectByFilter(null);
        // Notice 102 is stored first.
        assertEquals("102", rows.get(0).getId());
        rows.get(0).setRead(1); // as NoticeActivity does when a notice is opened
        NoticeBeanDBManager.getInstance().update(rows.get(0));
        PreferanceUtil.saveNoRecoveryLong("timestamp_notice_reward", 0); // the list is sent again
        // The explicit type argument is needed because the discarded result gives the lambda no
        // target type for T.
        RewardServerTest.<List<NoticeBean>>call(l -> nim.requestNotice(l, null));
        rows = NoticeBeanDBManager.getInstance().selectByFilter(null);
        assertEquals(2, rows.size());
        // Storing the list again keeps the read flag of the notice already in the table.
        assertEquals(1, rows.get(0).isRead());
        assertEquals(0, rows.get(1).isRead());
    }
}
