/*
 * Describes one node setup: a domain name, an organization name, a numeric id and three
 * string-to-string maps for peer, orderer and event hub addresses. Maps are stored and returned by
 * reference, and any map that was never set is null.
 */
package com.evbedex.fabric.entity;

import java.util.Map;

public class NodeInfo {
    private String domName;
    private Map<String, String> eventHubLocations;
    private int node_id;
    private Map<String, String> orderLocations;
    private String orgName;
    private Map<String, String> peerLocations;

    public String getDomName() {
        return domName;
    }

    /**
     * The accessor pair is spelled getEvenHubLocations and setEvenHubLocations, so bean-style
     * tools see the property as evenHubLocations even though it reads and writes the
     * eventHubLocations field.
     */
    public Map<String, String> getEvenHubLocations() {
        return eventHubLocations;
    }

    public int getNode_id() {
        return node_id;
    }

    public Map<String, String> getOrderLocations() {
        return orderLocations;
    }

    public String getOrgName() {
        return orgName;
    }

    public Map<String, String> getPeerLocations() {
        return peerLocations;
    }

    public void setDomName(String domName) {
        this.domName = domName;
    }

    public void setEvenHubLocations(Map<String, String> eventHubLocations) {
        this.eventHubLocations = eventHubLocations;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public void setOrderLocations(Map<String, String> orderLocations) {
        this.orderLocations = orderLocations;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPeerLocations(Map<String, String> peerLocations) {
        this.peerLocations = peerLocations;
    }
}
