package org.zn.reward.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll state: TOUCH_SCROLL while a finger drags it, FLING
 * while it keeps moving after the finger lifts, IDLE once it stops. The stop is found by checking
 * the scroll position every 50 ms on the given handler.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }

    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING}

    private Handler mHandler;
    private ScrollViewListener mListener;
    private int mLastX;
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            // Unchanged since the last sample means it stopped: IDLE is reported and polling ends.
            if (getScrollX() == mLastX) {
                mListener.onScrollChanged(ScrollType.IDLE);
            } else {
                mLastX = getScrollX();
                mListener.onScrollChanged(ScrollType.FLING);
                // Keeps polling every 50 ms until two samples match.
                mHandler.postDelayed(this, 50);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a handler and a listener nothing is reported, but scrolling still works.
        if (mHandler != null && mListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A new drag cancels a pending check, so IDLE can't be reported in the middle
                    // of a drag.
                    mHandler.removeCallbacks(mCheck);
                    mListener.onScrollChanged(ScrollType.TOUCH_SCROLL);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The position at lift is the first sample; the first check follows 50 ms
                    // later.
                    mLastX = getScrollX();
                    mHandler.postDelayed(mCheck, 50);
            }
        }
        return super.onTouchEvent(ev);
    }
}
