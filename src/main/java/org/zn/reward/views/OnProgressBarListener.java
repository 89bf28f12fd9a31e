/*
 * A callback that reports a progress change as the current value and the total.
 */
package org.zn.reward.views;

public interface OnProgressBarListener {
    void onProgressChange(int current, int total);
}
