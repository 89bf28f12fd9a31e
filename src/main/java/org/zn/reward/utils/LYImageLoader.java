package org.zn.reward.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.jz.virtual.bean.AppInfo;

/**
 * The app's image loading over Universal Image Loader, with memory and disk caches.
 */
public class LYImageLoader {
    /**
     * Created on the first call. Later calls ignore their context.
     */
    private static LYImageLoader sInstance;
    private final ImageLoader mLoader = ImageLoader.getInstance();
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private LYImageLoader(Context context) {
        // ImageLoader is process-wide. If it was already set up, that configuration stays, but
        // mOptions is still passed on each call here.
        if (!mLoader.isInited()) {
            // The application context is kept, not the caller's activity.
            mLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(mOptions).build());
        }
    }

    public static synchronized LYImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LYImageLoader(context);
        }
        return sInstance;
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        mLoader.loadImage(url, mOptions, listener);
    }

    public void loadBitmap(String url, ImageView imageView) {
        mLoader.displayImage(url, imageView, mOptions);
    }

    public void displayIconImage(String url, ImageView imageView, AppInfo appInfo) {
        loadBitmap(url, imageView);
    }

    /** A null or empty url clears the view. */
    public void displayCornerImage(String url, ImageView imageView) {
        loadBitmap(url, imageView);
    }
}
