/*
 * Listens to DownloadMgr status changes and reacts to tasks with status 8 by asking for a media
 * scan and, when allowed, showing a toast. The eagerly created singleton registers its observer in
 * the private constructor, so registration happens once, when the class is first loaded. Succeeded
 * paths are scanned in the observer and again in showDownloadToast when toasts are shown. Toasts
 * depend on the app being in the foreground and on STATE.DOWNLOAD_TOAST.
 */
package org.jz.virtual.download;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import com.jzsdk.R;
import com.lieying.download.core.DownloadInfo;
import com.lieying.download.manager.DownloadMgr;
import com.lieying.download.manager.IDownloadObserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.STATE;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.FileOpenUtils;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.support.PlatformUtils;

import logging.ExceptionLogger;

/**
 * Facade for all download operation
 *
 */
public class DownloadFacade {
	private static final String TAG = "DownloadFacade";

	/**
	 * Created at class load, which also registers mObserver with DownloadMgr.
	 */
	private static DownloadFacade sInstance = new DownloadFacade();

	public static DownloadFacade getInstance() {
		return sInstance;
	}

	private IDownloadObserver mObserver = new IDownloadObserver() {

		@Override
		public void onStatusChange(List<DownloadInfo> queue) {
			// Both checks return false, so this guard never returns early.
			boolean isSilenced = isSilenced();
            boolean isNotificationBlocked = isNotificationBlocked();
			
			if(isSilenced || isNotificationBlocked) {
				return;
			}
			// Only the first succeeded entry goes to onTaskSucceeded; every entry is scanned
			// below.
			List<DownloadInfo> sucList = filterSucceededTasks(queue);
			if (sucList.size() > 0) {
				onTaskSucceeded(sucList.get(0));
			}
			
			for(DownloadInfo suc : sucList){
			    PlatformUtils.fileToGalleryScan(suc.getLocalPath());
			    Log.d(TAG, "Media.scanFile:"+suc.getLocalPath());
            }

            // Receives the whole queue, not sucList; showDownloadToast repeats the status 8 filter
            // itself.
            showSucceedToast(queue);
		}

		@Override
		public void onProgressChange(List<DownloadInfo> queue) {
			boolean isSilenced = isSilenced();
			
			if(isSilenced) {
				return;
			}
		}

		@Override
		public void onDelete(List<DownloadInfo> queue) {
		}
		// Keeps the original order of the queue; an empty input gives an empty list.
		private List<DownloadInfo> filterSucceededTasks(List<DownloadInfo> arr) {
			List<DownloadInfo> partialArr = new ArrayList<DownloadInfo>();
			for (DownloadInfo info : arr) {
				if (info.getStatus() == 8) {
					partialArr.add(info);
				}
			}
			return partialArr;
		}
		
		private void onTaskSucceeded(DownloadInfo DownloadInfo) {
		}
		private boolean isSilenced() {
			return false;
		}
		private boolean isNotificationBlocked() {
			return false;
		}
		
	};
	private Activity mActivity;
	
	public void setActivity(Activity activity){
	    mActivity = activity;
	}
	private DownloadInfo mInfo;

	private DownloadFacade() {
		DownloadMgr.getInstance().registerObserver(mObserver);
	}
	
	private void showSucceedToast(List<DownloadInfo> queue) {
		// Suppressed when the app is not running in the foreground or when STATE.DOWNLOAD_TOAST is
		// false.
		boolean isSilenced = (SpaceApp.isRunningForeground() == false || (STATE.DOWNLOAD_TOAST == false));
		if (isSilenced) {
			return;
		}	
		showDownloadToast(queue);
	}
	
	private void showDownloadToast(List<DownloadInfo> queue) {
		for(int i=0;i<queue.size();i++) {
			DownloadInfo info=queue.get(i);
			if(8==info.getStatus()) {
				String path=info.getLocalPath();
				// Image files get a message built from the raw path; other files get the title
				// plus a path passed through Util.translateDownloadPath.
				String msg = FileOpenUtils.isImageSuffix(path) ? getImageMsg(path):getMsg(info);
				PlatformUtils.fileToGalleryScan(path);
				Toast.makeText(SpaceApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private String getImageMsg(String path) {
		String imagePath=path;
		String msg=SpaceApp.getInstance().getResources().getString(R.string.toast_download_image_succeed, imagePath);
		return msg;
	}
	private String getMsg(DownloadInfo info) {
		Resources resources=SpaceApp.getInstance().getResources();
		String path=info.getLocalPath();
		String translatePath=Util.translateDownloadPath(SpaceApp.getInstance(), path);
		String msg=resources.getString(R.string.toast_download_succeed, info.getTitle(), translatePath);
		return msg;
	}
	/**
	 * Decodes percent-encoding, so "a%20b.apk" becomes "a b.apk"; if decoding throws, the
	 * exception is logged and the title is returned unchanged.
	 */
	private String getUTF8FileName(String title) {
		String utf8Title=title;
		 try {
             utf8Title=URLDecoder.decode(title, "utf-8");
         } catch (Exception e) {
        ExceptionLogger.log(e);
         }
		 return utf8Title;
	}
}
