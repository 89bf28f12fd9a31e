/*
 * Holds the name, path and version of a chaincode as three mutable strings that are filled through
 * setters. Each field stays null until its setter runs, and nothing here checks the values.
 */
package com.evbedex.fabric.entity;

public class ChainInfo {

    private String chainCodeName;
    private String chainCodePath;
    private String chainCodeVersion;

    public String getChainCodeName() {
        return chainCodeName;
    }

    public String getChainCodePath() {
        return chainCodePath;
    }

    public String getChainCodeVersion() {
        return chainCodeVersion;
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
}
