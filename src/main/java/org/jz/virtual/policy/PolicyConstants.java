/*
 * Constants for the policy package: wait states, broadcast action strings, an update command code
 * and millisecond durations, where THREE_HOURS = 6 × 30 × 60 × 1000 = 10,800,000.
 */
package org.jz.virtual.policy;

public class PolicyConstants {
    public static final int WAIT_NETWORK = 0;
    public static final int WAIT_TRRIGLE = 1;


    public static final String ACTION_ADD_APP = "fs_action_add_app";

    public static final String ACTION_GET_DATA_ON_FIXED_TIME = "fs.action.GET_DATA_ON_FIXED_TIME";

    public static final int UPDATE_REQUEST_COMMAND = 99999999;

    public static final int ONE_SECONDE = 1000;

    public static final int ONE_MINUTE = 60 * ONE_SECONDE;
    public static final int HALF_HOURS = 30 * ONE_MINUTE;
    public static final int THREE_HOURS = 6 * HALF_HOURS;



}
