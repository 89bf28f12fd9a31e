/*
 * Holds the app's custom permission name as a public string constant.
 */
package org.zn.reward;

public final class Manifest {
    public static final class permission {
        public static final String SAFE_ACCESS = "org.zn.reward.permission.SAFE_ACCESS";
    }
}
