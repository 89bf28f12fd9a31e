/*
 * Counts down on a TextView used as a button: each tick shows the whole seconds left in the hint
 * color and blocks clicks, and the finish restores the obtain-code text, the selector colors and
 * clickability.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import org.zn.reward.R;

public class TimeCount extends CountDownTimer {

    private TextView button;
    private Context context;

    public TimeCount(TextView button, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division drops the remainder, so 59,999 ms left shows "59s" and any value under
        // 1000 ms would show "0s".
        button.setText(millisUntilFinished / 1000 + "s");
        button.setTextColor(context.getResources().getColor(R.color.ucenter_edittext_hint_color));
        // Clicks stay off until onFinish turns them back on.
        button.setClickable(false);
    }

    @Override
    public void onFinish() {
        button.setText(R.string.ucenter_sms_obtain_identify_code);
        button.setTextColor(context.getResources().getColorStateList(R.color.main_color_selector));
        button.setClickable(true);
    }

}
