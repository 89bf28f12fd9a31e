/*
 * Asks the server for an app-upgrade entry with a high-priority GET request and delivers a single
 * AppUpItem to the caller's listener. The parser returns a list, and only its first item is kept.
 * An optional UpgradeCallBack can be set through setUpgradeCallback. It must be set before the
 * request is parsed, because parse hands it to the parser at its start.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.net.parser.AppUpJsonParserUtils;
import org.jz.virtual.upgrade.UpgradeCallBack;

import logging.ExceptionLogger;

public class AppUpRequest extends LYBaseRequest<AppUpItem> {

    private Response.Listener<AppUpItem> mListener;
    private UpgradeCallBack mUpgradeCallBack;

    public AppUpRequest(RequestParams params,
                        Response.Listener<AppUpItem> listener,
                        Response.ErrorListener errorListener) {
        super(Method.GET, params.getUrl(), errorListener);
        this.mListener = listener;

    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    protected AppUpItem parse(String json) {
        AppUpItem doParse = null;
        try {
            // Passes mUpgradeCallBack, which is still null unless setUpgradeCallback ran before
            // parsing.
            AppUpJsonParserUtils.getInstance().setUpgradeCallback(mUpgradeCallBack);
            List<AppUpItem> doParse1 = AppUpJsonParserUtils.getInstance().parseJson(json);
            // A null or empty list falls through to return null, which the base class turns into a
            // ParseError; with three items only index 0 is returned.
            if (doParse1 != null && (!doParse1.isEmpty())) {
                return doParse1.get(0);
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return doParse;
    }

    /**
     * Left empty so nothing from the upgrade reply is stored locally; only the parser version is
     * saved.
     */
    @Override
    protected void updateDB(AppUpItem result) {
    }

    @Override
    protected void updateCache(AppUpItem result) {
    }


    @Override
    protected void saveTimeStamp() {
        AppUpJsonParserUtils.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<AppUpItem> getListener() {
        return mListener;
    }

    public void setUpgradeCallback(UpgradeCallBack callback) {
        mUpgradeCallBack = callback;
    }
}
