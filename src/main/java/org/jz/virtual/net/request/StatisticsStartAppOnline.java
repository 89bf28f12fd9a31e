/*
 * Posts one app start-up statistic and, when the server does not confirm it, appends the bean to
 * the list cached under "key_statistics_cache_start_app" for a later retry. parse extracts the
 * success flag and a server timestamp, and the listener acts on the flag. saveTimeStamp writes the
 * timestamp kept from parse under its own preference key. StatisticsStartAppOffline inherits this
 * request and its parsing but replaces the listener.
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
 * 直接设置启动的统计数据
 */
public class StatisticsStartAppOnline extends LYBaseRequest<Boolean> {

    protected StatisticsBean mStatisticsBean;
    protected RequestParams mParamsEncode;
    /**
     * Filled by parse from "timestamp". It is 0 if the key is absent, and keeps its previous value
     * if the reply is not valid JSON.
     */
    protected long mTimestamp;

    private static final String KEY_TIMESTAMP_START_APP_ONLINE = "timestamp_statistics_start_up";

    /**
     * 事件数据的统计bean;
     *
     * @param statisticsBean bean
     * @param params url和post需要的参数
     * @param listener 回调
     */
    public StatisticsStartAppOnline(final StatisticsBean statisticsBean,
                                    final RequestParams params, final Response.ErrorListener listener) {
        super(Method.POST, params.getUrl(), listener);
        mStatisticsBean = statisticsBean;
        mParamsEncode = params;
    }

    @Override
    public Priority getPriority() {
        // HIGH makes Volley dispatch this request before NORMAL-priority ones.
        return Priority.HIGH;
    }

    @Override
    protected Response.Listener<Boolean> getListener() {
        return mListener;
    }

    @Override
    protected Boolean parse(String response) {
        Log.d("Zhangku_Lib_virtualFS__UpdateService", "parse starApp: " + response);
        // Malformed JSON or a missing "success" key leaves this false, which sends the bean to the
        // cache.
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
     * 缓存离线的启动统计数据：如果成功就不缓存；失败就缓存
     */
    protected Response.Listener mListener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            cacheOnlineStartAppOnFailure(response);
        }

        private void cacheOnlineStartAppOnFailure(Boolean response) {
            if (response) {
                Log.d("Zhangku_Lib_virtualFS__UpdateService",
                        "onResponse starApp online: " + response);
            } else {
                Log.d("Zhangku_Lib_virtualFS__UpdateService", "onResponse starApp online: "
                        + mStatisticsBean);
                // Copies the cached entries and then adds this bean. For example, cached [a] plus
                // bean b becomes [a, b], and no cache at all becomes [b].
                List<StatisticsBean> list = new ArrayList<StatisticsBean>();
                List<StatisticsBean> cacheStatistics = (ArrayList<StatisticsBean>) BeanUtil.getInstance().getBean("key_statistics_cache_start_app");
                if (cacheStatistics != null && cacheStatistics.size() > 0) {
                    list.addAll(cacheStatistics);
                    list.add(mStatisticsBean);
                } else {
                    list.add(mStatisticsBean);
                }
                BeanUtil.getInstance().saveBean(list, "key_statistics_cache_start_app");
            }
        }

    };

    @Override
    protected void saveTimeStamp() {
    	PreferanceUtil.saveNoRecoveryLong(KEY_TIMESTAMP_START_APP_ONLINE, mTimestamp);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (mParamsEncode == null) {
            return super.getParams();
        }
        return mParamsEncode.getPostParams();
    }
}
