package org.zn.reward.bean;

public class BlackListBean {
    private int id;
    private String name;
    private int hideType;
    private String packagename;
    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public int getHideType() { return hideType; }
    public void setHideType(int v) { hideType = v; }
    public String getPackagename() { return packagename; }
    public void setPackagename(String v) { packagename = v; }
}
