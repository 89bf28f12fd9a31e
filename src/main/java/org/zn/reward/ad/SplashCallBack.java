/*
 * Lets the host start its main screen when a splash page exits.
 */
package org.zn.reward.ad;

public interface SplashCallBack {
	public void startMainActivity();
}
