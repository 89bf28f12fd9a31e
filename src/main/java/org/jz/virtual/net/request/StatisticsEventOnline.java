/*
 * Posts one event statistic and, when the server does not confirm it, appends the bean to a cached
 * list for a later retry. parse reads the success flag and a server timestamp from the JSON reply,
 * and the listener acts on that flag. saveTimeStamp stores the timestamp that parse captured in
 * mTimestamp. The form body comes from the same RequestParams that supplied the URL, and
 * StatisticsEventOffline reuses this class to clear the cache on success.
 */
package org.jz.virtual.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jz.virtual.bean.StatisticsBean;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;

/**
 * 直接设置事件的统计数据
 */
public class StatisticsEventOnline extends LYBaseRequest<Boolean> {

    protected StatisticsBean mStatisticsBean;
    protected RequestParams mParamsEncode;
    /**
     * Set by parse from the reply's "timestamp" key. It is 0 when the key is missing, and
     * unchanged when the reply is not valid JSON.
     */
    protected long mTimestamp;

    private static final String KEY_TIMESTAMP_EVENT_ONLINE = "timestamp_statistics_open_app";

    /**
     * 事件数据的统计bean;
     * 
     * 
     * @param statisticsBean
     *            bean
     * @param params
     *            url和post需要的参数
     * @param listener
     *            回调
     */
    public StatisticsEventOnline(final StatisticsBean statisticsBean,
                                 final RequestParams params, final Response.ErrorListener listener) {
        super(Method.POST, params.getUrl(), listener);
        mStatisticsBean = statisticsBean;
        mParamsEncode = params;
    }

    @Override
    public Priority getPriority() {
        // HIGH lets Volley take this request ahead of NORMAL ones, such as the splash-ad list
        // fetch.
        return Priority.HIGH;
    }

    @Override
    protected Response.Listener<Boolean> getListener() {
        return mListener;
    }

    @Override
    protected Boolean parse(String response) {
        Log.d("Zhangku_Lib_virtualFS__UpdateService", "parse event: " + response);
        // Any parse error, or a reply without a "success" key, yields false, so the event gets
        // cached.
        boolean success = false;
        try {
            JSONObject json = new JSONObject(response);
            mTimestamp = json.optLong("timestamp");
            success = json.optBoolean("success");
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 缓存离线的事件统计数据：如果成功就不缓存；失败就缓存
     */
    protected Response.Listener mListener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            cacheOnlineEventOnFailure(response);
        }

        private void cacheOnlineEventOnFailure(Boolean response) {
            if (response) {
                Log.d("Zhangku_Lib_virtualFS__UpdateService", "onResponse event online: "
                        + response);
            } else {
                Log.d("Zhangku_Lib_virtualFS__UpdateService", "onResponse event online: "
                        + mStatisticsBean);
                // Builds a new list from the cache plus this bean. For example, cached [a, b] plus
                // bean c is saved as [a, b, c], and a missing or empty cache saves just [c].
                List<StatisticsBean> list = new ArrayList<StatisticsBean>();
                List<StatisticsBean> cacheStatistics = (ArrayList<StatisticsBean>) BeanUtil.getInstance().getBean("key_statistics_cache_event");
                if (cacheStatistics != null && cacheStatistics.size() > 0) {
                    list.addAll(cacheStatistics);
                    list.add(mStatisticsBean);
                } else {
                    list.add(mStatisticsBean);
                }
                BeanUtil.getInstance().saveBean(list, "key_statistics_cache_event");
            }
        }

    };

    @Override
    protected void saveTimeStamp() {
    	PreferanceUtil.saveNoRecoveryLong(KEY_TIMESTAMP_EVENT_ONLINE, mTimestamp);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (mParamsEncode == null) {
            return super.getParams();
        }
        return mParamsEncode.getPostParams();
    }
}
