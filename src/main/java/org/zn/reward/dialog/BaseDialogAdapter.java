package org.zn.reward.dialog;

import android.widget.BaseAdapter;

/**
 * List adapter for the choice dialogs: the dialog tells it the row picked, and it follows the
 * dialogs' day/night mode (day only, as in LYBaseDialog).
 */
public abstract class BaseDialogAdapter extends BaseAdapter {

	public abstract void setCurrentPosition(int position);

	public boolean isNightModeOn() {
		return false;
	}
}
