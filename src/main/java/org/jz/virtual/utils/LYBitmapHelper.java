/*
 * Decodes bitmaps from byte arrays and files with memory-saving options, and saves or recycles
 * bitmaps. The history, bookmark and online-app decoders follow one path. First, getScaleOptions
 * reads only the image bounds, scales a base size designed for a 1280x1920 reference screen to the
 * current display, and picks a sample size so that the decoded image roughly fits. Then
 * decodeByteArray decodes with those options, or with RGB_565 defaults if building them failed.
 * The instance holds no state and is created lazily, without synchronization.
 */
package org.jz.virtual.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jz.virtual.utils.support.PlatformUtils;

import logging.ExceptionLogger;

public class LYBitmapHelper {
    private static final String TAG = "LYBitmapHelper";
    /**
     * Reference screen for the default sizes below; each size is scaled by the ratio of the actual
     * screen to this one.
     */
    private static final int WIDTH_SCREEN_DEFAULT = 1280;
    private static final int HEIGHT_SCREEN_DEFAULT = 1920;
    private static final int SIZE_HISTORY_DEFAULT = 78;
    private static final int SIZE_BOOKMAR_DEFAULT = 78;
    private static final int SIZE_ONLINEAPP_DEFAULT = 168;
    private static final int SIZE_BANNER_DEFAULT_WIDTH = 720;
    private static final int SIZE_BANNER_DEFAULT_HEIGHT = 60;

    private static LYBitmapHelper sInstance;

    public static LYBitmapHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LYBitmapHelper();
        }

        return sInstance;
    }

    public Bitmap decodeHistoryBitmap(byte[] bytes) {
        BitmapFactory.Options opts = null;

        try {
            opts = getScaleOptions(bytes, SIZE_HISTORY_DEFAULT, SIZE_HISTORY_DEFAULT);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return decodeByteArray(bytes, opts);
    }

    public Bitmap decodeBookmarkBitmap(byte[] bytes) {
        BitmapFactory.Options opts = null;

        try {
            opts = getScaleOptions(bytes, SIZE_BOOKMAR_DEFAULT, SIZE_BOOKMAR_DEFAULT);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return decodeByteArray(bytes, opts);
    }

    public Bitmap decodeOnlineAppBitmap(byte[] bytes) {
        BitmapFactory.Options opts = null;

        try {
            opts = getScaleOptions(bytes, SIZE_ONLINEAPP_DEFAULT, SIZE_ONLINEAPP_DEFAULT);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return decodeByteArray(bytes, opts);
    }

    /**
     * Worked case: with dest 168 on a 1080x1920 screen, maxWidth = 168*1080/1280 = 141 and
     * maxHeight = 168. A 512x512 image then gets factors 0.275 and 0.328. The smaller one wins,
     * and round(1/0.275) = 4 gives inSampleSize 4, which decodes to 128x128.
     */
    private BitmapFactory.Options getScaleOptions(byte[] bytes, int destWidth, int destHeight) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inJustDecodeBounds = true;
        DisplayMetrics metrics = PlatformUtils.getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeidth = metrics.heightPixels;
        float factor = 1.0f;

        // Bounds-only decode: it fills outWidth and outHeight without allocating any pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        int maxWidth = destWidth * screenWidth / WIDTH_SCREEN_DEFAULT;
        int maxHeight = destHeight * screenHeidth / HEIGHT_SCREEN_DEFAULT;

        // The smaller of the two ratios is taken so that both dimensions fit within the limits.
        if (outWidth > maxWidth || outHeight > maxHeight) {
            float widthFactor = (float) maxWidth / outWidth;
            float heightFactor = (float) maxHeight / outHeight;
            factor = (widthFactor < heightFactor ? widthFactor : heightFactor);
        }

        // Images already within the limits keep factor 1, which gives inSampleSize 1 (no
        // subsampling). The decoder rounds the sample size down to a power of two.
        opts.inSampleSize = Math.round(1f / factor);
        opts.inJustDecodeBounds = false;

        Log.d(TAG, "getScaleOptions" + " outWidth = " + outWidth + " , outHeight = " + outHeight + " , maxWidth = " + maxWidth
                + " , maxHeight = " + maxHeight + " , scale = " + factor + " , screenWidth = " + screenWidth + " , screenHeidth = " + screenHeidth
                + " ,opts.inSampleSize = " + opts.inSampleSize);

        return opts;
    }

    public Bitmap decodeByteArray(byte[] bytes) {
        return decodeByteArray(bytes, getDefaultOptions());
    }

    /**
     * Null options fall back to the RGB_565 defaults. An empty array returns null. A null array
     * throws inside the try, so the exception is logged and null is returned.
     */
    public Bitmap decodeByteArray(byte[] bytes, BitmapFactory.Options opts) {
        if (opts == null) {
            opts = getDefaultOptions();
        }

        Bitmap bitmap = null;

        try {
            if (bytes.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return bitmap;
    }

    /**
     * Reads the bounds first. Images no larger than 720x60 decode with the default ARGB_8888
     * config; larger ones use RGB_565 to halve the memory per pixel. For a missing file the bounds
     * stay -1, so the first branch runs and returns null.
     */
    public Bitmap decodeFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;

        if (width <= SIZE_BANNER_DEFAULT_WIDTH
                && height <= SIZE_BANNER_DEFAULT_HEIGHT) {
            return BitmapFactory.decodeFile(path);
        } else {
            return BitmapFactory.decodeFile(path, getDefaultOptions());
        }
    }

    private BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        return opts;
    }

    /**
     * Ignores null and already-recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Replaces any existing file at path with PNG data; the quality value 90 has no effect for
     * PNG. The File is returned whether or not writing succeeded, and any error is only logged.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File imagePath = new File(path);

        if (imagePath.exists()) {
            imagePath.delete();
        }

        try {
            FileOutputStream fos;
            fos = new FileOutputStream(imagePath);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ExceptionLogger.log(e);
        } catch (IOException e) {

            ExceptionLogger.log(e);
        }

        return imagePath;
    }

}
