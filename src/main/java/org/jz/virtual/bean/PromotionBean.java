/*
 * Serializable value holder for one app's wake-up flag, check interval, shortcut setting, name and
 * package.
 */
package org.jz.virtual.bean;

import java.io.Serializable;

public class PromotionBean implements Serializable {
    public int wake_up;
    /**
     * 检测间隔
     */
    public long interval_key;
    public int shortcut;
    public String name;
    public String packagename;

}
