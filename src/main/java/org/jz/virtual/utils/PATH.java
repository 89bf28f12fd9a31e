/*
 * Holds three path-segment strings as public static fields that callers can read or reassign.
 */
package org.jz.virtual.utils;

public class PATH {

    public static String ROOT_PATH = "FoldSpace";

    public static String DOWNLOAD_PATH = "download";

    public static String UPGRADE = "upgrade";


}
