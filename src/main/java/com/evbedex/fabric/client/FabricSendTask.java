package com.evbedex.fabric.client;

import com.evbedex.analysissdk.TransactionResultListener;
import com.evbedex.fabric.entity.FabricDetail;

import org.hyperledger.fabric.sdk.Channel;
import org.hyperledger.fabric.sdk.LogUtils;

/**
 * Writes data to the channel's chaincode and reports the outcome to the listener once the
 * transaction is committed or has failed.
 */
public class FabricSendTask {
    private static final String TAG = "FabricSendTask";
    /**
     * Kept so close() can shut the channel down while the asynchronous send may still be pending.
     */
    private Channel channel;

    public void send(FabricDetail detail, String data, TransactionResultListener listener) {
        try {
            channel = FabricTransactionClient.openChannel(detail);
            channel.sendTransaction(FabricTransactionClient.propose(channel, detail, data)).whenComplete((event, e) -> {
                if (e != null) {
                    LogUtils.e(TAG, "send failed: " + e);
                }
                // e is checked first because event is null when the future fails; the listener
                // hears false on an error or an invalid commit.
                listener.sendTransactionResult(e == null && event.isValid());
            });
        } catch (Exception e) {
            // Setup or endorsement failures land here, and the listener still hears exactly once.
            LogUtils.e(TAG, "send failed", e);
            listener.sendTransactionResult(false);
        }
    }

    public void close() {
        if (channel != null) {
            channel.shutdown(true);
        }
    }
}
