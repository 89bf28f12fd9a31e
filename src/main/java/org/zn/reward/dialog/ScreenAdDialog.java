/*
 * Centered ad dialog that loads an image from a url into the positive view, with a negative view
 * for closing. It uses the base url constructor, so setup runs in initView(url) rather than
 * initView(). A click on either view calls the matching listener, if one is set, and then
 * dismisses. setFullScreen is empty, so the window size comes from the theme and layout.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import org.zn.reward.R;
import org.zn.reward.utils.LYImageLoader;

public class ScreenAdDialog extends LYBaseDialog {
    
    private ImageView screenAd;
    private ImageView close;
    private Context context;
    private View.OnClickListener mClickListener;

    public ScreenAdDialog(Context context, String url) {
        super(context, url);
        this.context = context;
        
    }

    /**
     * Intentionally empty, so titles passed by id are ignored.
     */
    @Override
    public void setTitle(int title) {
    }

    /**
     * Only the positive listener has a setter here; mLYNegativeListener stays null unless assigned
     * elsewhere, so the close view then just dismisses.
     */
    public void setPositiveButton(LYDialogListener listener) {
        mLYPositiveListener = listener;
    }

    @Override
    public void initClickListener() {
        // Built before initView(url) runs, so it is already non-null when it is attached to both
        // image views.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.negative) {
                    if (mLYNegativeListener != null) {
                        mLYNegativeListener.onClick(v);
                    }
                } else if (id == R.id.positive) {
                    if (mLYPositiveListener != null) {
                        mLYPositiveListener.onClick(v);
                    }
                }
                mDialog.dismiss();
            }
        };
    }

    /**
     * Not reached by the url constructor path.
     */
    @Override
    public void initView() {
       
    }
    
    @Override
    public void initView(String url) {
        close = (ImageView) mContentView.findViewById(R.id.negative);
        screenAd = (ImageView) mContentView.findViewById(R.id.positive);
        // called from the super constructor, before this.context is assigned
        LYImageLoader.getInstance(mContext).loadBitmap(url, screenAd);
        close.setOnClickListener(mClickListener);
        screenAd.setOnClickListener(mClickListener);
    }

    @Override
    public int inflate() {
        return R.layout.screen_ad_layout;
    }

    @Override
    public void setGravityBottom() {
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void setFullScreen() {
    }
}
