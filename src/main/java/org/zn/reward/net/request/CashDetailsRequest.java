/*
 * Posts a query for cash records, parses the reply into a list of CashBean through the shared
 * CashDetailJsonParserUtils instance and passes the list to the listener. The parser's version is
 * saved and nothing is written to the database.
 */
package org.zn.reward.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.CashBean;
import org.zn.reward.net.parser.CashDetailJsonParserUtils;

import logging.ExceptionLogger;

public class CashDetailsRequest extends LYBaseRequest<List<CashBean>> {

    private Response.Listener<List<CashBean>> mListener = null;
    private RequestParams_reward mParams = null;

    public CashDetailsRequest(RequestParams_reward params, Response.Listener<List<CashBean>> listener, Response.ErrorListener errorListener) {
        super(Method.POST, params.getUrl(), errorListener);
        this.mParams = params;
        this.mListener = listener;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    protected List<CashBean> parse(String response) {
        // Null on a JSON error, so the listener must handle a null list as well as the parser's
        // result.
        List<CashBean> list = null;
        try {
            list = CashDetailJsonParserUtils.getInstance().parseJson(response);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return list;
    }

    @Override
    protected void updateDB(List<CashBean> list) {
    }


    @Override
    protected void saveTimeStamp() {
        CashDetailJsonParserUtils.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<List<CashBean>> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
       // Without params the base class's parameters are used; otherwise the POST body comes from
       // RequestParams_reward.
       if(mParams==null){
           return super.getParams();
       }
        return mParams.getPostParams();
    }
}
