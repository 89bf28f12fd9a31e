package fabricnet;

import com.google.protobuf.ByteString;

import configserver.ConfigServer;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.hyperledger.fabric.protos.common.Common;
import org.hyperledger.fabric.protos.common.Configtx;
import org.hyperledger.fabric.protos.msp.Identities;
import org.hyperledger.fabric.protos.msp.MspConfigPackage;
import org.hyperledger.fabric.protos.orderer.Ab;
import org.hyperledger.fabric.protos.orderer.AtomicBroadcastGrpc;
import org.hyperledger.fabric.protos.peer.Chaincode;
import org.hyperledger.fabric.protos.peer.DeliverGrpc;
import org.hyperledger.fabric.protos.peer.EndorserGrpc;
import org.hyperledger.fabric.protos.peer.EventsPackage;
import org.hyperledger.fabric.protos.peer.ProposalPackage;
import org.hyperledger.fabric.protos.peer.ProposalResponsePackage;
import org.hyperledger.fabric.protos.peer.TransactionPackage;

/**
 * Stand-in for the event SDK's chain, a Fabric network of one peer and one orderer, as plain
 * gRPC (grpc://127.0.0.1) on the ports given to start(). It serves only what fabric-sdk-java
 * calls on FabricTransactionClient's path:
 * - the peer's Endorser answers the configuration chaincode's GetConfigBlock with the channel's
 *   block 0, whose one organisation holds the MSP Org1MSP with a CA made at start as its root
 *   certificate, and endorses every other proposal as Org1MSP, with a peer certificate from that
 *   CA; it runs no chaincode and checks no client signature or policy;
 * - the orderer's Broadcast makes each envelope the next block of that channel's ledger, in
 *   memory only, and prints the chaincode call that it holds;
 * - the peer's Deliver sends the channel's newest block at once, then each new block, every
 *   transaction in it marked valid, until the client cancels.
 */
public class FabricNetwork {
    private static final String MSP_ID = "Org1MSP";
    private final Server peer;
    private final Server orderer;
    private final ByteString caPem;
    private final PrivateKey peerKey;
    private final ByteString endorser;
    private final Map<String, List<Common.Block>> ledgers = new HashMap<>();
    private final Map<String, List<StreamObserver<EventsPackage.DeliverResponse>>> listeners = new HashMap<>();

    private FabricNetwork(int peerPort, int ordererPort) throws Exception {
        KeyPair ca = ConfigServer.newKey();
        X509Certificate caCert = certificate("ca.org1.chain.example", ca, "ca.org1.chain.example", ca.getPrivate(), true);
        caPem = ByteString.copyFromUtf8(ConfigServer.pem(caCert));
        KeyPair peerPair = ConfigServer.newKey();
        peerKey = peerPair.getPrivate();
        X509Certificate peerCert = certificate("peer0.org1.chain.example", peerPair, "ca.org1.chain.example", ca.getPrivate(), false);
        endorser = Identities.SerializedIdentity.newBuilder().setMspid(MSP_ID)
                .setIdBytes(ByteString.copyFromUtf8(ConfigServer.pem(peerCert))).build().toByteString();
        peer = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", peerPort))
                .addService(new Endorser()).addService(new Deliver()).build().start();
        orderer = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", ordererPort))
                .addService(new Broadcast()).build().start();
    }

    public static FabricNetwork start(int peerPort, int ordererPort) throws Exception {
        return new FabricNetwork(peerPort, ordererPort);
    }

    public void stop() {
        peer.shutdownNow();
        orderer.shutdownNow();
    }

    /** The chaincode calls ordered on the channel, one "chaincode function args..." line per block. */
    public synchronized List<String> transactions(String channel) throws Exception {
        List<String> calls = new ArrayList<>();
        List<Common.Block> ledger = ledger(channel);
        for (Common.Block block : ledger.subList(1, ledger.size())) {
            calls.add(describe(Common.Envelope.parseFrom(block.getData().getData(0))));
        }
        return calls;
    }

    private class Endorser extends EndorserGrpc.EndorserImplBase {
        @Override
        public void processProposal(ProposalPackage.SignedProposal signed, StreamObserver<ProposalResponsePackage.ProposalResponse> reply) {
            try {
                ProposalPackage.Proposal proposal = ProposalPackage.Proposal.parseFrom(signed.getProposalBytes());
                Chaincode.ChaincodeSpec spec = Chaincode.ChaincodeInvocationSpec.parseFrom(
                        ProposalPackage.ChaincodeProposalPayload.parseFrom(proposal.getPayload()).getInput()).getChaincodeSpec();
                List<ByteString> args = spec.getInput().getArgsList();
                ProposalResponsePackage.Response.Builder response = ProposalResponsePackage.Response.newBuilder().setStatus(200);
                if ("cscc".equals(spec.getChaincodeId().getName()) && args.size() > 1
                        && "GetConfigBlock".equals(args.get(0).toStringUtf8())) {
                    response.setPayload(configBlock(args.get(1).toStringUtf8()).toByteString());
                }
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(proposal.getHeader().toByteArray());
                sha.update(proposal.getPayload().toByteArray());
                // The action holds no read-write set, unlike a Fabric peer, which puts the
                // chaincode's simulated results here.
                ByteString payload = ProposalResponsePackage.ProposalResponsePayload.newBuilder()
                        .setProposalHash(ByteString.copyFrom(sha.digest()))
                        .setExtension(ProposalPackage.ChaincodeAction.newBuilder().setResponse(response)
                                .setChaincodeId(spec.getChaincodeId()).build().toByteString())
                        .build().toByteString();
                Signature signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(peerKey);
                signature.update(payload.concat(endorser).toByteArray());
                reply.onNext(ProposalResponsePackage.ProposalResponse.newBuilder().setResponse(response).setPayload(payload)
                        .setEndorsement(ProposalResponsePackage.Endorsement.newBuilder().setEndorser(endorser)
                                .setSignature(ByteString.copyFrom(signature.sign())))
                        .build());
                reply.onCompleted();
            } catch (Exception e) {
                reply.onError(e);
            }
        }
    }

    private class Broadcast extends AtomicBroadcastGrpc.AtomicBroadcastImplBase {
        @Override
        public StreamObserver<Common.Envelope> broadcast(StreamObserver<Ab.BroadcastResponse> reply) {
            return new StreamObserver<Common.Envelope>() {
                @Override
                public void onNext(Common.Envelope envelope) {
                    try {
                        String channel = channelOf(envelope);
                        String call = describe(envelope);
                        // Each envelope becomes its own block at once, with no signature or policy
                        // check, unlike a Fabric orderer, which checks envelopes and batches them.
                        long number = append(channel, envelope);
                        System.out.println("FabricNetwork: " + channel + " block " + number + ": " + call);
                        reply.onNext(Ab.BroadcastResponse.newBuilder().setStatus(Common.Status.SUCCESS).build());
                    } catch (Exception e) {
                        reply.onNext(Ab.BroadcastResponse.newBuilder().setStatus(Common.Status.BAD_REQUEST)
                                .setInfo(String.valueOf(e)).build());
                    }
                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onCompleted() {
                    reply.onCompleted();
                }
            };
        }
    }

    private class Deliver extends DeliverGrpc.DeliverImplBase {
        @Override
        public StreamObserver<Common.Envelope> deliver(StreamObserver<EventsPackage.DeliverResponse> reply) {
            return new StreamObserver<Common.Envelope>() {
                private String channel;

                @Override
                public void onNext(Common.Envelope seek) {
                    try {
                        // The seek's start and stop are ignored, so the stream begins at the
                        // newest block and never ends, unlike a Fabric peer, which follows the
                        // SeekInfo.
                        channel = channelOf(seek);
                        subscribe(channel, reply);
                    } catch (Exception e) {
                        reply.onError(e);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (channel != null) {
                        unsubscribe(channel, reply);
                    }
                }

                @Override
                public void onCompleted() {
                    // the SDK half-closes after its first block and keeps listening
                }
            };
        }
    }

    private synchronized List<Common.Block> ledger(String channel) throws Exception {
        List<Common.Block> ledger = ledgers.get(channel);
        // Any channel gets a ledger on first use, unlike a Fabric peer, which knows only the
        // channels it has joined.
        if (ledger == null) {
            ledger = new ArrayList<>();
            ledger.add(block(0, genesis(channel)));
            ledgers.put(channel, ledger);
        }
        return ledger;
    }

    private synchronized Common.Block configBlock(String channel) throws Exception {
        return ledger(channel).get(0);
    }

    private synchronized long append(String channel, Common.Envelope envelope) throws Exception {
        List<Common.Block> ledger = ledger(channel);
        Common.Block block = block(ledger.size(), envelope);
        ledger.add(block);
        List<StreamObserver<EventsPackage.DeliverResponse>> open = listeners.get(channel);
        if (open != null) {
            for (StreamObserver<EventsPackage.DeliverResponse> listener : new ArrayList<>(open)) {
                send(channel, listener, block);
            }
        }
        return block.getHeader().getNumber();
    }

    private synchronized void subscribe(String channel, StreamObserver<EventsPackage.DeliverResponse> listener) throws Exception {
        List<Common.Block> ledger = ledger(channel);
        listeners.computeIfAbsent(channel, k -> new ArrayList<>()).add(listener);
        send(channel, listener, ledger.get(ledger.size() - 1));
    }

    private synchronized void unsubscribe(String channel, StreamObserver<EventsPackage.DeliverResponse> listener) {
        List<StreamObserver<EventsPackage.DeliverResponse>> open = listeners.get(channel);
        if (open != null) {
            open.remove(listener);
        }
    }

    private void send(String channel, StreamObserver<EventsPackage.DeliverResponse> listener, Common.Block block) {
        try {
            if (((ServerCallStreamObserver<EventsPackage.DeliverResponse>) listener).isCancelled()) {
                unsubscribe(channel, listener);
            } else {
                listener.onNext(EventsPackage.DeliverResponse.newBuilder().setBlock(block).build());
            }
        } catch (RuntimeException e) {
            unsubscribe(channel, listener);
        }
    }

    /** One envelope per block; the transactions filter marks it valid (0). */
    private static Common.Block block(long number, Common.Envelope envelope) {
        Common.BlockMetadata.Builder metadata = Common.BlockMetadata.newBuilder();
        // The signatures entry stays empty, where a Fabric orderer signs each block.
        for (int i = 0; i <= Common.BlockMetadataIndex.COMMIT_HASH_VALUE; i++) {
            // No validation runs, unlike a Fabric peer, which writes each transaction's validation
            // code here.
            metadata.addMetadata(i == Common.BlockMetadataIndex.TRANSACTIONS_FILTER_VALUE
                    ? ByteString.copyFrom(new byte[]{0}) : ByteString.EMPTY);
        }
        // The header carries no previous or data hash, so blocks are not chained as in Fabric.
        return Common.Block.newBuilder()
                .setHeader(Common.BlockHeader.newBuilder().setNumber(number))
                .setData(Common.BlockData.newBuilder().addData(envelope.toByteString()))
                .setMetadata(metadata)
                .build();
    }

    /** The channel's config: one organisation, Org1, whose MSP has the CA as its root. */
    private Common.Envelope genesis(String channel) {
        // The config holds only the Application group, where a Fabric channel config also carries
        // the orderer group, policies and capabilities.
        MspConfigPackage.MSPConfig msp = MspConfigPackage.MSPConfig.newBuilder().setType(0)
                .setConfig(MspConfigPackage.FabricMSPConfig.newBuilder().setName(MSP_ID)
                        .addRootCerts(caPem).build().toByteString())
                .build();
        Configtx.ConfigGroup org = Configtx.ConfigGroup.newBuilder()
                .putValues("MSP", Configtx.ConfigValue.newBuilder().setValue(msp.toByteString()).build()).build();
        Configtx.ConfigGroup application = Configtx.ConfigGroup.newBuilder().putGroups("Org1", org).build();
        Configtx.ConfigEnvelope config = Configtx.ConfigEnvelope.newBuilder()
                .setConfig(Configtx.Config.newBuilder()
                        .setChannelGroup(Configtx.ConfigGroup.newBuilder().putGroups("Application", application)))
                .build();
        Common.ChannelHeader header = Common.ChannelHeader.newBuilder()
                .setType(Common.HeaderType.CONFIG_VALUE).setChannelId(channel).build();
        return Common.Envelope.newBuilder().setPayload(Common.Payload.newBuilder()
                .setHeader(Common.Header.newBuilder().setChannelHeader(header.toByteString()))
                .setData(config.toByteString()).build().toByteString()).build();
    }

    private static String channelOf(Common.Envelope envelope) throws Exception {
        Common.Payload payload = Common.Payload.parseFrom(envelope.getPayload());
        return Common.ChannelHeader.parseFrom(payload.getHeader().getChannelHeader()).getChannelId();
    }

    /** "chaincode function args..." of the transaction's first action, as the SDK sent it. */
    private static String describe(Common.Envelope envelope) throws Exception {
        TransactionPackage.Transaction transaction = TransactionPackage.Transaction.parseFrom(
                Common.Payload.parseFrom(envelope.getPayload()).getData());
        TransactionPackage.ChaincodeActionPayload action = TransactionPackage.ChaincodeActionPayload.parseFrom(
                transaction.getActions(0).getPayload());
        Chaincode.ChaincodeSpec spec = Chaincode.ChaincodeInvocationSpec.parseFrom(
                ProposalPackage.ChaincodeProposalPayload.parseFrom(action.getChaincodeProposalPayload()).getInput())
                .getChaincodeSpec();
        StringBuilder call = new StringBuilder(spec.getChaincodeId().getName());
        for (ByteString arg : spec.getInput().getArgsList()) {
            call.append(' ').append(arg.toStringUtf8());
        }
        return call.toString();
    }

    private static X509Certificate certificate(String name, KeyPair key, String issuer, PrivateKey issuerKey, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer),
                BigInteger.valueOf(now).add(BigInteger.valueOf(ca ? 0 : 1)), new Date(now - 86400000L),
                new Date(now + 365 * 86400000L), new X500Name("CN=" + name), key.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        builder.addExtension(Extension.keyUsage, true,
                new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.digitalSignature : KeyUsage.digitalSignature));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)));
    }
}
