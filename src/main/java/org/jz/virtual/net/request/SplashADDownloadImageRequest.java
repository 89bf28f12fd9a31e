/*
 * Downloads one splash-ad image with a Volley GET and writes the response body to a given file
 * path. parseNetworkResponse passes the raw bytes through, with cache headers from
 * HttpHeaderParser. deliverResponse hands those bytes to an inner listener, which copies them to
 * the file and then reports to the caller's DownloadImageListener. Network errors go only to a
 * shared static listener that logs them. The caller's callback therefore hears about success, or
 * about a failure while writing the file, but not about network errors.
 */
package org.jz.virtual.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.jz.virtual.utils.Log;

/**
 * 开屏广告图片请求
 */
public class SplashADDownloadImageRequest extends Request<byte[]> {

    private final static String TAG = "SplashADDownloadRequest";

    private String mFilePath;
    private boolean mIsLYAd;
    private DownloadImageListener mFileLoadListener;

    public interface DownloadImageListener {
        public void onDownloadSuccess(File file);

        public void onDownloadFailed(String msg);
    }

    /**
     * Static because the argument to super(...) cannot refer to instance members, so one logger is
     * shared by every instance.
     */
    private static Response.ErrorListener mOnDownloadError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "onErrorResponse : " + error.toString());
        }
    };

    public SplashADDownloadImageRequest(final boolean isLYAD, final String url, final String filePath,
                                        final DownloadImageListener fileLoadListener) {
        super(Method.GET, url, mOnDownloadError);
        mIsLYAd = isLYAD;
        mFilePath = filePath;
        mFileLoadListener = fileLoadListener;
    }

    private Response.Listener<byte[]> mOnByteArrayDownloadComplete = new Response.Listener<byte[]>() {
        @Override
        public void onResponse(byte[] response) {
            saveDownloadedImage(response);
        }

        private void saveDownloadedImage(byte[] response) {
            try {
                // FileOutputStream creates or truncates the target file. A zero-length body gives
                // an empty file and still counts as success.
                File file = new File(mFilePath);
                InputStream is = new ByteArrayInputStream(response);
                OutputStream os = new FileOutputStream(file);
                // The finally block closes the file even when a write fails, and that exception
                // still reaches the catch below.
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                } finally {
                    os.close();
                }
                deliverSuccess(file);
            } catch (Exception e) {
                deliverFailed(e.toString());
            }
        }
    };

    private void deliverSuccess(File file) {
        if (mFileLoadListener != null) {
            mFileLoadListener.onDownloadSuccess(file);
        }
        if (mIsLYAd) {
        }
        Log.d(TAG, "save file: " + (file == null ? "null" : file.toString()));
    }

    private void deliverFailed(String msg) {
        if (mFileLoadListener != null) {
            mFileLoadListener.onDownloadFailed(msg);
        }
        Log.d(TAG, "deliverFailed: " + msg);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mOnByteArrayDownloadComplete.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
