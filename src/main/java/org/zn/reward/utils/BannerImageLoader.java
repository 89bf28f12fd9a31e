/*
 * Banner image loader that draws each image with rounded corners through LYImageLoader. When built
 * with a drag adapter, it turns off that adapter's long-press dragging as soon as a banner image
 * is touched.
 */
package org.zn.reward.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import org.zn.reward.views.drag.BaseRecyclerAdapter;

public class BannerImageLoader extends ImageLoader
{
    private BaseRecyclerAdapter mBaseRecyclerAdapter;
    
    public BannerImageLoader()
    {
        
    }
    
    public BannerImageLoader(BaseRecyclerAdapter baseRecyclerAdapter)
    {
        mBaseRecyclerAdapter = baseRecyclerAdapter;
    }
    
    @Override
    public void displayImage(Context context, Object path, ImageView imageView)
    {
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LYImageLoader.getInstance(context).displayCornerImage(String.valueOf(path),imageView);
        
        imageView.setOnTouchListener(toucherListener);
    }

    /**
     * Returns false so the touch still reaches the image's other handlers; nothing here turns
     * dragging back on.
     */
    private View.OnTouchListener toucherListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (mBaseRecyclerAdapter != null)
            {
                mBaseRecyclerAdapter.setLongPressDragEnabled(false);      
            }
            return false;
        }
    };
}
