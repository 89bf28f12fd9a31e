/*
 * Sorts home-screen apps by ascending mDisplayPriority, so lower values come first and equal
 * values compare as 0.
 */
package org.zn.reward.utils;

import java.util.Comparator;

import org.jz.virtual.bean.AppInfo;

/**
 * 首页应用显示排序比较
 */
public class HomeAppInfoComparator implements Comparator<AppInfo>
{
    @Override
    public int compare(AppInfo lhs, AppInfo rhs)
    {
        return (Integer.valueOf(lhs.mDisplayPriority)).compareTo(Integer.valueOf(rhs.mDisplayPriority));
    }
}
