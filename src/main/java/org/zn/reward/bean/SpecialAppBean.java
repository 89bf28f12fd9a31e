package org.zn.reward.bean;

public class SpecialAppBean {
    public static class DataBean {
        public static class ListBean {
            private int id;
            private String name, packagename;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPackagename() {
                return packagename;
            }

            public void setPackagename(String packagename) {
                this.packagename = packagename;
            }
        }
    }
}
