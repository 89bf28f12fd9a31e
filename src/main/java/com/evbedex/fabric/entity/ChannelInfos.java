/*
 * Describes one channel: its name, numeric id, owning organization, whether it is the default, the
 * chaincode it carries and a list of package strings. Unset fields keep Java defaults, which are
 * null for references, 0 for the id and false for the default flag.
 */
package com.evbedex.fabric.entity;

public class ChannelInfos {
    private ChainInfo chainInfo;
    private String channelName;
    private int channel_id;
    private boolean defaultChannel;
    private String orgName;

    private String[] packages;

    public ChainInfo getChainInfo() {
        return chainInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's edits show up in this object.
     */
    public String[] getPackages() {
        return packages;
    }

    public boolean isDefaultChannel() {
        return defaultChannel;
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

    public void setDefaultChannel(boolean defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPackages(String[] packages) {
        this.packages = packages;
    }

}
