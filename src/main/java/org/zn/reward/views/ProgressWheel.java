package org.zn.reward.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner: a three-quarter arc that turns once a second while the view is shown.
 */
public class ProgressWheel extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF5588FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the arc is not clipped at the edges. It sits in a square of
        // the shorter side.
        float half = mPaint.getStrokeWidth() / 2, size = Math.min(getWidth(), getHeight());
        mOval.set(half, half, size - half, size - half);
        // The start angle takes 0.36 degrees a millisecond, one turn a second; for example, 500 ms
        // gives 180 degrees.
        canvas.drawArc(mOval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, mPaint);
        // Redraws only while shown, so a hidden wheel stops asking for frames.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
