/*
 * Refreshes the splash-ad image cache off the main thread. It logs a start event, deletes the
 * cached folder, then requests each ad's image into the path ImageCacheUtil derives from its URL.
 * One listener reports each request's result to statistics as "1" or "0".
 */
package org.zn.reward.ad;

import java.io.File;
import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.net.NetInterfaceManager;
import org.jz.virtual.net.request.SplashADDownloadImageRequest;
import org.jz.virtual.utils.ImageCacheUtil;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.utils.Statistics;

public class SplashAdImageDownloadThread extends Thread{

	private List<SplashAdBean> mADList = null;
	
	public SplashAdImageDownloadThread(List<SplashAdBean> adList) {
		mADList=adList;
	}
	@Override
	public void run() {
		Statistics.onEvent(SpaceApp.getInstance(), "ad_startpage_download_start");
		// Deleting before the requests clears images of ads no longer listed without touching the
		// new downloads.
		cleanOldImgCache();
		
		// 开始下载图片
		downloadImage(mADList);
	}
	
	/**
	 * 清除旧缓存
	 */
	private void cleanOldImgCache() {
		ImageCacheUtil.deleteSplashADImageFolder();
	}
	
	private void downloadImage(List<SplashAdBean> adList) {
	    for (SplashAdBean tmpbean : adList) {

	        String url = tmpbean.getImage();
	        String filename = ImageCacheUtil.getSplashADImagePath(url);
	        // Every request shares one listener, so the events do not say which image finished.
	        NetInterfaceManager.getInstance().requestSplashADDownloadImage(true, url, filename, listener);
	    }
	}
	
	private SplashADDownloadImageRequest.DownloadImageListener listener = new SplashADDownloadImageRequest.DownloadImageListener() {
		
		@Override
		public void onDownloadSuccess(File file) {
			Statistics.onEvent(SpaceApp.getInstance(), "ad_startpage_download_end", "1");
		}
		
		@Override
		public void onDownloadFailed(String reason) {
			Statistics.onEvent(SpaceApp.getInstance(), "ad_startpage_download_end", "0");
		}
	};
	
}
