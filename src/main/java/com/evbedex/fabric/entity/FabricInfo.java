/*
 * Carries the connection settings for one channel: the domain name, peer, orderer and event hub
 * addresses, the CA name and address, the MSP id, and the chaincode name, version and path. It can
 * be filled in one step through either full constructor, or built empty and filled through
 * setters. Arrays are kept by reference, and nothing is validated or copied.
 */
package com.evbedex.fabric.entity;

public class FabricInfo {
	/**
	 * The channel name; both full constructors take it as their first argument, ahead of domName.
	 */
	private String channel;
    private String domName;
    /**
     * The three address arrays are held as given, so null stays null and an empty array stays
     * empty.
     */
    private String[] peerLocations;
    private String[] orderLocations;
    private String caName;
    private String caLocation;
    private String msPid;
    private String chainCodeName;
    private String chainCodeVersion;
    private String chainCodePath;
    /**
     * Only the eleven-argument constructor or setEventHubLocations fills this; the ten-argument
     * constructor leaves it null.
     */
    private String[] eventHubLocations;


    /**
     * @param domName           域名
     * @param peerLocations     节点ip
     * @param orderLocations    order节点ip
     * @param eventHubLocations 事件
     * @param caName            CA域名
     * @param caLocation        CA节点ip
     * @param msPid             组织id
     * @param channel           通道
     * @param chainCodeName     链码名称
     * @param chainCodeVersion  链码版本
     * @param chainCodePath     链码路径
     */
    public FabricInfo(String channel,String domName, String[] peerLocations, String[] orderLocations,
                      String[] eventHubLocations, String caName, String caLocation, String msPid, String chainCodeName,
                      String chainCodeVersion, String chainCodePath) {
    	// Arguments are positional strings, so swapping two of them, for example caName and
    	// caLocation, compiles and is stored without complaint. The order is channel, domName, the
    	// peer, orderer and event hub arrays, then caName, caLocation, msPid and the chaincode
    	// name, version and path.
    	this.channel = channel;
        this.domName = domName;
        this.peerLocations = peerLocations;
        this.orderLocations = orderLocations;
        this.eventHubLocations = eventHubLocations;
        this.caName = caName;
        this.caLocation = caLocation;
        this.msPid = msPid;
        this.chainCodeName = chainCodeName;
        this.chainCodeVersion = chainCodeVersion;
        this.chainCodePath = chainCodePath;
    }


    /**
     * @param domName          域名
     * @param peerLocations    节点ip
     * @param orderLocations   order节点ip
     * @param caName           CA域名
     * @param caLocation       CA节点ip
     * @param msPid            组织id
     * @param channel          通道
     * @param chainCodeName    链码名称
     * @param chainCodeVersion 链码版本
     * @param chainCodePath    链码路径
     */
    public FabricInfo(String channel,String domName, String[] peerLocations, String[] orderLocations, String caName, String caLocation, String msPid, String chainCodeName, String chainCodeVersion, String chainCodePath) {
        this.channel = channel;
    	this.domName = domName;
        this.peerLocations = peerLocations;
        this.orderLocations = orderLocations;
        // Same as the eleven-argument constructor except that eventHubLocations stays null, so
        // callers reading getEventHubLocations must handle null.
        this.caName = caName;
        this.caLocation = caLocation;
        this.msPid = msPid;
        this.chainCodeName = chainCodeName;
        this.chainCodeVersion = chainCodeVersion;
        this.chainCodePath = chainCodePath;
    }

    /**
     * Leaves every field null, ready to be filled through the setters.
     */
    public FabricInfo() {

    }

    public String getCaLocation() {
        return caLocation;
    }

    public String getCaName() {
        return caName;
    }


    public String getChainCodeName() {
        return chainCodeName;
    }

    public String getChainCodePath() {
        return chainCodePath;
    }

    public String getChainCodeVersion() {
        return chainCodeVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDomName() {
        return domName;
    }

    public String[] getEventHubLocations() {
        return eventHubLocations;
    }

    public String getMsPid() {
        return msPid;
    }

    public String[] getOrderLocations() {
        return orderLocations;
    }

    /**
     * Returns the caller-supplied array itself, so writing into it changes this object's peer
     * list.
     */
    public String[] getPeerLocations() {
        return peerLocations;
    }

    public void setCaLocation(String caLocation) {
        this.caLocation = caLocation;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public void setChainCodeName(String chainCodeName) {
        this.chainCodeName = chainCodeName;
    }

    public void setChainCodePath(String chainCodePath) {
        this.chainCodePath = chainCodePath;
    }

    public void setChainCodeVersion(String chainCodeVersion) {
        this.chainCodeVersion = chainCodeVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDomName(String domName) {
        this.domName = domName;
    }

    public void setEventHubLocations(String[] eventHubLocations) {
        this.eventHubLocations = eventHubLocations;
    }

    public void setMsPid(String msPid) {
        this.msPid = msPid;
    }

    public void setOrderLocations(String[] orderLocations) {
        this.orderLocations = orderLocations;
    }

    public void setPeerLocations(String[] peerLocations) {
        this.peerLocations = peerLocations;
    }



}
