package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the 1.x Banner's ImageLoader (not served for the support library): fills one page's image. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
