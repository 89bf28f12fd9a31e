package org.zn.reward.views.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with the percentage written at the end of the reached part (0-100).
 */
public class NumberProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100.
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, cy = getHeight() / 2f, gap = 3 * d;
        String text = mProgress + "%";
        // w is the track length left after the text and its two gaps, so the bar and the text fit
        // the width.
        float tw = mPaint.measureText(text), w = getWidth() - getPaddingLeft() - getPaddingRight() - tw - 2 * gap;
        // For example, with w of 200 and progress 50, x is 100 past the left padding.
        float x = getPaddingLeft() + w * mProgress / 100;
        mPaint.setColor(0xFF4291F1);
        canvas.drawRect(getPaddingLeft(), cy - d, x, cy + d, mPaint);
        canvas.drawText(text, x + gap, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        mPaint.setColor(0xFFCCCCCC);
        // The unreached track starts after the text and its gaps, and is half as thick.
        canvas.drawRect(x + tw + 2 * gap, cy - d / 2, getWidth() - getPaddingRight(), cy + d / 2, mPaint);
    }
}
