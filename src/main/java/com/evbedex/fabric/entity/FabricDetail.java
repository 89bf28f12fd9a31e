/*
 * Bundles one node description, one channel and one user into a single object. Each part is set
 * separately and is null until its setter is called, and the getters return the same instances
 * that were set.
 */
package com.evbedex.fabric.entity;

public class FabricDetail {
    private NodeInfo nodeInfo;
    private SingleChannel singleChannel;
    private UserInfo userInfo;

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public SingleChannel getSingleChannel() {
        return singleChannel;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setNodeInfo(NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void setSingleChannel(SingleChannel singleChannel) {
        this.singleChannel = singleChannel;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
