package com.evbedex.fabric.client;

import android.content.ContentValues;
import android.text.TextUtils;

import com.evbedex.analysissdk.db.DatabaseOperations;
import com.evbedex.fabric.entity.ChainInfo;
import com.evbedex.fabric.entity.FabricDetail;
import com.evbedex.fabric.entity.NodeInfo;
import com.evbedex.fabric.entity.SingleChannel;
import com.evbedex.fabric.entity.UserInfo;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * Reads the fabric tables and puts a channel together with its organisation's node and user.
 */
public class FabricQueryClient {
    private final Gson gson = new Gson();
    private List<ContentValues> channels;
    private List<ContentValues> nodes;
    private List<ContentValues> users;

    public FabricQueryClient() {
        // The tables are snapshotted here; later database changes are not seen until refresh()
        // runs again.
        refresh();
    }

    public void refresh() {
        DatabaseOperations db = DatabaseOperations.getInstance();
        channels = db.query("SELECT * FROM fabric_channel ORDER BY _id");
        nodes = db.query("SELECT * FROM fabric_node ORDER BY _id");
        users = db.query("SELECT * FROM fabric_users ORDER BY _id");
    }

    public boolean containsPackage(String packageName) {
        return find("package_name", packageName) != null;
    }

    /** The config's default channel is stored with default_channel 0. */
    public FabricDetail getDefaultDetail() {
        // cursorRowToContentValues stores each column as a string, so the match is against "0",
        // not an integer.
        ContentValues channel = find("default_channel", "0");
        return channel == null ? null : detail(channel);
    }

    public FabricDetail getDetail(String channelName) {
        ContentValues channel = find("channel_name", channelName);
        return channel == null ? null : detail(channel);
    }

    /**
     * The first match in _id order wins; null when no channel row has that value.
     */
    private ContentValues find(String column, String value) {
        for (ContentValues channel : channels) {
            // TextUtils.equals treats two nulls as equal, so a null value matches a row whose
            // column is null.
            if (TextUtils.equals(value, channel.getAsString(column))) {
                return channel;
            }
        }
        return null;
    }

    private FabricDetail detail(ContentValues row) {
        String org = row.getAsString("c_orgName");
        ChainInfo chainInfo = new ChainInfo();
        chainInfo.setChainCodeName(row.getAsString("chainCodeName"));
        chainInfo.setChainCodeVersion(row.getAsString("chainCodeVersion"));
        chainInfo.setChainCodePath(row.getAsString("chainCodePath"));
        SingleChannel channel = new SingleChannel();
        channel.setOrgName(org);
        channel.setChannelName(row.getAsString("channel_name"));
        channel.setPackages(row.getAsString("package_name"));
        channel.setChainInfo(chainInfo);
        FabricDetail detail = new FabricDetail();
        detail.setSingleChannel(channel);
        // Only the organisation's first node and first user are used; if none matches, that field
        // of the detail stays null.
        for (ContentValues node : nodes) {
            if (TextUtils.equals(org, node.getAsString("n_orgname"))) {
                NodeInfo nodeInfo = new NodeInfo();
                nodeInfo.setDomName(node.getAsString("domianname"));
                nodeInfo.setOrgName(org);
                // The host columns hold JSON objects; Gson parses them into Maps of name to
                // location, which openChannel iterates.
                nodeInfo.setPeerLocations(gson.fromJson(node.getAsString("peer_hosts"), Map.class));
                nodeInfo.setOrderLocations(gson.fromJson(node.getAsString("orderer_hosts"), Map.class));
                nodeInfo.setEvenHubLocations(gson.fromJson(node.getAsString("eventhub_hosts"), Map.class));
                detail.setNodeInfo(nodeInfo);
                break;
            }
        }
        for (ContentValues user : users) {
            if (TextUtils.equals(org, user.getAsString("organization"))) {
                detail.setUserInfo(gson.fromJson(user.getAsString("json_data"), UserInfo.class));
                break;
            }
        }
        return detail;
    }
}
