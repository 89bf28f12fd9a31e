/*
 * Gesture listener that turns a mostly level rightward drag into one back press on the owning
 * activity. All other gesture callbacks are left unhandled.
 */
package org.zn.reward.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */
public class BackGestureListener implements GestureDetector.OnGestureListener {


    BaseActivity activity;

    private boolean backTriggered;

    public BackGestureListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        backTriggered = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // e1 is the gesture's down event and e2 the current move. Example: down at x=50, move to
        // x=160 with y drifting 10 gives dx 110 > 100 and dy 10 < 20, so the swipe counts; a drift
        // of 25 rejects it.
        if (e2.getX() - e1.getX() > 100.0f
                && Math.abs(e1.getY() - e2.getY()) < 20.0f
                && !isIntercept()
                ) {

            // The flag, cleared in onDown, makes the back action fire at most once per gesture.
            if (!backTriggered) {
                backTriggered = true;
                activity.onBackPressed();
            }
            return true;
        } else {
            return false;
        }

    }






    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }




    /**
     * Returns false, so the intercept check never blocks the swipe in this class.
     */
    public boolean isIntercept() {
        return false;
    }

}
