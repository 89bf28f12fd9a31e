/*
 * Re-sends cached event statistics, using the POST and parsing inherited from
 * StatisticsEventOnline but its own success listener. A true result clears the list under
 * "key_statistics_cache_event", the list StatisticsEventOnline appends failed events to. A false
 * result keeps that list.
 */
package org.jz.virtual.net.request;

import com.android.volley.Response;

import java.util.ArrayList;

import org.jz.virtual.bean.StatisticsBean;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.Log;

/**
 * 本地设置事件的统计数据
 */
public class StatisticsEventOffline extends StatisticsEventOnline {

    /**
     * 事件数据的统计bean;
     *
     * @param statisticsBean bean
     */
    public StatisticsEventOffline(final StatisticsBean statisticsBean,
                                  final RequestParams params, final Response.ErrorListener listener) {
        super(statisticsBean, params, listener);
    }

    /**
     * Needed because the field below hides the parent's mListener. Without this override, the
     * parent's getListener would return its append-on-failure listener.
     */
    @Override
    protected Response.Listener<Boolean> getListener() {
        return mListener;
    }

    protected Response.Listener mListener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(Boolean response) {
            handleOfflineEventResponse(response);
        }

        private void handleOfflineEventResponse(Boolean response) {
            Log.d("Zhangku_Lib_virtualFS__UpdateService", "onResponse event offline response: "
                    + response);
            if (response) {
                BeanUtil.getInstance().saveBean(new ArrayList<StatisticsBean>(), "key_statistics_cache_event");
            }
        }

    };
}
