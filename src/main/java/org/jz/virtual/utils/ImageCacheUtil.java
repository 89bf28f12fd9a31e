/*
 * Manages PNG caches for banner and splash-ad images under the app's external Android/data cache
 * folder, and adds helpers for MD5 hashing and reading asset files. Each cached image is stored in
 * a file named after its URL's hash code, so the same URL always maps to the same path. Banner
 * images are written by writeImgToCacheFileByUrl, and both kinds are read back through
 * getBannerBitmap and getSplashADBitmap. Banner files written during this process are tracked in
 * sNewFileList, which lets deleteBannerOldImgs delete every other file in the banner folder. Each
 * folder path is computed once and then kept in a static field.
 */
package org.jz.virtual.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.jz.virtual.SpaceApp;

import logging.ExceptionLogger;

public class ImageCacheUtil {

    /**
     * Upper-case hex alphabet, indexed by a 4-bit nibble in toHexString.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static final String EXTENSION = ".png";

    /**
     * Lazily filled banner folder path; while it is null or empty, getBannerImageCachePath
     * computes it again.
     */
    private static String BANNER_IMAGE_PATH;

    private static String SPLASH_AD_IMAGE_PATH;

    /**
     * Banner files written in this process; deleteBannerOldImgs keeps these and removes everything
     * else in the folder.
     */
    private static List<File> sNewFileList = new ArrayList<>();

    private static String getSplashADImageCachePath() {
        if (TextUtils.isEmpty(SPLASH_AD_IMAGE_PATH)) {
            SPLASH_AD_IMAGE_PATH = getImageCachePath().append("splashad").toString();
        }
        return SPLASH_AD_IMAGE_PATH;
    }

    /**
     * Builds <external storage>/Android/data/<package>/cache/ with a trailing separator, so
     * callers append a folder name directly. A new builder is returned each time, so one caller's
     * appends never reach another caller.
     */
    private static StringBuilder getImageCachePath() {
        return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append("/Android/data/").append(SpaceApp.getInstance().getPackageName()).append(File.separator).append("cache").append(File.separator);
    }

    private static String getBannerImageCachePath() {
        if (TextUtils.isEmpty(BANNER_IMAGE_PATH)) {
            BANNER_IMAGE_PATH = getImageCachePath().append("banner").toString();
        }
        return BANNER_IMAGE_PATH;
    }

    /**
     * Returns null when the file is missing or cannot be decoded; any exception thrown while
     * decoding is discarded.
     */
    public static Bitmap getSplashADBitmap(String splashADUrl) {
        String path = getSplashADImagePath(splashADUrl);
        File imageFile = new File(path);
        Bitmap bmp = null;
        try{
            bmp = LYBitmapHelper.getInstance().decodeFile(imageFile.toString());
        }catch (Exception e){

        }
        return bmp;
    }

    public static Bitmap getBannerBitmap(String msgBannerUrl) {
        String path = getBannerImagePath(msgBannerUrl);
        File imageFile = new File(path);
        Bitmap bmp = null;
        try{
            bmp = LYBitmapHelper.getInstance().decodeFile(imageFile.toString());
        }catch (Exception e){

        }
        return bmp;
    }

    /**
     * Creates the splash folder if needed, then names the file after url.hashCode(); e.g. a URL
     * whose hash is -12345 maps to .../splashad/-12345.png. Negative hashes keep their minus sign.
     */
    public static String getSplashADImagePath(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(getSplashADImageCachePath());
        try {
            File f = new File(sb.toString());
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        int hashCode = url.hashCode();
        sb.append(File.separator).append(hashCode).append(EXTENSION);
        return sb.toString();
    }

    /**
     * Same scheme as the splash path, but in the banner folder. This is also the write path used
     * by writeImgToCacheFileByUrl.
     */
    private static String getBannerImagePath(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(getBannerImageCachePath());
        try {
            File f = new File(sb.toString());
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        int hashCode = url.hashCode();
        sb.append(File.separator).append(hashCode).append(EXTENSION);
        return sb.toString();
    }

    public static void deleteSplashADImageFolder() {
        StringBuilder sb = new StringBuilder();
        sb.append(getSplashADImageCachePath());
        try {
            File f = new File(sb.toString());
            // deleteOnExit only schedules removal for when the virtual machine exits. Even then,
            // File removes a directory only if it is empty.
            f.deleteOnExit();
        } catch (Exception e) {
        }
    }

    /**
     * Deletes every file in the banner folder that was not written in this process; whether each
     * delete succeeds is not checked.
     */
    public static void deleteBannerOldImgs(){
        List<File> filesList = getBannerCurrentDirFile();
        for (int i = 0; i < filesList.size(); i++) {
            File file = filesList.get(i);
            // File.equals compares abstract paths. Listed entries and written files are both built
            // from the same folder string plus the file name, so a file written this run matches
            // its listed entry.
            if(sNewFileList.contains(file)) {
                continue;
            }
            if (file.delete()) {

            }
        }
    }

    /**
     * Feeds the file through MD5 in 1 KB chunks and returns 32 upper-case hex characters. If the
     * file cannot be opened or read, it returns null.
     */
    public static String getFileMD5(String path) {
        byte[] buffer = new byte[1024];
        MessageDigest md5 = null;
        int len;
        String fileMD5 = null;

        try {
            InputStream fis = new FileInputStream(path);
            md5 = MessageDigest.getInstance("MD5");
            while ((len = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            fis.close();
            fileMD5 = toHexString(md5.digest());
        } catch (Exception e) {
            return null;
        }

        return fileMD5;
    }

    /**
     * Each byte yields two characters, high nibble first; e.g. byte -1 (0xFF) gives (0xF0 >>> 4) =
     * 15, then 15, producing "FF". The masks stop the sign of negative bytes from spreading into
     * the index.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Returns true only after the PNG has been written and flushed. A null icon returns false
     * without touching the disk. getBannerImagePath also creates the folder if it is missing.
     */
    public static boolean writeImgToCacheFileByUrl(String imgUrl, Bitmap icon) {
        boolean result = false;
        if (null != icon) {
            String fileName = getBannerImagePath(imgUrl);
            if (!TextUtils.isEmpty(fileName)) {
                File file = null;
                FileOutputStream fileOutputStream = null;
                try{
                    file = new File(fileName);
                    if(file.createNewFile()) {
                    }
                    // 打开文件输出流
                    fileOutputStream = new FileOutputStream(file);
                    // 压缩位图并输出到文件流中
                    icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // 刷新文件流
                    fileOutputStream.flush();
                    // Recorded so that deleteBannerOldImgs keeps this file.
                    sNewFileList.add(file);
                    result = true;
                }catch (Exception e){
                    ExceptionLogger.log(e);
                }finally {
                    if (null != fileOutputStream) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list of the banner folder's entries.
     */
    private static List<File> getBannerCurrentDirFile() {
        List<File> filesList = new ArrayList<>();
        String currentBannerImgPath = getBannerImageCachePath();
        File file = new File(currentBannerImgPath);
        File[] files = file.listFiles();
        // listFiles returns null when the folder does not exist yet
        if (files == null) {
            return filesList;
        }
        for (File file1 : files) {
            filesList.add(file1);
        }
        return filesList;
    }

    /**
     * Reads an asset into memory and decodes it with online-app scaling. It returns null when the
     * asset cannot be opened.
     */
    public static Bitmap getPropertiesIcon(String filename){
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = getByteArrayOutputStream(filename);
        if (baos != null) {
            byte[] iconByteArr = baos.toByteArray();
            bitmap = LYBitmapHelper.getInstance().decodeOnlineAppBitmap(iconByteArr);
        }
        return bitmap;
    }

    /**
     * Decodes the asset bytes with the platform default charset. It returns null when the asset
     * cannot be opened.
     */
    public static String getContentFromAssetFile(String filename){
        String content = null;
        try{
            ByteArrayOutputStream baos = getByteArrayOutputStream(filename);
            if (baos != null) {
                byte[] arr = baos.toByteArray();
                content = new String(arr, Charset.defaultCharset());
            }
        }catch (Exception e){
        }
        return content;
    }

    /**
     * Copies an asset into memory in 1 KB chunks. It returns null only when opening fails before
     * the buffer exists; if reading fails part way, the bytes read so far are returned. The input
     * stream is closed in every case.
     */
    private static ByteArrayOutputStream getByteArrayOutputStream(String filename) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = SpaceApp.getInstance().getResources().getAssets().open(filename);
            byte[] buffer = new byte[1024];
            int len;
            baos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return baos;
    }
}
