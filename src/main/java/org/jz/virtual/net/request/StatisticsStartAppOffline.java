/*
 * Re-sends cached start-up statistics, using the POST and parsing inherited from
 * StatisticsStartAppOnline but its own success listener. A true result clears the list under
 * "key_statistics_cache_start_app", which StatisticsStartAppOnline appends to on failure. A false
 * result keeps that list.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.ArrayList;

import org.jz.virtual.bean.StatisticsBean;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;

/**
 * 本地设置启动的统计数据
 */
public class StatisticsStartAppOffline extends StatisticsStartAppOnline {

    /**
     * 事件数据的统计bean;
     *
     * @param statisticsBean bean
     */
    public StatisticsStartAppOffline(final StatisticsBean statisticsBean,
                                     final RequestParams params, final Response.ErrorListener listener) {
        super(statisticsBean, params, listener);
    }

    /**
     * Required because this class's mListener hides the parent's field. Without the override, the
     * inherited getListener would hand Volley the parent's listener, which caches on failure.
     */
    @Override
    protected Response.Listener<Boolean> getListener() {
        return mListener;
    }

    protected Response.Listener mListener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            handleOfflineStartAppResponse(response);
        }

        private void handleOfflineStartAppResponse(Boolean response) {
            Log.d("statisticsTag", "onResponse startApp offline response: "
                    + response);
            if (response) {
                BeanUtil.getInstance().saveBean(new ArrayList<StatisticsBean>(), "key_statistics_cache_start_app");
            }
           
        }

    };
}
