/*
 * Serializable holder for a named switch value with its check interval.
 */
package org.jz.virtual.bean;

import java.io.Serializable;

public class SwitchBean implements Serializable {
    /**
     * 开关
     */
    public int switch_key;
    /**
     * 检测间隔
     */
    public long interval_key;
    public String name;

}
