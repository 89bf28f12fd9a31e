package org.zn.reward.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import org.jz.virtual.utils.PreferanceUtil;

/**
 * First-run guide: dims the screen except an oval hole around one view. A tap removes it
 * and clears "key_guide_01_firsttime", so it shows only until the user has seen it once.
 */
public class GuideUtil {
    private final Activity mActivity;

    private GuideUtil(Activity activity) {
        mActivity = activity;
    }

    public static GuideUtil getInstance(Activity activity) {
        return new GuideUtil(activity);
    }

    public void show(final View target) {
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.findViewWithTag(GuideUtil.class) != null) {
            return;
        }
        View cover = new View(mActivity) {
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path mPath = new Path();
            private final int[] mTarget = new int[2], mSelf = new int[2];

            @Override
            protected void onDraw(Canvas canvas) {
                target.getLocationInWindow(mTarget);
                getLocationInWindow(mSelf);
                float l = mTarget[0] - mSelf[0], t = mTarget[1] - mSelf[1], pad = target.getWidth() / 4f;
                mPath.reset();
                mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                mPath.addOval(new RectF(l - pad, t - pad, l + target.getWidth() + pad, t + target.getHeight() + pad), Path.Direction.CW);
                mPaint.setColor(0xB3000000);
                canvas.drawPath(mPath, mPaint);
            }
        };
        cover.setTag(GuideUtil.class);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(v);
                PreferanceUtil.saveNoRecoveryBoolean("key_guide_01_firsttime", false);
            }
        });
        decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
