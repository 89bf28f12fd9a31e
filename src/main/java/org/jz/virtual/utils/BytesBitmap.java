package org.jz.virtual.utils;

import android.graphics.Bitmap;

/**
 * Turns icons into the PNG bytes that AppBitmap keeps, and back.
 */
public class BytesBitmap {
    public static byte[] getBytes(Bitmap bitmap) {
        // Null maps to null in both directions instead of reaching the helpers.
        return bitmap == null ? null : IconUtils.Bitmap2Bytes(bitmap);
    }

    public static Bitmap getBitmap(byte[] bytes) {
        return bytes == null ? null : LYBitmapHelper.getInstance().decodeByteArray(bytes);
    }
}
