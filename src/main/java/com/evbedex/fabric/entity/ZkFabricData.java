package com.evbedex.fabric.entity;

import java.util.List;

/**
 * The network config that registerUser answers: nodes, channels, sample users and the version.
 */
public class ZkFabricData extends ResponseBaseInfo {
    private List<NodeInfo> nodeInfos;
    private List<ChannelInfos> channelInfos;
    /**
     * Field names match the JSON keys Gson reads, so renaming one drops that value.
     */
    private UserInfo[] sampleUsers;
    private String version;

    public List<NodeInfo> getNodeInfos() {
        return nodeInfos;
    }

    public List<ChannelInfos> getChannelInfos() {
        return channelInfos;
    }

    public UserInfo[] getSampleUsers() {
        return sampleUsers;
    }

    public String getVersion() {
        return version;
    }
}
