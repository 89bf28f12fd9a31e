/*
 * Thread that first deletes the splash-ad image folder and then asks for a download of each ad
 * image in the given list, saving each to a path derived from its image URL. Deleting first
 * removes images from earlier ad sets before new ones are fetched.
 */
package org.jz.virtual.net.request;

import java.util.List;

import org.jz.virtual.bean.ADBean;
import org.jz.virtual.net.NetInterfaceManager;
import org.jz.virtual.utils.ImageCacheUtil;

public class LYSplashAdImageDownloadThread extends Thread {

    private static final int MSG_SPLASH_AD_IMAGE_DOWNLOAD = 300;

    private List<ADBean> mADList;

    public LYSplashAdImageDownloadThread(List<ADBean> adList) {
        mADList = adList;
    }

    @Override
    public void run() {
        cleanOldImgCache();
        downloadImage(mADList);
    }


    private void cleanOldImgCache() {
        ImageCacheUtil.deleteSplashADImageFolder();
    }

    private void downloadImage(List<ADBean> list) {
        // A null list throws a NullPointerException here, after the folder has already been
        // deleted.
        for (ADBean ad : list) {
            String imageUrl = ad.getImage();
            String imagePath = ImageCacheUtil.getSplashADImagePath(imageUrl);
            // The first argument is true and the last is null for every image.
            NetInterfaceManager.getInstance().requestSplashADDownloadImage(true, imageUrl, imagePath, null);
        }
    }
}
