package org.zn.reward.bean;

import java.io.Serializable;

public class AppAppShowLoginBean implements Serializable {
    public String packageName;
    public boolean todayOpen = true;
    public boolean todayAdd = true;
}
