/*
 * Reads a string stored in the NO_RECOVERY preferences under KEY_STAR_ICON_SLOPE followed by a
 * slope number.
 */
package org.zn.reward.utils;

public class StarIconUtil {

	private static StarIconUtil instance;
	
	private StarIconUtil(){};
	
	public static StarIconUtil getInstance(){
		if(null == instance){
			instance = new StarIconUtil();
		}
		return instance;
	}
	
	public String getSlopeStarUrl(int slope){
		// Only slopes 1 to 10 are read, e.g. 3 reads key_star_icon_slope_3; any other slope gives
		// null.
		if((slope>0)&&(slope<=10)){
			return PreferanceUtil.getNoRecoveryString(PreferanceUtil.KEY_STAR_ICON_SLOPE+slope);
		}
		return null;
	}
	
}
