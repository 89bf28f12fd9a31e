/*
 * Puts app icons into image views from one of two sources: the AppInfo's stored bitmap bytes,
 * decoded through BytesBitmap, or its icon URL, loaded through LYImageLoader. The list, banner and
 * main-screen entry points each choose a source. When decoding gives null or throws, they fall
 * back to the default_app_icon resource and log the exception. Some paths reshape the bitmap with
 * formatIconBitmap before showing it; the banner bitmap paths never do.
 */
package org.zn.reward.adapter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.utils.BytesBitmap;
import org.jz.virtual.utils.IconUtils;
import org.zn.reward.R;
import org.zn.reward.adapter.MainAppAdapter;
import org.zn.reward.utils.LYImageLoader;

import logging.ExceptionLogger;

public class IconUtil {

    /**
     * Stored icon bytes win over a URL; only when icon is null and the URL is empty does it go to
     * setIconByBitmap.
     */
    public static void setListItemIcon(ImageView mImage, final AppInfo appinfo) {
        String url = appinfo.mIconUrl;
        if (appinfo.icon != null) {
            setListItemIconByyBitmap(mImage,appinfo);
        } else if(!TextUtils.isEmpty(url)){
            setIconByUrl(url, mImage, appinfo);
        } else {
            setIconByBitmap(mImage, appinfo);
        }
    }

    /**
     * Shows the decoded bytes unformatted. A null decode or any exception, including one from
     * reading the bytes, switches to the formatted default icon.
     */
    private static void setListItemIconByyBitmap(ImageView mImage, AppInfo appinfo) {
        try {
            Bitmap bm = BytesBitmap.getBitmap(appinfo.icon.getBitmapBytes());
            if (bm != null) {
                mImage.setImageBitmap(bm);
            } else {
                setDefaultIcon(mImage);
            }
        } catch (Exception e) {
            setDefaultIcon(mImage);
            ExceptionLogger.log(e);
        }
    }

    /**
     * Unlike the list and main paths, a non-empty URL is used here even when icon bytes exist.
     */
    public static void setBannerIcon(ImageView mImage, final AppInfo appinfo) {
        String url = appinfo.mIconUrl;
        if(!TextUtils.isEmpty(url)){
            setBannerByUrl(url, mImage);
        } else {
            setBannerByBitmap(mImage, appinfo);
        }
    }

    private static void setBannerByBitmap(ImageView mImage, AppInfo appinfo) {
        try {
            Bitmap bm = BytesBitmap.getBitmap(appinfo.icon.getBitmapBytes());
            if (bm != null) {
                mImage.setImageBitmap(bm);
            } else {
                setBannerDefaultIcon(mImage);
            }
        } catch (Exception e) {
            setBannerDefaultIcon(mImage);
            ExceptionLogger.log(e);
        }
    }

    /**
     * Leaves the view unchanged if the resource cannot be decoded.
     */
    private static void setBannerDefaultIcon(ImageView mImage) {
        Context context = SpaceApp.getInstance();
        Bitmap bitmap = getBitmapFromResources(context, R.drawable.default_app_icon);
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        }
    }

    private static void setIconByBitmap(ImageView mImage, AppInfo appinfo) {
        try {
            Bitmap bm = BytesBitmap.getBitmap(appinfo.icon.getBitmapBytes());
            if (bm != null) {
                bm = formatIconBitmap(bm);
                mImage.setImageBitmap(bm);
            } else {
                setDefaultIcon(mImage);
            }
        } catch (Exception e) {
            setDefaultIcon(mImage);
            ExceptionLogger.log(e);
        }
    }

    /**
     * Decodes default_app_icon through the application instance from SpaceApp, so no caller
     * context is needed; nothing is set if decoding yields null.
     */
    private static void setDefaultIcon(ImageView mImage) {
        Context context = SpaceApp.getInstance();
        Bitmap bitmap = getBitmapFromResources(context, R.drawable.default_app_icon);
        if (bitmap != null) {
            bitmap = formatIconBitmap(bitmap);
            mImage.setImageBitmap(bitmap);
        }
    }

    private static void setMainDefaultIcon(MainAppAdapter.ViewHolder holder) {
        Context context = SpaceApp.getInstance();
        Bitmap bitmap = getBitmapFromResources(context, R.drawable.default_app_icon);
        holder.mImage.setIconImageBitmap(bitmap);
    }

    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded, which is why
     * callers check the result.
     */
    public static Bitmap getBitmapFromResources(Context context, int resId) {
        Resources res = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, resId);
        return bmp;
    }

    public static void setIconByUrl(String url, ImageView mImage, final AppInfo appinfo) {
        LYImageLoader.getInstance(SpaceApp.getInstance()).displayIconImage(url, mImage, appinfo);
    }

    public static void setBannerByUrl(String url, ImageView mImage) {
        LYImageLoader.getInstance(SpaceApp.getInstance()).displayCornerImage(url, mImage);
    }

    /**
     * Uses the same order of preference as setListItemIcon, but draws through the holder's image
     * view methods instead of a plain ImageView.
     */
    public static void setMainIcon(MainAppAdapter.ViewHolder holder, final AppInfo appinfo) {
        String url = appinfo.mIconUrl;
        if (appinfo.icon != null) {
            setMainIconByBitmap(holder, appinfo);
        } else if(!TextUtils.isEmpty(url)){
            holder.mImage.setIconByUrl(url, appinfo);
        } else {
            setMainIconByBitmap(holder, appinfo);
        }
    }

    private static void setMainIconByBitmap(MainAppAdapter.ViewHolder holder, final AppInfo appinfo) {
        try {
            Bitmap bm = BytesBitmap.getBitmap(appinfo.icon.getBitmapBytes());
            if (bm != null) {
                holder.mImage.setIconImageBitmap(bm);
            } else {
                setMainDefaultIcon(holder);
            }
        } catch (Exception e) {
            setMainDefaultIcon(holder);
            ExceptionLogger.log(e);
        }
    }

    /**
     * Delegates to IconUtils, so icon shaping is controlled there.
     */
    public static Bitmap formatIconBitmap(Bitmap bmOriginal) {
        return IconUtils.formatIconBitmap(bmOriginal);
    }
}
