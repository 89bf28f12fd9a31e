package org.jz.virtual.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dipValue) {
        return ProjectUtil.dip2px(context, dipValue);
    }
}
