package org.zn.reward.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jz.virtual.utils.BeanUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zn.reward.R;
import org.zn.reward.activity.UcenterRegisterActivity;
import org.zn.reward.bean.CashBean;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.bean.WithdrawCashBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.utils.PreferanceUtil;
import org.zn.reward.utils.UserUtil;

import server.ApiServer;
import server.Wait;

@RunWith(RobolectricTestRunner.class)
public class RewardServerTest {
    private final NetInterfaceManager_reward nim = NetInterfaceManager_reward.getInstance();

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    private static <T> T call(Consumer<Response.Listener<T>> request) throws Exception {
        List<T> got = new ArrayList<>();
        request.accept(got::add);
        Wait.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void smsSignInThenScoreAndWithdrawals() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            RewardServerTest.<String>call(l -> nim.requestSendSMS(l, null, "13800138000"));
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("SMS to 13800138000: (\\d+)").matcher(console.toString());
        assertTrue(sms.find());
        Activity screen = Robolectric.buildActivity(UcenterRegisterActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.account_edittext)).setText("13800138000");
        ((TextView) screen.findViewById(R.id.identifying_et)).setText(sms.group(1));
        screen.findViewById(R.id.register).performClick();
        Wait.until(UserUtil.getInstance()::isLogin);
        UcenterBean user = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
        assertEquals("13800138000", user.getPhone());
        String id = user.getOpenId(), token = user.getAccessToken();

        ScoreBean score = call(l -> nim.requestScore(l, null, id, token));
        assertEquals(0, score.getCode());
        assertEquals(1.0, score.getGold(), 0);
        assertEquals(0.0, score.getScore(), 0);

        WithdrawCashBean refused = call(l -> nim.postCashPay(l, null, id, token, "pay@example.com", 30));
        assertNotEquals("true", refused.getData());
        WithdrawCashBean paid = call(l -> nim.postCashPay(l, null, id, token, "pay@example.com", 1));
        assertEquals("true", paid.getData());
        List<CashBean> page = call(l -> nim.postCashPayDetail(l, null, id, token, 1));
        assertEquals(1, page.size());
        assertEquals(1.0, page.get(0).getGold(), 0);
    }

    @Test
    public void noticesAreStoredAndKeepTheirReadFlag() throws Exception {
        List<NoticeBean> rows = call(l -> nim.requestNotice(l, null));
        assertEquals(2, rows.size());
        rows = NoticeBeanDBManager.getInstance().selectByFilter(null);
        assertEquals("102", rows.get(0).getId());
        rows.get(0).setRead(1); // as NoticeActivity does when a notice is opened
        NoticeBeanDBManager.getInstance().update(rows.get(0));
        PreferanceUtil.saveNoRecoveryLong("timestamp_notice_reward", 0); // the list is sent again
        RewardServerTest.<List<NoticeBean>>call(l -> nim.requestNotice(l, null));
        rows = NoticeBeanDBManager.getInstance().selectByFilter(null);
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).isRead());
        assertEquals(0, rows.get(1).isRead());
    }

    @Test
    public void whiteListIsParsed() throws Exception {
        List<WhiteListBean> list = call(l -> nim.requestWhiteList(l, null));
        assertEquals(2, list.size());
        assertEquals("com.example.notes", list.get(0).getPackagename());
        assertEquals(3, list.get(0).getGrade());
    }
}
