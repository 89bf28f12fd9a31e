package com.evbedex.fabric.client;

import com.evbedex.fabric.entity.ChainInfo;
import com.evbedex.fabric.entity.FabricDetail;
import com.evbedex.fabric.entity.NodeInfo;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.hyperledger.fabric.sdk.ChaincodeID;
import org.hyperledger.fabric.sdk.Channel;
import org.hyperledger.fabric.sdk.HFClient;
import org.hyperledger.fabric.sdk.LogUtils;
import org.hyperledger.fabric.sdk.ProposalResponse;
import org.hyperledger.fabric.sdk.TransactionProposalRequest;
import org.hyperledger.fabric.sdk.exception.ProposalException;
import org.hyperledger.fabric.sdk.security.CryptoSuite;

/**
 * Writes data to a channel's chaincode with the stored user, peers and orderers, and waits for
 * the result.
 */
public class FabricTransactionClient {
    private static final String TAG = "FabricTransactionClient";
    /**
     * Built once, so it holds a snapshot of the tables; config stored later is not seen by send().
     */
    private final FabricQueryClient queryClient = new FabricQueryClient();

    static {
        // No telemetry collector here: keeps fabric-sdk's Config from starting OTLP exporters.
        System.setProperty("otel.sdk.disabled", "true");
    }

    public boolean send(String channelName, String data) {
        Channel channel = null;
        try {
            // An unknown channel gives a null detail; the NullPointerException in openChannel is
            // caught and send returns false.
            FabricDetail detail = queryClient.getDetail(channelName);
            channel = openChannel(detail);
            // Waits at most 60 seconds for the commit; a timeout throws and counts as a failure.
            return channel.sendTransaction(propose(channel, detail, data)).get(60, TimeUnit.SECONDS).isValid();
        } catch (Exception e) {
            LogUtils.e(TAG, "send failed", e);
            return false;
        } finally {
            if (channel != null) {
                // A forced shutdown on every path, including a timeout, so no channel stays open.
                channel.shutdown(true);
            }
        }
    }

    static Channel openChannel(FabricDetail detail) throws Exception {
        HFClient client = HFClient.createNewInstance();
        client.setCryptoSuite(CryptoSuite.Factory.getCryptoSuite());
        client.setUserContext(detail.getUserInfo());
        Channel channel = client.newChannel(detail.getSingleChannel().getChannelName());
        NodeInfo node = detail.getNodeInfo();
        for (Map.Entry<String, String> peer : node.getPeerLocations().entrySet()) {
            channel.addPeer(client.newPeer(peer.getKey(), peer.getValue()));
        }
        for (Map.Entry<String, String> orderer : node.getOrderLocations().entrySet()) {
            channel.addOrderer(client.newOrderer(orderer.getKey(), orderer.getValue()));
        }
        // initialize() must come after the peers and orderers are added.
        return channel.initialize();
    }

    /** Endorsement of the "invoke" call with data as its argument; every peer must endorse it. */
    static Collection<ProposalResponse> propose(Channel channel, FabricDetail detail, String data) throws Exception {
        ChainInfo chainInfo = detail.getSingleChannel().getChainInfo();
        TransactionProposalRequest request = TransactionProposalRequest.newInstance(detail.getUserInfo());
        request.setChaincodeID(ChaincodeID.newBuilder().setName(chainInfo.getChainCodeName())
                .setVersion(chainInfo.getChainCodeVersion()).setPath(chainInfo.getChainCodePath()).build());
        request.setFcn("invoke");
        request.setArgs(data);
        Collection<ProposalResponse> responses = channel.sendTransactionProposal(request);
        // Any peer's non-SUCCESS response aborts the send before anything goes to the orderer.
        for (ProposalResponse response : responses) {
            if (response.getStatus() != ProposalResponse.Status.SUCCESS) {
                throw new ProposalException(response.getMessage());
            }
        }
        return responses;
    }
}
