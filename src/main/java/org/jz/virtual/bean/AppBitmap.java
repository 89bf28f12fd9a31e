/*
 * Serializable holder for raw icon bytes, which the repository writes to and reads from the icon
 * BLOB column.
 */
package org.jz.virtual.bean;

import java.io.Serializable;

public class AppBitmap implements Serializable{
    private static final long serialVersionUID = 1L;

    private byte[] bitmapBytes = null;

    public AppBitmap(byte[] byteArr) {
        this.bitmapBytes = byteArr;
    }

    /**
     * To get the bitmapBytes
     *
     * @return byte[]
     */
    public byte[] getBitmapBytes() {
        return bitmapBytes;
    }
}
