package org.zn.reward.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress over an app icon: a dimmed disc, a ring, an arc from the top of
 * progress/max of a turn, and the percentage in the centre (drawn as LYSkipView draws).
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped to the max at the time of the call; a later setMax does not re-clamp it.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, stroke = 3 * d;
        // The radius is inset by half the stroke so the ring stays inside the view.
        float c = Math.min(getWidth(), getHeight()) / 2f, r = c - stroke / 2;
        mOval.set(c - r, c - r, c + r, c + r);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x997A7A7C);
        canvas.drawCircle(c, c, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFF6D6D6D);
        canvas.drawCircle(c, c, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // -90 starts at the top. The max-0 check avoids dividing by zero. For example, 25 of 100
        // gives a 90-degree arc.
        canvas.drawArc(mOval, -90, max == 0 ? 0 : 360f * progress / max, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(11 * d);
        // Integer division truncates: 2 of 3 shows 66%.
        String text = (max == 0 ? 0 : progress * 100 / max) + "%";
        // Offsetting by half of ascent plus descent centres the text vertically on c.
        canvas.drawText(text, c - mPaint.measureText(text) / 2, c - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
