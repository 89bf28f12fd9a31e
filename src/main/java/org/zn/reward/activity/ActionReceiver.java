package org.zn.reward.activity;

/**
 * Only its per-app usage record is used in the tree.
 */
public class ActionReceiver {

    /** One app's usage: when it started, time in front, clicks and moves. */
    public static class PackInfo {
        public int _id;
        public String appName;
        public String pkgName;
        public long startTime;
        public long forgroundTime;
        public int clickCount;
        public int moveCount;
        public int status;
    }
}
