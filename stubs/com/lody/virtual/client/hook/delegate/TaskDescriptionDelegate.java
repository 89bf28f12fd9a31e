package com.lody.virtual.client.hook.delegate;

import android.app.ActivityManager;

/** Stand-in for the VirtualApp engine's hook for a virtual app's recents entry. */
public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td);
}
