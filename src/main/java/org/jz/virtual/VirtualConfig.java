/*
 * Holds two public mutable boolean switches, both false by default.
 */
package org.jz.virtual;

public class VirtualConfig {
    public static boolean installInVA = false; //无需安装到VA中。
    public static boolean JUST_UPDATA_SELFAPP = false;
}
