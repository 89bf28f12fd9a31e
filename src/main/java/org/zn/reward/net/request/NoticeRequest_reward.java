/*
 * Fetches notices with a GET request and parses them with NoticeJsonParserUtils_reward into a list
 * of NoticeBean. updateDB inserts a non-empty result into the notice database through
 * NoticeBeanDBManager. saveTimeStamp asks the same parser singleton to record its version.
 * getListener returns the listener given to the constructor, and only the URL from params is used.
 */
package org.zn.reward.net.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.db.NoticeBeanDBManager;
import org.zn.reward.net.parser.NoticeJsonParserUtils_reward;

import logging.ExceptionLogger;

/**公告
 */
public class NoticeRequest_reward extends LYBaseRequest<List<NoticeBean>> {
    private Response.Listener<List<NoticeBean>> mListener;

    public NoticeRequest_reward(RequestParams_reward params, Response.Listener<List<NoticeBean>> listener,
            Response.ErrorListener errorListener) {
        super(Request.Method.GET, params.getUrl(), errorListener);
        mListener = listener;
    }


    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    protected List<NoticeBean> parse(String jsonstr) {
        List<NoticeBean> lists = null;
        try {
            // Uses the parser singleton whose saveVersion is called later by saveTimeStamp.
            lists = NoticeJsonParserUtils_reward.getInstance().parseJson(jsonstr);
        } catch (JSONException e) {
            // Logged, and parse then yields null.
            ExceptionLogger.log(e);
        }
        return lists;
    }

    @Override
    protected void updateDB(List<NoticeBean> object) {
        // A null from a failed parse, or an empty list, writes nothing to the database.
        if(object==null||object.isEmpty())
            return;
        NoticeBeanDBManager.getInstance().insert(object);

    }

    @Override
    protected void saveTimeStamp() {
        // Version bookkeeping belongs to the parser, not to this request.
        NoticeJsonParserUtils_reward.getInstance().saveVersion();
    }

    @Override
    protected Response.Listener<List<NoticeBean>> getListener() {
        return mListener;
    }
}
