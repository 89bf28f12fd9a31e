/*
 * Static helpers for the app: toasts that reuse a cached Toast, resource strings via the SpaceApp
 * singleton, an external-storage mount check, color parsing with a transparent fallback, and a
 * chunked file copy. The two toast methods keep separate static Toasts, so repeated calls reshow
 * one instance instead of stacking new ones.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.jz.virtual.SpaceApp;

import logging.ExceptionLogger;

public class Tools {

	/**
	 * State shared by every showToast call, whatever Context is passed.
	 */
	private static Toast toast = null;
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;
	private static android.widget.Toast sToastShort = null;
	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			// Once the toast exists msg must be non-null; a repeated text is reshown only if more
			// than 1 ms passed since the time stored by the previous call.
			if (msg.equals(oldMsg)) {
				if (twoTime - oneTime > 1) {
					toast.show();
				}
			} else {
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

	public static void showLongToast(Context context, String msg) {
		
        // Later calls only replace the text; the first call's Context stays attached to the toast.
        if (null == sToastShort) {
        	sToastShort = android.widget.Toast
                    .makeText(context, msg, Toast.LENGTH_LONG);
        } else {
			sToastShort.setText(msg);
		}
        sToastShort.show();
        
	}
	
	public static String getResourceString(int aid) {
		return SpaceApp.getInstance().getResources().getString(aid);
	}
	
	/**
	 * 判断是否有SD卡
	 */
	public static boolean isExistSDCard() {
		String state = android.os.Environment.getExternalStorageState();
		return state.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	public static final int INVALID_COLOR = Color.TRANSPARENT;
	/**
	 * 解析颜色字符串，解析失败返回 INVALID_COLOR
	 */
	public static int parseColor(String colorString) {
		// Null, empty or unparsable input yields TRANSPARENT, which cannot be told apart from a
		// parsed "#00000000".
		int color = INVALID_COLOR;

		if (!TextUtils.isEmpty(colorString)) {
			try {
				color = Color.parseColor(colorString);
			} catch (Exception e) {
			}
		}
		return color;
	}
	
	
	public static void copyFile(String oldPath, String newPath) { 
        try { 
            int bytesum = 0; 
            int byteread = 0; 
            File oldfile = new File(oldPath); 
            // A missing source does nothing, and an existing newPath is truncated. Only byteread
            // bytes are written, since the last 1444-byte chunk is usually partial.
            if (oldfile.exists()) { //文件存在时 
                InputStream inStream = new FileInputStream(oldPath); //读入原文件 
                FileOutputStream fs = new FileOutputStream(newPath); 
                byte[] buffer = new byte[1444]; 
                while ( (byteread = inStream.read(buffer)) != -1) { 
                    bytesum += byteread; //字节数 文件大小 
                    System.out.println(bytesum); 
                    fs.write(buffer, 0, byteread); 
                } 
                inStream.close(); 
                fs.close(); 
            } 
        } 
        catch (Exception e) { 
        	ExceptionLogger.log(e);
        } 

    }
}
