/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String,
 * String) through reflection, and every overload funnels into getString. The Method is looked up
 * once and cached. Any lookup or invocation failure is logged, and the caller's default is
 * returned.
 */
package org.jz.virtual.utils.support;

import java.lang.reflect.Method;

import org.jz.virtual.utils.Log;

public class OSSuporter {

	private static final String TAG = "SystemPropertiesInvoke";

	private static final String CLASSNAME_PROPERTIES = "android.os.SystemProperties";
	private static final String METHODNAME_GET = "get";
	

	private static Method getStringMethod = null;

	public static String getProperties(String key, String defValue) {
		return getString(key, defValue);
	}
	
	public static String getProperties(String key) {
		// An unset key yields the empty string.
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		String value = defValue;
		try {
			if (getStringMethod == null) {
				getStringMethod = Class.forName(CLASSNAME_PROPERTIES)
						.getMethod(METHODNAME_GET, String.class, String.class);
			}
			value = (String) getStringMethod.invoke(null, key, defValue);
			Log.d(TAG, "getString key = " + key + " , value = " + value);
		} catch (Exception e) {
			Log.e(TAG, "Platform error: " + e.toString());
		}
		return value;
	}
}
