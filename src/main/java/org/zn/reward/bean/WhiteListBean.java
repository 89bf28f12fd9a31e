package org.zn.reward.bean;

public class WhiteListBean {
    private int id;
    private int item;
    private String name;
    private String packagename;
    private int grade;
    private int sort;
    private int loadType;
    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public int getItem() { return item; }
    public void setItem(int v) { item = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getPackagename() { return packagename; }
    public void setPackagename(String v) { packagename = v; }
    public int getGrade() { return grade; }
    public void setGrade(int v) { grade = v; }
    public int getSort() { return sort; }
    public void setSort(int v) { sort = v; }
    public int getLoadType() { return loadType; }
    public void setLoadType(int v) { loadType = v; }
}
