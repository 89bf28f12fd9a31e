package org.zn.reward.bean;

public class ActiveApp {
    private String id, name, packageName, intentUrl;
    private int active;
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String v) { packageName = v; }
    public String getIntentUrl() { return intentUrl; }
    public void setIntentUrl(String v) { intentUrl = v; }
    public int isActive() { return active; }
}
