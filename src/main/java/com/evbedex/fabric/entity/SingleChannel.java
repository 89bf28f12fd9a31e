/*
 * Describes one channel much as ChannelInfos does, but it has no default flag and holds packages
 * as a single string rather than an array. Fields left unset stay null, or 0 for the id.
 */
package com.evbedex.fabric.entity;

public class SingleChannel {

    private ChainInfo chainInfo;
    private String channelName;
    private int channel_id;
    private String orgName;
    private String packages;

    public ChainInfo getChainInfo() {
        return chainInfo;
    }

    public String getChannelName() {
        return channelName;
    }


    /**
     * channel_id is a primitive int, so an id that was never set reads as 0 and cannot be told
     * apart from a real id of 0.
     */
    public int getChannel_id() {
        return channel_id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPackages() {
        return packages;
    }

    public void setChainInfo(ChainInfo chainInfo) {
        this.chainInfo = chainInfo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }
}
