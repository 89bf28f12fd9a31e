/*
 * Runs the event pipeline on one handler thread plus one single-thread executor for uploads.
 * Message 65540 syncs the config and builds the Fabric clients; 65537 stores an event; 65539
 * checks the send policy and, if no send is pending, schedules 65538 one second later; 65538
 * passes the next batch to the executor. After each upload the batch rows are deleted on success,
 * and a 65539 is posted again with the configured delay, which is scaled by a random factor after
 * a failure. Sending therefore repeats until the queue is empty, at which point the connectivity
 * receiver is removed; enqueueEvent registers it again.
 */
package com.evbedex.analysissdk;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.evbedex.analysissdk.db.DatabaseOperations;
import com.evbedex.analysissdk.model.DeviceHelper;
import com.evbedex.analysissdk.model.MessageHelper;
import com.evbedex.analysissdk.model.MessageInfo;
import com.evbedex.analysissdk.model.OnlineSettings;
import com.evbedex.fabric.client.FabricQueryClient;
import com.evbedex.fabric.client.FabricSendTask;
import com.evbedex.fabric.client.FabricTransactionClient;
import com.evbedex.fabric.entity.FabricDetail;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.hyperledger.fabric.sdk.LogUtils;
import org.json.JSONArray;

/**
 * Senders message thread
 */
public class EventUploadThread extends HandlerThread implements Handler.Callback {

    /**
     * Set while an upload runs on the executor and read by the handler thread for 65538, so a
     * second upload is not started while one is in progress.
     */
    private static boolean busy = false;
    private final String threadName = "MessageHandlerThread";
    private Handler handler;
    private static EventUploadThread instance;
    private ConnectivityReceiver connectivityReceiver;
    private FabricQueryClient fabricQueryClient;
    private String channelName;
    private String userId;
    private FabricTransactionClient fabricTransactionClient;
    private ExecutorService executor;
    private DeviceHelper storage;
    private PolicyManager policyManager;
    private boolean enabled;

    /**
     * The thread has to be started before getLooper() can return its looper for the handler.
     */
    private EventUploadThread() {
        super("MessageHandlerThread");
        this.executor =  Executors.newSingleThreadExecutor();
        this.start();
        handler = new Handler(this.getLooper(), this);
    }

    protected static EventUploadThread getInstance() {
        synchronized (EventUploadThread.class) {
            if (instance == null) {
                instance = new EventUploadThread();
            }
        }
        return instance;
    }

    /**
     * Completion callback for the package path. It deletes the sent ids only on success, then
     * releases the task, clears busy and schedules the next policy check. With a delay of 1000 ms
     * and a getRandomDelay() result of 3, a failed batch is retried after 3000 ms.
     */
    private void onSendFinished(Pair<List<String>, MessageInfo> pair, FabricSendTask task, EventUploadThread thread, boolean isSuccess) {
        if (isSuccess) {
            markMessagesSent(pair.first);
        }

        pair.first.clear();
        task.close();

        busy = false;

        if (isSuccess) {
            thread.handler.sendEmptyMessageDelayed(65539, SdkContext.getInstance().getSettings().getDelay());
        } else {
            thread.handler.sendEmptyMessageDelayed(65539, SdkContext.getInstance().getSettings().getDelay() * SDKUtils.getRandomDelay());
        }
    }

    /**
     * Copies the given channel's org, name and chaincode info into a new fabric_channel row bound
     * to packageName, so that package's events can be sent on it.
     */
    private void saveChannelRecord(FabricDetail fabricDetail, String packageName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_orgName", fabricDetail.getSingleChannel().getOrgName());
        contentValues.put("channel_name", fabricDetail.getSingleChannel().getChannelName());
        contentValues.put("default_channel", 0);
        contentValues.put("package_name", packageName);
        contentValues.put("chainCodeName", fabricDetail.getSingleChannel().getChainInfo().getChainCodeName());
        contentValues.put("chainCodeVersion", fabricDetail.getSingleChannel().getChainInfo().getChainCodeVersion());
        contentValues.put("chainCodePath", fabricDetail.getSingleChannel().getChainInfo().getChainCodePath());
        DatabaseOperations.getInstance().insert("fabric_channel", contentValues);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast triggers a policy check, so pending events are sent once
            // a supported network returns.
            EventUploadThread.this.handler.sendEmptyMessage(65539);
        }
    }

    private void markMessagesSent(List<String> ids) {
        MessageHelper.deleteMessages(ids);
    }

    /**
     * Runs on the handler thread and blocks it during the network calls, so events posted as 65537
     * wait behind it. Because start2 posts 65540 before any event can arrive, fabricQueryClient
     * exists when saveMessage first runs. If the server version changed, the status is set to
     * unregistered before registering again, so a failed attempt is retried by the registration
     * branch on a later sync.
     */
    private void syncConfig() {
        OnlineSettings onlineSettings = SdkContext.getInstance().getSettings();
        ConfigFetcher configFetcher = new ConfigFetcher();
        if (!onlineSettings.getRegisterStatus()) {
            boolean result = configFetcher.registerUser();
            if (result) {
                onlineSettings.setRegisterStatus(true);
            }
        } else {
            boolean isUpload = configFetcher.fetchServiceInfo();
            if (isUpload) {
                onlineSettings.setRegisterStatus(false);
                boolean result = configFetcher.registerUser();
                if (result) {
                    onlineSettings.setRegisterStatus(true);
                }
            }
        }

        fabricQueryClient = new FabricQueryClient();
        fabricTransactionClient = new FabricTransactionClient();

        scheduleSend();
    }

    /**
     * Events for a package with a channel row are saved directly. An unknown package is first
     * bound to the default detail returned by getDefaultDetail. When neither exists, the event is
     * dropped without a log. Each saved event triggers a policy check.
     */
    private synchronized void saveMessage(Bundle bundle) {
        final String userId = bundle.getString("user_id ");
        // Remembers the latest user id, which 65538 later uses to select the batch.
        this.userId = userId;
        final String data = bundle.getString("event_data");
        final String packageName = bundle.getString("pkg_name ");
        FabricDetail rule = fabricQueryClient.getDefaultDetail();
        if (fabricQueryClient.containsPackage(packageName)) {
            long rowId = MessageHelper.saveEvent(packageName, userId, data);

            if (rowId <= 0) {
                LogUtils.e(threadName, "MSG_SAVE insertMsg fail");
            }
            handler.sendEmptyMessage(65539);
        } else {
            if (rule != null) {
                saveChannelRecord(rule, packageName);
                fabricQueryClient.refresh();

                long rowId = MessageHelper.saveEvent(packageName, userId, data);

                if (rowId <= 0) {
                    LogUtils.e(threadName, "MSG_SAVE insertMsg fail");
                }
                handler.sendEmptyMessage(65539);
            }
        }
    }

    /**
     * Reads the channel from DeviceHelper once and caches it after the first non-empty value.
     */
    private String getChannelName2() {
        if (TextUtils.isEmpty(channelName)) {
            channelName = storage.getChannel();
        }
        return channelName;
    }

    private void uploadViaChannelAsync(final String userId) {
        executor.execute(() -> sendChannelData(userId));
    }

    /**
     * Leaves when no channel is configured, when the policy says it is not time to send, or when a
     * send or check is already queued, so repeated triggers collapse into one 65538 that fires a
     * second later.
     */
    private void scheduleSend() {
        final String channelName2 = getChannelName2();
        if (TextUtils.isEmpty(channelName2)) {
            LogUtils.i(threadName, "channel is null you sure set in AndroidMifast.xml");
            return;
        }

        if (!policyManager.isSendTime()) {
            LogUtils.i(threadName, "----!isSendTime return ");
            return;
        }

        if (handler.hasMessages(65538) || handler.hasMessages(65539)) {
            LogUtils.i(threadName, "---haven MSG_GET_SEND MSG_SEND_DELAY return ");
            return;
        }

        handler.sendEmptyMessageDelayed(65538, 1000);
    }

    private void uploadViaPackageAsync(final String userId) {
        executor.execute(() -> sendPackageData(userId));
    }

    /**
     * The class lock and the null check make sure the receiver is registered only once.
     */
    private void registerNetworkReceiver() {
        synchronized (EventUploadThread.class) {
            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter _Inf = new IntentFilter();
                _Inf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                SdkContext.getInstance().getContext().registerReceiver(connectivityReceiver, _Inf);
            }
        }
    }

    /**
     * Runs on the executor. The send is asynchronous, so busy stays true until onSendFinished
     * runs. A null batch means nothing is pending for this user, so the network receiver is
     * dropped.
     */
    private void sendPackageData(final String userId) {
        this.busy = true;
        final EventUploadThread threadUtil = SdkContext.getInstance().getEventUploader();
        final FabricSendTask sendTask = new FabricSendTask();

        Pair<List<String>, MessageInfo> pair = threadUtil.queryPendingBatch(userId);

        if (pair == null) {
            LogUtils.i(threadName, "----pair is null return ");
            threadUtil.unregisterNetworkReceiver();
            busy = false;

            return;
        }

        MessageInfo messageInfo = pair.second;
        String channelName = messageInfo.getFabricChannel();
        FabricDetail fabricDetail = fabricQueryClient.getDetail(channelName);
        // With no detail for the channel, the batch is left pending and busy is cleared.
        if (fabricDetail == null) {
            LogUtils.e(threadName, "----fabricDetail is null return ");
            sendTask.close();
            busy = false;
            return;
        }
        // The payload is built with the chaincode version of the channel the batch belongs to.
        String data = messageInfo.toJsonString(userId,fabricDetail.getSingleChannel().getChainInfo().getChainCodeVersion());
        LogUtils.d("ZKChain", "----data:" + data);

        sendTask.send(fabricDetail, data, isSuccess -> {
            onSendFinished(pair, sendTask, threadUtil, isSuccess);
        });
    }

    private void unregisterNetworkReceiver() {
        if (connectivityReceiver != null){
            SdkContext.getInstance().getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Channel path: sends synchronously through the transaction client, then does the same
     * bookkeeping as onSendFinished, without a task to close. If no detail is found, the batch
     * stays pending and no new check is scheduled from here.
     */
    private void sendChannelData(final String userId) {
        this.busy = true;
        EventUploadThread threadUtil = SdkContext.getInstance().getEventUploader();

        Pair<List<String>, MessageInfo> pair = threadUtil.queryPendingBatch(userId);

        if (pair == null) {
            LogUtils.i(threadName, "----pair is null return ");
            threadUtil.unregisterNetworkReceiver();
            busy = false;

            return;
        }

        MessageInfo messageInfo = pair.second;
        String channelName = messageInfo.getFabricChannel();
        FabricDetail fabricDetail = fabricQueryClient.getDetail(channelName);
        if (fabricDetail == null) {
            LogUtils.e(threadName, "----fabricDetail is null return ");
            busy = false;
            return;
        }
        String data = messageInfo.toJsonString(userId,fabricDetail.getSingleChannel().getChainInfo().getChainCodeVersion());
        LogUtils.d(threadName, "----data:"+data);
        boolean isSuccess = fabricTransactionClient.send(channelName, data);

        if (isSuccess) {
            markMessagesSent(pair.first);
        }

        pair.first.clear();

        busy = false;

        if (isSuccess) {
            threadUtil.handler.sendEmptyMessageDelayed(65539, SdkContext.getInstance().getSettings().getDelay());
        } else {
            threadUtil.handler.sendEmptyMessageDelayed(65539, SdkContext.getInstance().getSettings().getDelay() * SDKUtils.getRandomDelay());
        }
    }

    /**
     * Posts the event to the handler thread and registers the receiver again, so sending resumes
     * after the queue was once drained.
     */
    public void enqueueEvent(Bundle data) {
        Message msg = handler.obtainMessage(65537);
        msg.setData(data);
        handler.sendMessage(msg);
        registerNetworkReceiver();
    }

    /**
     * Needs the global context to exist, since it reads storage and policy from it. It resets busy
     * and posts 65540 to sync the config before anything is sent.
     */
    public void start2(String userId) {
        storage = SdkContext.getInstance().getStorage();
        policyManager = SdkContext.getInstance().getPolicyManager();
        this.busy = false;
        this.userId = userId;
        handler.sendEmptyMessage(65540);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads up to the configured transaction count of pending messages for the user, with the
     * limit chosen by PolicyManager. It returns the message ids together with a MessageInfo
     * holding their JSON array and channel, or null when the query returns none. The database is
     * closed after the query.
     */
    public Pair<List<String>, MessageInfo> queryPendingBatch(String userId) {
        int count = OnlineSettings.getInstance().getTransactionCount();
        Pair<List<String>, Pair<String, JSONArray>> pair = MessageHelper.queryMessages(count, userId, policyManager.getSendLimit());
        DatabaseOperations.getInstance().close();

        if (pair != null) {
            MessageInfo tempMessageInfo = new MessageInfo();
            Pair<String, JSONArray> tempPair = pair.second;
            tempMessageInfo.setJsonEvent(tempPair.second);
            tempMessageInfo.setFabricChannel(tempPair.first);
            return new Pair<>(pair.first, tempMessageInfo);
        } else {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // send the pending events
            case 65538:
                if (!busy) {
                    int transactionType = OnlineSettings.getInstance().getTransactionUploadType();
                    if (transactionType == 0) {
                        uploadViaPackageAsync(userId);
                    } else {
                        uploadViaChannelAsync(userId);
                    }
                }
                break;
            // check the send policy and schedule a send
            case 65539:
                scheduleSend();
                break;
            // register or refresh the configuration
            case 65540:
                syncConfig();
                break;
            // store a reported event
            case 65537:
                saveMessage(msg.getData());
                break;
        }
        return false;
    }
}
