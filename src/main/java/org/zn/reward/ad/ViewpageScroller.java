/*
 * Scroller whose startScroll uses its own mDuration instead of the caller's duration, so a
 * ViewPager that uses it animates every page change in that fixed time.
 */
package org.zn.reward.ad;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewpageScroller extends Scroller {
	  /**
	   * Default 1500 ms; SplashGuidePage sets 200.
	   */
	  private int mDuration = 1500; 
	    public ViewpageScroller(Context context) { 
	        super(context); 
	    } 
	 
	    public ViewpageScroller(Context context, Interpolator interpolator) { 
	        super(context, interpolator); 
	    } 
	     
	    @Override 
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) { 
	        // Example: a caller asking for 600 ms still gets mDuration, such as 200 ms.
	        super.startScroll(startX, startY, dx, dy, mDuration); 
	    } 
	     
	    @Override 
	    public void startScroll(int startX, int startY, int dx, int dy) { 
	        super.startScroll(startX, startY, dx, dy, mDuration); 
	    } 
	 
	    public void setmDuration(int time) { 
	        mDuration = time; 
	    } 
	 
	    public int getmDuration() { 
	        return mDuration; 
	    } 
}
