/*
 * Draws a round skip button: an outer ring, a filled disk, a progress arc swept clockwise from the
 * top, and a bold centred label. Colours, text size, ring width and max are read by index from the
 * RoundProgressBar styleable, each with a fallback default. Progress and max are guarded by the
 * instance lock. setProgress clamps its value to max and requests a redraw through postInvalidate,
 * while the colour and size setters only store values and take effect on the next draw. onDraw
 * reads the fields directly on each pass.
 */
package org.zn.reward.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import org.zn.reward.R;

public class LYSkipView extends View {
    private Paint paint;

    private int mSkipTextColor;
    private float mSkipTextSize;
    private float mRoundWidth;
    private int mProgressBgColor;
    private int mProgressBgFillColor;
    private int mProgressColor;
    /**
     * Upper bound for progress; the sweep is progress * 360 / max degrees.
     */
    private int max = 100;
    private int progress = 0;

    public LYSkipView(Context context) {
        this(context, null);
    }

    public LYSkipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LYSkipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Attributes are looked up by position within the styleable array, so the indices below
        // depend on its declared order.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        // #6d6d6d
        mProgressColor = mTypedArray.getColor(0, 0xFF6D6D6D);
        // #7a7a7c
        mProgressBgFillColor = mTypedArray.getColor(1, 0xFF7A7A7C);
        // #d90400
        mProgressBgColor = mTypedArray.getColor(1, 0xFFD90400);
        mSkipTextColor = mTypedArray.getColor(3, 0xFFFFFFFF);
        mSkipTextSize = mTypedArray.getDimension(4, getPixelFromDimes(R.dimen.splash_guide_skip_text_size));//textSize
        mRoundWidth = mTypedArray.getDimension(2, getPixelFromDimes(R.dimen.splash_guide_skip_circle_width));//表盘内环中环宽度
        // Replaces the default of 100 only when the attribute is set.
        max = mTypedArray.getInteger(5, 100);
        //回收
        mTypedArray.recycle();
    }

    private float getPixelFromDimes(int id) {
        return getResources().getDimension(id);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width alone gives both the x and y of the centre, so the drawing assumes the view is
        // square.
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Pulling the radius in by half the stroke keeps the ring inside the bounds: width 100 and
        // ring width 6 give a centre of 50, a radius of 47 and an outer edge at 50.
        int radius = (int) (centre - mRoundWidth / 2);// 圆环的半径
        //设置环宽度
        paint.setColor(mProgressColor); //设置表盘颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mRoundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿,
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        paint.setStrokeWidth(mRoundWidth);
        paint.setColor(mProgressBgFillColor);
        RectF oval = new RectF(centre - radius,centre - radius,centre + radius,centre + radius);
        paint.setColor(mProgressBgFillColor);
        paint.setStyle(Paint.Style.FILL);
        // A full 360-degree arc with FILL and useCenter true paints the whole disk up to the
        // ring's centre line.
        canvas.drawArc(oval, -90, 360, true, paint);  // 画出填充背景

        paint.setColor(mProgressBgColor);
        paint.setStyle(Paint.Style.STROKE);
        // Integer arithmetic truncates the sweep: progress 25 of max 100 gives 90 degrees,
        // starting at -90, which is the top. The max == 0 guard avoids dividing by zero and draws
        // no arc.
        canvas.drawArc(oval, -90, max == 0 ? 0 : progress * 360 / max, false, paint);  // 根据进度画圆弧

        // A stroke width of 0 is a hairline, so the ring width set above does not thicken the
        // text.
        paint.setStrokeWidth(0);
        paint.setColor(mSkipTextColor);
        paint.setTextSize(mSkipTextSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        paint.setStyle(Paint.Style.FILL);
        String mText = "跳过";
        float textWidth = paint.measureText(mText);
        // The x value centres the measured text. The baseline is placed at the centre plus half
        // the text size, then raised by the ring-width dimension resource.
        canvas.drawText(mText, centre - textWidth / 2, centre + mSkipTextSize / 2 - getPixelFromDimes(R.dimen.splash_guide_skip_circle_width), paint); //画出跳过文字

    }
    /**
     * 获取进度的最大值.需要同步
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Changing max neither clamps the current progress nor redraws.
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so 150 with max 100 stores 100.
        if(progress > max){
            progress = max;
        }
        if(progress <= max){
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return mProgressColor;
    }

    /**
     * Stores the ring colour only; no redraw is requested.
     */
    public void setCricleColor(int Progress) {
        this.mProgressColor = Progress;
    }

    public int getCricleProgressColor() {
        return mProgressBgFillColor;
    }

    public void setCricleProgressColor(int ProgressBgFillColor) {
        this.mProgressBgFillColor = ProgressBgFillColor;
    }

    public int getTextColor() {
        return mSkipTextColor;
    }

    public void setTextColor(int TextColor) {
        this.mSkipTextColor = TextColor;
    }

    public float getTextSize() {
        return mSkipTextSize;
    }

    public void setTextSize(float SkipTextSize) {
        this.mSkipTextSize = SkipTextSize;
    }

    public float getRoundWidth() {
        return mRoundWidth;
    }

    public void setRoundWidth(float RoundWidth) {
        this.mRoundWidth = RoundWidth;
    }
}
