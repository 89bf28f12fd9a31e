package org.zn.reward.bean;

public class SpecialAppBean {
    public static class DataBean {
        public static class ListBean {
            private int id;
            private String name, packagename;
            public void setId(int v) { id = v; }
            public void setName(String v) { name = v; }
            public String getPackagename() { return packagename; }
            public void setPackagename(String v) { packagename = v; }
        }
    }
}
