/*
 * Deletes a downloaded file given an AppInfo, a DownloadInfo or a path. The first two forms take
 * the local path from their download info and pass it to the path form, which deletes the file on
 * a ThreadPoolUtil background thread.
 */
package org.zn.reward.utils;

import android.text.TextUtils;

import com.lieying.download.core.DownloadInfo;

import java.io.File;

import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.utils.ThreadPoolUtil;

public class DeleteDownloadFileUtil
{

    private static DeleteDownloadFileUtil instance;
    public static DeleteDownloadFileUtil getInstance()
    {
        if (instance == null)
        {
            instance = new DeleteDownloadFileUtil();
        }
        return instance;
    }
    private DeleteDownloadFileUtil()
    {

    }
    
    public void deleteFile(AppInfo mAppInfo)
    {
        if (mAppInfo != null && mAppInfo.downloadInfo != null)
        {
            deleteFile(mAppInfo.downloadInfo.getLocalPath());
        }
    }
    
    public void deleteFile(DownloadInfo downloadInfo)
    {
        if (downloadInfo != null)
        {
            deleteFile(downloadInfo.getLocalPath());
        }
    }
    
    /**
     * Returns at once for a null or empty path. Deletion happens later on the pool, so the file
     * may still exist when this returns, and a failed delete is not reported.
     */
    public void deleteFile(final String path)
    {
        if ( TextUtils.isEmpty(path))
            return;
        
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run()
            {
                File file = new File(path);
                if (file.exists())
                {
                    file.delete();
                }
            }
        });
    }
}
