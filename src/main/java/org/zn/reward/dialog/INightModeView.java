/*
 * Implementers report night-mode state and re-apply their colors on request.
 */
package org.zn.reward.dialog;

/**
 * 日间/夜间模式切换接口
 */
public interface INightModeView {
	void changeTheme();

	boolean isNightModeOn();
}
