package com.lody.virtual.os;

/** Stand-in for the VirtualApp engine's user manager: one user, 0. */
public class VUserManager {
    private static final VUserManager sInstance = new VUserManager();

    public static VUserManager get() {
        return sInstance;
    }

    /**
     * Fixed here; VUserManager gives the name of the calling user.
     */
    public String getUserName() {
        return "Admin";
    }
}
