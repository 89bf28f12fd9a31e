/*
 * Builds and queues the app's GET requests to the server's folding-space endpoints (upgrade check,
 * splash ad, banner, app-list ad, uninstall list), plus a plain image download, on one Volley
 * queue held by an eagerly created singleton. Every API request passes through
 * createGetRequestParams, which adds the shared device, channel and app fields, the endpoint's own
 * parameters, and a "ver" value read from stored preferences by putVersionValue. Parsing and
 * delivery of results are left to the request classes and the listeners that callers pass in.
 */
package org.jz.virtual.net;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.bean.AppUninstallInfo;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.bean.BannerADBean;
import org.jz.virtual.net.request.AppListAdRequest;
import org.jz.virtual.net.request.AppUninstallRequest;
import org.jz.virtual.net.request.AppUpRequest;
import org.jz.virtual.net.request.BannerADRequest;
import org.jz.virtual.net.request.RequestParams;
import org.jz.virtual.net.request.SplashADDownloadImageRequest;
import org.jz.virtual.net.request.SplashADRequest;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.ThreadPoolUtil;

/**
 * 接口管理
 */
public class NetInterfaceManager {

    private final String TAG = "NetInterfaceManager";

    /**
     * Created when the class loads, so SpaceApp.getInstance() must already return the application
     * by the first call to getInstance().
     */
    private static NetInterfaceManager sManager = new NetInterfaceManager();

    /**
     * A single queue shared by all request methods; Volley dispatches the queued requests on its
     * own worker threads.
     */
    private RequestQueue mQueue;

    private NetInterfaceManager() {
        mQueue = Volley.newRequestQueue(SpaceApp.getInstance());
    }

    public static NetInterfaceManager getInstance() {
        return sManager;
    }

    /**
     * The upgrade callback is attached to the request itself rather than passed to a listener, so
     * AppUpRequest decides when to invoke it.
     */
    public void requestAppUP(UpgradeCallBack callback, Response.Listener<AppUpItem> listener, Response.ErrorListener errorListener) {
        RequestParams params = createGetRequestParams(ServerApi.APPUP);
        AppUpRequest request = new AppUpRequest(params, listener, errorListener);
        request.setUpgradeCallback(callback);
        mQueue.add(request);
    }

    /**
     * No listener is passed, so whatever the response yields is handled inside SplashADRequest.
     */
    public void requestSplashAD() {
        RequestParams params = createGetRequestParams(ServerApi.STARTPAGEAD);
        SplashADRequest request = new SplashADRequest(params);
        mQueue.add(request);
    }

    public void requestBannerAD(Response.Listener<List<BannerADBean>> listener) {
        RequestParams params = createGetRequestParams(ServerApi.BANNER);
        BannerADRequest request = new BannerADRequest(params, listener);
        mQueue.add(request);
    }

    public void requsestApplistAd(Response.Listener<List<AppInfo>> listener, Response.ErrorListener errorListener, boolean isFirst){
        RequestParams params = createGetRequestParams(ServerApi.APPLISTAD);
        AppListAdRequest request = new AppListAdRequest(params, listener, errorListener, isFirst);
        mQueue.add(request);
    }

    /**
     * Takes a direct URL and builds no RequestParams, so none of the common fields or the "ver"
     * value are sent.
     */
    public void requestSplashADDownloadImage(boolean isBanner, String url, String imageName, SplashADDownloadImageRequest.DownloadImageListener listener) {
        SplashADDownloadImageRequest request = new SplashADDownloadImageRequest(isBanner, url, imageName, listener);
        mQueue.add(request);
    }

    /**
     * Unlike the other methods, building the parameters and queueing happen on a ThreadPoolUtil
     * thread, and a null error listener is passed.
     */
    public void requestUninstall(final Response.Listener<List<AppUninstallInfo>> listener) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                RequestParams params = createGetRequestParams(ServerApi.UNINSTALL);
                AppUninstallRequest request = new AppUninstallRequest(params, listener, null);
                mQueue.add(request);
            }
        });
    }

    /**
     * 创建GET公共请求参数
     */
    private RequestParams createGetRequestParams(ServerApi api) {
        // Field order below is the order the add calls are made; the lib version is only included
        // when ChannelUtil.isLibRequest() is true.
        Application app = SpaceApp.getInstance();
        RequestParams params = new RequestParams(api);
        params.addChannel(app);
        params.addImei(app);
        params.addAppVersion();

        if (ChannelUtil.isLibRequest()) {
            params.addLibVersion();
        }

        params.addPkName(app);
        params.addAppVersionCode();
        params.addModel();
        params.addType();
        // Endpoint-specific fields are added after the shared ones, followed by the request type
        // and finally the version value.
        params.addSpecialParams(api);
        params.addRequestType();
        putVersionValue(api, params);
        return params;
    }

    /**
     * Picks the stored preference key for the endpoint and writes its long value as "ver"; for
     * example, BANNER sends the number stored under "timestamp_banner", converted with
     * String.valueOf.
     */
    private void putVersionValue(ServerApi api, RequestParams params) {
        // Endpoints without a case here, such as the two statistics APIs, keep this default and
        // send "ver" as "1".
        long versionParam = 1;
        switch (api) {
            case APPUP: {
                versionParam = PreferanceUtil.getNoRecoveryLong("timestamp_appup");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_APPUP = " + versionParam);
            }
            break;
            case BANNER: {
                versionParam = PreferanceUtil.getNoRecoveryLong("timestamp_banner");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_BANNER = " + versionParam);
            }
            break;
            case STARTPAGEAD: {
                versionParam = PreferanceUtil.getNoRecoveryLong("timestamp_splash_ad");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_SPLASHAD = " + versionParam);
            }
            break;
            case APPLISTAD:{
                versionParam = PreferanceUtil.getNoRecoveryLong("timestamp_applistad");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_SPLASHAD = " + versionParam);
            }
            break;
            case UNINSTALL: {
                versionParam = PreferanceUtil.getNoRecoveryLong("timestamp_app_uninstall");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_UNINSTALL = " + versionParam);
            }
            break;
        }
        params.putValue("ver", String.valueOf(versionParam));
    }
}
