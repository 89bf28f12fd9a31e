package org.zn.reward.utils;

import android.text.TextUtils;

public class CheckUtils {
    /** An 11-digit mainland mobile number, e.g. 13800138000. */
    public static boolean isMobile(String number) {
        // matches needs the whole string: a 1, a digit from 3 to 9, then nine digits, 11 in all.
        return !TextUtils.isEmpty(number) && number.matches("1[3-9]\\d{9}");
    }
}
