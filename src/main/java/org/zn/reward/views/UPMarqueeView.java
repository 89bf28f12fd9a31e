/*
 * Cycles through a caller-supplied list of views as a vertical marquee, using a ViewFlipper with
 * in and out animations loaded from resources. Children switch every interval milliseconds.
 * setViews replaces the children and starts flipping, and a tap on any child is reported to the
 * item click listener with that child's index.
 */
package org.zn.reward.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

import org.zn.reward.R;

public class UPMarqueeView extends ViewFlipper {
    private Context mContext;
    //是否设置了动画时长
    private boolean isSetAnimDuration = false;
    //文字切换时间间隔 默认2000ms
    private int interval = 2000;
    //动画时长默认500ms
    private int animDuration = 500;
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Runs inside the constructor after the field initializers, so interval is already 2000.
     * isSetAnimDuration is false and nothing here changes it, so the animations keep the durations
     * defined in their resource files.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    //设置循环滚动的View数组
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and the flipping state untouched.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index, views.get(index));
                    }
                }
            });
            // A view can have only one parent, so it is detached before addView. Clearing the old
            // parent removes all of that parent's children, not just this view.
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        // Flipping starts only after every child has been added.
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
