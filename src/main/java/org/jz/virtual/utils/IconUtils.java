/*
 * Turns app icons into a fixed-size, layered launcher bitmap, and also converts a Drawable to a
 * Bitmap and a Bitmap to PNG bytes. Four decoration bitmaps and the 61 dp target size are loaded
 * once when the class initializes, through the SpaceApp singleton, so that singleton must exist
 * before first use. formatIconBitmap scales the icon with zoomImage, lays it over a background,
 * cuts it to a clip shape with a DST_IN paint and draws an overlay on top. One shared Canvas is
 * reused under its own lock, so concurrent formatting calls run one at a time.
 */
package org.jz.virtual.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.jzsdk.R;

import java.io.ByteArrayOutputStream;

import org.jz.virtual.SpaceApp;

public class IconUtils {

    private static Bitmap mIconBGBitmap = BitmapFactory.decodeResource(SpaceApp.getInstance().getResources(), R.drawable.icon_bk);
    private static Bitmap mIconPSBitmap = BitmapFactory.decodeResource(SpaceApp.getInstance().getResources(), R.drawable.icon_ps);
    private static Bitmap mIconClipBitmap = BitmapFactory.decodeResource(SpaceApp.getInstance().getResources(), R.drawable.icon_clip);
    private static Bitmap mIconNewBgBitmap = BitmapFactory.decodeResource(SpaceApp.getInstance().getResources(), R.drawable.icon_new_bg);
    /**
     * Target icon size in pixels: 61 dp converted by DensityUtil for the current display.
     */
    private static int sIconTextureWidth = DensityUtil.dip2px(SpaceApp.getInstance(), 61.0F);
    private static int sIconTextureHeight = DensityUtil.dip2px(SpaceApp.getInstance(), 61.0F);
    /**
     * Shared canvas whose target bitmap is swapped on each call, which is why formatIconBitmap
     * locks on it.
     */
    private static final Canvas sCanvas = new Canvas();
    /**
     * DST_IN keeps destination pixels only where the source is opaque, scaling destination alpha
     * by source alpha. With the clip bitmap as the source, the layer below is cut to the clip
     * shape.
     */
    private static final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        // Every draw on the shared canvas has dithering cleared and bitmap filtering turned on.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(
                Paint.DITHER_FLAG,
                Paint.FILTER_BITMAP_FLAG));
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Renders the drawable at its intrinsic size. It uses ARGB_8888 unless the drawable reports
     * itself opaque, in which case RGB_565 halves the memory per pixel. The drawable must report a
     * positive intrinsic width and height, because createBitmap rejects sizes below 1.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * PNG is lossless, so the quality value 100 does not change the output.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap formatIconBitmap(Bitmap icon) {
        synchronized (sCanvas) {
            Bitmap bitmap = zoomImage(icon, sIconTextureWidth, sIconTextureHeight);
            // Compositing runs only when scaling produced exactly the target size. Otherwise the
            // scaled bitmap is returned without decoration.
            if (bitmap.getWidth() == sIconTextureWidth
                    && bitmap.getHeight() == sIconTextureHeight) {
                if (null != mIconBGBitmap) {
                    icon = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = sCanvas;
                    canvas1.setBitmap(icon);
                    // Clears the reused canvas to fully transparent before the layers are drawn.
                    canvas1.drawColor(0);

                    // The intermediate layer stacks the new background and then the scaled icon,
                    // and applies the clip mask last. Both the background and the icon end up cut
                    // to the clip shape.
                    Bitmap tmpIconBitmap = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas();
                    canvas2.setBitmap(tmpIconBitmap);
                    Rect rect = new Rect(0, 0, sIconTextureWidth, sIconTextureHeight);
                    canvas2.drawBitmap(mIconNewBgBitmap, null, rect, null);
                    canvas2.drawBitmap(bitmap, null, rect, null);
                    canvas2.drawBitmap(mIconClipBitmap, null, rect, mMaskPaint);
                    // Detaches the temporary canvas from the layer bitmap once the layer is
                    // finished.
                    canvas2.setBitmap(null);

                    // Final stack on the output: the outer background, then the masked layer, then
                    // the overlay on top.
                    canvas1.drawBitmap(mIconBGBitmap, null, rect, null);
                    canvas1.drawBitmap(tmpIconBitmap, null, rect, null);
                    canvas1.drawBitmap(mIconPSBitmap, null, rect, null);
                    // Detaches the shared canvas so that it keeps no reference to the returned
                    // bitmap.
                    canvas1.setBitmap(null);
                    bitmap = icon;
                }
                android.util.Log.v("fanfansss","fomating bitmap.getHeight()" + bitmap.getHeight() + "bitmap.getWidth()"+bitmap.getWidth());
            }
            return bitmap;
        }
    }

    /**
     * Scales each axis on its own to the requested size, so the aspect ratio is not kept; e.g. a
     * 100x50 icon with a 183 px target gets factors 1.83 and 3.66. Filtering is enabled for
     * smoother output.
     */
    private static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                             double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        android.util.Log.v("fanfansss","@icon.getWidth() " +bitmap.getWidth() + " @sIconTextureWidth" + sIconTextureWidth  + " @sIconTextureHeight" + sIconTextureHeight+ " @icon.getHeight()" +bitmap.getHeight());
        return bitmap;
    }
}
