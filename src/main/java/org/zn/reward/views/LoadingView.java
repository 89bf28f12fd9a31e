/*
 * A LinearLayout that inflates a layout holding an ImageView and adds it to itself. It then sets
 * the view's background to a frame animation and starts that animation. Each constructor runs the
 * same setup, inflating first so that the image view exists before the animation is attached to
 * it.
 */
package org.zn.reward.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.zn.reward.R;

/**
 *  加载等待View
 */

public class LoadingView extends LinearLayout {

    private Context mContext;
    private ImageView mImageView;
    private AnimationDrawable mAnimation;

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context) {
        super(context);

        init(context);
    }

    /**
     * 初始化布局和动画
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initData();
    }

    private void initData() {
        // The loading resource must compile to an AnimationDrawable, or the cast on the next line
        // throws ClassCastException.
        mImageView.setBackgroundResource(R.drawable.loading);

        // Get the background, which has been compiled to an AnimationDrawable object.
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        // Start the animation.
        //延迟启动
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // Starting from a posted runnable defers the call until the view's message queue
                // runs it, rather than starting it during construction.
                mAnimation.start();
            }
        });
    }

    /**
     * 加载布局并添加到当前View中
     */
    private void initView() {
        // Inflating with a null parent means the layout's root layout parameters are not applied.
        // addView then uses default LinearLayout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        //this -- LinearLayout
        this.addView(view);
        mImageView = (ImageView) view.findViewById(R.id.loadingIv);
    }

}
