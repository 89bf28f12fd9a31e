package org.zn.reward.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import com.evbedex.analysissdk.model.MessageHelper;
import com.evbedex.analysissdk.model.OnlineSettings;
import com.evbedex.fabric.client.FabricQueryClient;
import com.evbedex.fabric.entity.FabricDetail;

import configserver.ConfigServer;

import fabricnet.FabricNetwork;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
// the JDK's HttpsServer fails its handshakes beside Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Statistics_SDKTest {

    @Test
    public void registersKeepsEventsWhileTheChainIsDownSendsThemOnRetryAndRegistersAgainOnNewVersion() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/config-server.json")), StandardCharsets.UTF_8);
        // A temporary copy, so the test can rewrite the version without touching the file in
        // stubs.
        File data = File.createTempFile("config-server", ".json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ConfigServer server = ConfigServer.start(443, data);
        try {
            Context app = RuntimeEnvironment.getApplication();
            // a device has an ANDROID_ID, Robolectric none
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d2c0ffee42");
            // The open id "0" comes back as the event's userId below.
            Statistics_SDK.init(app, "0");
            Statistics_SDK.statisticsDownload("com.example.game");

            // Version 1 comes from the copied config file.
            await(() -> "1".equals(OnlineSettings.getInstance().getInitVersion()));
            FabricDetail detail = new FabricQueryClient().getDefaultDetail();
            assertEquals("eventchannel", detail.getSingleChannel().getChannelName());
            assertEquals("grpc://127.0.0.1:7051", detail.getNodeInfo().getPeerLocations().get("peer0.org1.chain.example"));
            assertNotNull(detail.getUserInfo().getEnrollment().getKey());

            // no peer listens: the send fails and the event stays queued
            await(() -> !ShadowLog.getLogsForTag("FabricLib/FabricSendTask").isEmpty());
            Pair<List<String>, Pair<String, JSONArray>> queued = MessageHelper.queryMessages(20, "0", "300");
            assertEquals("eventchannel", queued.second.first);
            assertEquals(1, queued.second.second.length());
            // the open id and package land as the event's user and package
            assertTrue(queued.second.second.getString(0).startsWith("{\"userId\":\"0\",\"pkgName\":\"com.example.game\",\"eventId\":\"10\""));

            // Kept to compare with what reaches the chain.
            String event = queued.second.second.getString(0);

            // the chain is up: the retry (at most three times the 60 s delay later) sends the event
            FabricNetwork network = FabricNetwork.start(7051, 7050);
            try {
                // 181 s is three 60 s delays plus one second.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(181));
                // Null once the queue holds nothing.
                await(() -> MessageHelper.queryMessages(20, "0", "300") == null);
                List<String> calls = network.transactions("eventchannel");
                assertEquals(1, calls.size());
                assertTrue(calls.get(0).startsWith("eventcc invoke "));
                JSONObject sent = new JSONObject(calls.get(0).substring("eventcc invoke ".length()));
                assertEquals(event, sent.getJSONArray("events").getString(0));

                // a new config version registers again, and its sendType 1 sends through the channel path
                Files.write(data.toPath(), json.replace("\"version\": \"1\"", "\"version\": \"2\"")
                        .replace("\"sendType\": 0", "\"sendType\": 1").getBytes(StandardCharsets.UTF_8));
                Statistics_SDK.init(app, "0");
                await(() -> "2".equals(OnlineSettings.getInstance().getInitVersion()));
                assertEquals(1, OnlineSettings.getInstance().getTransactionUploadType());
                Statistics_SDK.statisticsOpen("com.example.game");
                // One 60 s delay plus a second.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
                await(() -> network.transactions("eventchannel").size() == 2);
                await(() -> MessageHelper.queryMessages(20, "0", "300") == null);
                // The quotes are escaped because the event travels as a JSON string inside the
                // transaction. An open is event 12, where the download was 10.
                assertTrue(network.transactions("eventchannel").get(1).contains("\\\"eventId\\\":\\\"12\\\""));
            } finally {
                // Stopped in finally so the ports are free even when an assertion fails.
                network.stop();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Up to 300 rounds, each 100 ms of real sleep and 100 ms of Robolectric clock. The condition
     * is checked once more at the end.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(100);
            // the uploader's delayed messages follow Robolectric's clock
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
