package org.zn.reward.bean;

public class NoticeBean {
    private String id, name, description, pubDate, detailUrl;
    private int sort, read;
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getPubDate() { return pubDate; }
    public void setPubDate(String v) { pubDate = v; }
    public String getDetailUrl() { return detailUrl; }
    public void setDetailUrl(String v) { detailUrl = v; }
    public int getSort() { return sort; }
    public void setSort(int v) { sort = v; }
    public int isRead() { return read; }
    public void setRead(int v) { read = v; }
}
