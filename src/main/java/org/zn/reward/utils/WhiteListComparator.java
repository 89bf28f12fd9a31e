/*
 * Orders white-list entries in ascending order of their sort value, so sorting a list with this
 * comparator puts the lowest value first.
 */
package org.zn.reward.utils;

import java.util.Comparator;

import org.zn.reward.bean.WhiteListBean;

public class WhiteListComparator implements Comparator<WhiteListBean> {

    @Override
    public int compare(WhiteListBean lhs, WhiteListBean rhs) {
        return Integer.valueOf(lhs.getSort()).compareTo(Integer.valueOf(rhs.getSort()));
    }
}
