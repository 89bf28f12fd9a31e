/*
 * Lazily created singleton that keeps the first Context passed to getInstance; later contexts are
 * ignored. The three volume queries return null, so callers must handle null.
 */
package org.jz.virtual.download;

import android.content.Context;

public class StorageManager {
    private Context mContext;
    private static StorageManager mStorageManager;
    public static StorageManager getInstance(Context context) {
        if(null == mStorageManager) {
            mStorageManager = new StorageManager(context);
        }
        return mStorageManager;
    }

    private StorageManager(Context context) {
        mContext = context;
    }

    public String[] getVolumeList() {
        return null;
    }
    public String getVolumeState(String path) {
        return null;
    }
    public String[] getVolumePaths() {
        return null;
        
    }
}
