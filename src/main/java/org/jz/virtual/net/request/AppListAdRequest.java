/*
 * Fetches an app list with a GET request, parses it into AppInfo objects and writes them to the
 * local app-list database before the caller's listener receives them. The base class sets the
 * order: parse runs first, then updateDB, then saveTimeStamp. All three run only when parsing gave
 * a non-null result. The checkWifi flag chosen at construction is passed to the parser factory,
 * and it decides whether entries with wifiable 0 are skipped when Wi-Fi is unavailable.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.db.manager.AppListDBManager;
import org.jz.virtual.ly.NetWorkUtils;
import org.jz.virtual.net.parser.AppListAdJsonParserUtils;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;

import logging.ExceptionLogger;

public class AppListAdRequest extends LYBaseRequest<List<AppInfo>> {

    private Response.Listener<List<AppInfo>> mListener;

    /**
     * Read in parse and saveTimeStamp to pick the parser through getInstance, and in
     * insertSplashADData to turn on the Wi-Fi gate.
     */
    private boolean checkWifi = false;

    private Response.Listener<List<AppInfo>> mRequestSuccessListener = new Response.Listener<List<AppInfo>>() {

        @Override
        public void onResponse(List<AppInfo> response) {
            checkEmptyList(response);
        }

        public void checkEmptyList(List<AppInfo> list) {
            if (list != null && list.isEmpty()) {
            }
        }
    };

    public AppListAdRequest(RequestParams params, Response.Listener<List<AppInfo>> listener, Response.ErrorListener
            errorListener, boolean wifiObj) {
        // The error listener goes to the base request; the success listener is kept here and
        // handed back through getListener at delivery.
        super(Method.GET, params.getUrl(), errorListener);
        this.mListener = listener;
        this.checkWifi = wifiObj;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<AppInfo> parse(String json) {
        // Stays null on a JSONException, which the base class turns into a ParseError, so updateDB
        // and saveTimeStamp do not run.
        List<AppInfo> doParse = null;
        try {
            doParse = AppListAdJsonParserUtils.getInstance(checkWifi).parseJson(json);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return doParse;
    }

    @Override
    protected void updateDB(List<AppInfo> result) {
        // A null or empty list leaves the table as it is, so a blank reply never wipes stored
        // entries.
        if (result != null && (!result.isEmpty())) {
            // For lib requests the table is cleared before inserting, so the stored list is
            // replaced rather than merged.
            if (ChannelUtil.isLibRequest()) {
                Log.d("Acme_Lib_virtualFS__UpdateService", "request clean DB");
                AppListDBManager.getInstance().clean();
            }
            insertSplashADData(result);
        }
    }

    private void insertSplashADData(List<AppInfo> list) {
        for (AppInfo appinfo : list) {
            //检查app允许在wifi环境下更新
            if (checkWifi && appinfo.wifiable == 0) {
                // Reached only when checkWifi is true and the entry's wifiable is 0; without Wi-Fi
                // the entry is skipped, otherwise it is inserted like the rest.
                boolean bWifiAvailable = NetWorkUtils.getInstance().isWifiAvailable(SpaceApp.getInstance());
                if (!bWifiAvailable) {
                    continue;
                }
            }
            Log.d("Acme_Lib_virtualFS__UpdateService", "insertDB packageName:" + appinfo.packageName + " time:" + appinfo.intervalKey + " verCode:" + appinfo.app_ver_code);
            AppListDBManager.getInstance().insert(appinfo);
        }

    }


    @Override
    protected void saveTimeStamp() {
        AppListAdJsonParserUtils.getInstance(checkWifi).saveVersion();
    }

    @Override
    protected Response.Listener<List<AppInfo>> getListener() {
        return mListener;
    }
}
