/*
 * Adds the current virtual user's name, in brackets, to the front of a task description's label,
 * and leaves icon and primary colour as they were.
 */
package org.jz.virtual.ly.delegate;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.lody.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.lody.virtual.os.VUserManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyTaskDescriptionDelegate implements TaskDescriptionDelegate {
    @Override
    public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td) {
        // By default, we modify the label in the TaskDescription.
        if (td == null) {
            return null;
        }
        String userName = "[" + VUserManager.get().getUserName() + "] ";
        // A null label counts as empty, so the prefix check below works.
        String label = td.getLabel() != null ? td.getLabel() : "";
        // For user "Work" and label "Mail" the result is "[Work] Mail". A label that already
        // starts with "[Work] " is returned as is, so repeated calls add no second prefix.
        if (!label.startsWith(userName)) {
            td = new ActivityManager.TaskDescription(userName + td.getLabel(),
                    td.getIcon(),
                    td.getPrimaryColor());
            return td;
        } else {
            return td;
        }
    }
}
