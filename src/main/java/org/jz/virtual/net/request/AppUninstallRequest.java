/*
 * Fetches app-uninstall entries with a high-priority GET request and hands the parsed list to the
 * caller's listener. It keeps the base class's empty updateDB and updateCache, so parsing and
 * saving the parser's version are its only side effects.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.AppUninstallInfo;
import org.jz.virtual.net.parser.AppUninstallJsonParserUtils;

import logging.ExceptionLogger;

public class AppUninstallRequest extends LYBaseRequest<List<AppUninstallInfo>> {

    private Response.Listener<List<AppUninstallInfo>> mListener;


    public AppUninstallRequest(RequestParams params,
                               Response.Listener<List<AppUninstallInfo>> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, params.getUrl(), errorListener);
        this.mListener = listener;

    }

    @Override
    public Priority getPriority() {
        // HIGH lets Volley dispatch this ahead of NORMAL requests waiting in the same queue.
        return Priority.HIGH;
    }

    @Override
    protected List<AppUninstallInfo> parse(String json) {
        // Null after a JSONException; the base class reports that as a ParseError and skips
        // saveTimeStamp.
        List<AppUninstallInfo> doParse = null;
        try {
            doParse = AppUninstallJsonParserUtils.getInstance().parseJson(json);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return doParse;
    }


    @Override
    protected void saveTimeStamp() {
        AppUninstallJsonParserUtils.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<List<AppUninstallInfo>> getListener() {
        return mListener;
    }
}
