/*
 * Reports statistics events to the server: one for container start-up and one for per-app events.
 * An "online" call builds a StatisticsBean from the current device state, turns it into a
 * one-element JSON array, encodes it into "params" and "sig" POST fields and queues it. When an
 * online send fails, its bean is appended to a list stored under a key through BeanUtil. The
 * matching "offline" call later loads that list, marks every entry with cur_flag "n" and sends the
 * whole list as one request. All work that touches beans and encoding runs on ThreadPoolUtil
 * threads, and requests go through this singleton's own Volley queue.
 */
package org.jz.virtual.net;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.StatisticsBean;
import org.jz.virtual.net.request.RequestParams;
import org.jz.virtual.net.request.StatisticsEventOffline;
import org.jz.virtual.net.request.StatisticsEventOnline;
import org.jz.virtual.net.request.StatisticsStartAppOffline;
import org.jz.virtual.net.request.StatisticsStartAppOnline;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.jz.virtual.utils.RequestUtil;
import org.jz.virtual.utils.ThreadPoolUtil;
import org.jz.virtual.utils.TimeHelper;
import org.jz.virtual.utils.support.PlatformUtils;

import logging.ExceptionLogger;

public class StatisticsRequestManager {

    /**
     * Built eagerly at class load, so SpaceApp.getInstance() must already return the application
     * at that point.
     */
    private static StatisticsRequestManager sManager = new StatisticsRequestManager();

    private RequestQueue mQueue;

    private StatisticsRequestManager() {
        mQueue = Volley.newRequestQueue(SpaceApp.getInstance());
    }

    public static StatisticsRequestManager getInstance() {
        return sManager;
    }


    // 容器启动事件
    public void startAppOnline() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bean is final so the error listener below can cache exactly the event
                    // that failed.
                    final StatisticsBean bean = getParamsDecodeOnline();
                    final String paramsJson = statisticsBean2JSONArray(bean);
                    Map<String, String> postData = getStatisticsParams(paramsJson);
                    RequestParams param = createPostRequestParams(ServerApi.STATISTICS_START_UP, postData);
                    // Only errors are handled here; success handling, if any, lives inside
                    // StatisticsStartAppOnline.
                    StatisticsStartAppOnline request = new StatisticsStartAppOnline(bean, param, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Acme_Lib_virtualFS__UpdateService", "FS_U onErrorResponse startUp OnLine error: " + error + " params: " + paramsJson);
                            // A failed start-up report is stored for a later startAppOffLine call.
                            saveCache(bean, "key_statistics_cache_start_app");
                        }
                    });
                    mQueue.add(request);
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }


    public void startAppOffLine() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null when nothing is cached, and TextUtils.isEmpty treats null as empty, so
                    // no request is sent in that case.
                    final String paramsJson = getParamsDecodeOffline("key_statistics_cache_start_app");
                    Log.d("Acme_Lib_virtualFS__UpdateService", "startUp offline params: " + paramsJson);
                    if (!TextUtils.isEmpty(paramsJson)) {
                        Map<String, String> postData = getStatisticsParams(paramsJson);
                        RequestParams param = createPostRequestParams(ServerApi.STATISTICS_START_UP, postData);
                        // The error listener only logs, so a failed offline batch is not written
                        // back to the cache here.
                        StatisticsStartAppOffline request = new StatisticsStartAppOffline(null, param, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("Acme_Lib_virtualFS__UpdateService", "onErrorResponse startUp OffLine error: " + error + " params: " + paramsJson);
                            }
                        });
                        mQueue.add(request);
                    }
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Deduplication applies only when audittype is "open"; other types are always sent.
     */
    public void onEventOnLine(final String pkname, final String audittype, final String auditstatus) {
        String eventType = audittype;
        String eventAction = "open";
        // 开始打开APK
        if (eventAction.equals(audittype)) {
            // Status "2" and every other status use separate keys, so each can be reported once
            // per day per package, e.g. package "a.b" with status "2" checks the time stored under
            // "starta.b".
            String eventKey;
            if("2".equals(auditstatus)){
                eventKey = "start";
            }else{
                eventKey = "successOrFail";
            }

            // Skips the event if the last recorded time for this key falls on today, as judged by
            // TimeHelper.IsToday.
            if(TimeHelper.IsToday(PreferanceUtil.getEventTime(eventKey + pkname))){
                Log.d("Acme_Lib_virtualFS__UpdateService", "onEventOnLine return tyle:" + eventType);
                return;
            }

            // The time is recorded before the request is queued, so an event that later fails to
            // send still counts as reported for today.
            PreferanceUtil.setEventTime(eventKey + pkname, System.currentTimeMillis());
        }
        Log.d("Acme_Lib_virtualFS__UpdateService", "lib statistics event type: " + eventType + " packageName:" + pkname + " status:" + auditstatus);

        // Everything from here on, including the bean and the encoding, runs on a ThreadPoolUtil
        // thread; the dedup check above runs on the caller's thread.
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final StatisticsBean bean = getParamsDecodeOnline(pkname, audittype, auditstatus);
                    final String paramsJson = statisticsBean2JSONArray(bean);
                    Map<String, String> postData = getStatisticsParams(paramsJson);
                    RequestParams param = createPostRequestParams(ServerApi.STATISTICS_EVENT, postData);
                    StatisticsEventOnline request = new StatisticsEventOnline(bean, param, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Acme_Lib_virtualFS__UpdateService", "onErrorResponse openApk OnLine error " + error + " params: " + paramsJson);
                            saveCache(bean, "key_statistics_cache_event");
                        }
                    });
                    mQueue.add(request);
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Appends the bean to whatever list is already stored under the key and saves the combined
     * list; with nothing stored, a one-element list is saved.
     */
    private void saveCache(StatisticsBean bean, String key) {
        final ArrayList<StatisticsBean> list = new ArrayList<StatisticsBean>();
        // The stored bean is cast to ArrayList, so anything else saved under this key would fail
        // with a ClassCastException.
        final ArrayList<StatisticsBean> cache = (ArrayList<StatisticsBean>) BeanUtil.getInstance().getBean(key);
        if (cache != null && cache.size() > 0) {
            list.addAll(cache);
            list.add(bean);
            Log.d("Acme_Lib_virtualFS__UpdateService", "savecache 1");
        } else {
            list.add(bean);
            Log.d("Acme_Lib_virtualFS__UpdateService", "savecache 2");
        }
        Log.d("Acme_Lib_virtualFS__UpdateService", "savecache key: " + key + " size: " + list.size());
        BeanUtil.getInstance().saveBean(list, key);
    }

    /**
     * Same flow as startAppOffLine, but for events cached under "key_statistics_cache_event".
     */
    public void onEventOffLine() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final String paramsJson = getParamsDecodeOffline("key_statistics_cache_event");
                    Log.d("Acme_Lib_virtualFS__UpdateService", "openApk offline params: " + paramsJson);
                    if (!TextUtils.isEmpty(paramsJson)) {
                        Map<String, String> postData = getStatisticsParams(paramsJson);
                        RequestParams param = createPostRequestParams(ServerApi.STATISTICS_EVENT, postData);
                        StatisticsEventOffline request = new StatisticsEventOffline(null, param, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("Acme_Lib_virtualFS__UpdateService", "onErrorResponse openApk error offline error " + error + " params: " + paramsJson);
                            }
                        });
                        mQueue.add(request);
                    }
                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * Gathers the current device, channel and version details and stamps launchtime with the
     * current time in milliseconds.
     */
    private StatisticsBean getParamsDecodeOnline() {
        RequestUtil util = new RequestUtil();
        StatisticsBean bean = new StatisticsBean();
        bean.setIp(PlatformUtils.getHostIP());
        bean.setImei(PlatformUtils.getIMEI());
        bean.setMac(util.getMacAdress());
        bean.setLaunchtime(System.currentTimeMillis());
        bean.setCh(PlatformUtils.getChannel());
        bean.setApp_ver(PlatformUtils.getBrowserVersion());
        // The client type is fixed at "0", and cur_flag "y" marks a live report;
        // getParamsDecodeOffline rewrites the flag to "n" for cached ones.
        bean.setClienttype("0");
        bean.setLibVersion(ChannelUtil.getLibVersion());
        bean.setDeviceName(PlatformUtils.getModel());
        bean.setOsVersion(PlatformUtils.getSystemVersion());
        bean.setCurFlag("y");
        return bean;
    }

    /**
     * Adds the event fields on top of the common start-up fields, so an event report carries both.
     */
    private StatisticsBean getParamsDecodeOnline(String pkname, String audittype, String auditstatus) {
        StatisticsBean bean = getParamsDecodeOnline();
        bean.setPkname(pkname);
        bean.setAuditType(audittype);
        bean.setAuditStatus(auditstatus);
        return bean;
    }

    /**
     * Wraps one bean in a JSON array so that online reports have the same shape as offline
     * batches.
     */
    private String statisticsBean2JSONArray(StatisticsBean bean) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = statisticsBean2JSONObject(bean);
            jsonArray.put(jsonObject);
            Log.d("Acme_Lib_virtualFS__UpdateService", "statistics params: " + jsonObject.toString());
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        // If conversion throws, the array is still empty and the returned string is "[]".
        return jsonArray.toString();
    }

    /**
     * The device and version fields are always written; pkname, audit_type, audit_status and
     * cur_flag are written only when non-empty, so start-up reports carry no audit keys.
     */
    private JSONObject statisticsBean2JSONObject(StatisticsBean bean) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("ip", bean.getIp());
        object.put("imei", bean.getImei());
        object.put("mac", bean.getMac());
        object.put("launchtime", bean.getLaunchtime());
        object.put("ch", bean.getCh());
        object.put("app_ver", bean.getApp_ver());
        object.put("clienttype", bean.getClienttype());
        object.put("lib_ver", bean.getLibVersion());
        object.put("device_name", bean.getDeviceName());
        object.put("os_version", bean.getOsVersion());
        if (!TextUtils.isEmpty(bean.getPkname())) {
            object.put("pkname", bean.getPkname());
        }
        if (!TextUtils.isEmpty(bean.getAuditType())) {
            object.put("audit_type", bean.getAuditType());
        }
        if (!TextUtils.isEmpty(bean.getAuditStatus())) {
            object.put("audit_status", bean.getAuditStatus());
        }
        if (!TextUtils.isEmpty(bean.getCurFlag())) {
            object.put("cur_flag", bean.getCurFlag());
        }
        return object;
    }

    /**
     * Returns null when the cache is missing or empty; otherwise returns one JSON array holding
     * every cached bean, in the order they were stored.
     */
    private String getParamsDecodeOffline(String key) throws JSONException {
        ArrayList<StatisticsBean> list = (ArrayList<StatisticsBean>) BeanUtil.getInstance().getBean(key);
        String paramsJson = null;
        if (list != null && list.size() > 0) {
            Log.d("Acme_Lib_virtualFS__UpdateService", "getParamsDecodeOffline list size: " + list.size());
            JSONArray jsonArray = new JSONArray();
            for (StatisticsBean bean : list) {
                // This changes the flag on the loaded beans themselves, marking them as previously
                // cached before conversion.
                bean.setCurFlag("n");
                jsonArray.put(statisticsBean2JSONObject(bean));
            }
            paramsJson = jsonArray.toString();
        } else {
            Log.d("Acme_Lib_virtualFS__UpdateService", "getParamsDecodeOffline list size: " + 0 + " " + key);
        }
        return paramsJson;
    }

    /**
     * Produces the two POST fields: "params" is the JSON passed through
     * AESEncryptUtil.encoderByDES, and "sig" is the same encoder applied to "params=" followed by
     * that encoded value.
     */
    private Map<String, String> getStatisticsParams(String paramsJson) throws JSONException {
        final String params = paramsJson;
        final String params1 = "params=";
        Map<String, String> map = new HashMap<String, String>();
        String paramsValue = AESEncryptUtil.encoderByDES(params);
        map.put("params", paramsValue);

        // The sig input is built from the already encoded params value, so both fields must come
        // from the same call to the encoder.
        String sigValue = AESEncryptUtil.encoderByDES(params1 + paramsValue);
        map.put("sig", sigValue);
        return map;
    }

    private RequestParams createRequestParams(ServerApi api) {
        Application app = SpaceApp.getInstance();
        RequestParams params = new RequestParams(api);
        params.addImei(app);
        params.addModel();
        params.addType();
        params.addPkName(app);
        params.addChannel(app);
        params.addSpecialParams(api);
        return params;
    }

    /**
     * Unlike the GET path, only the endpoint and the given post fields go in, with none of the
     * common device or version fields.
     */
    private RequestParams createPostRequestParams(ServerApi api, Map<String, String> postDataMap) {
        RequestParams params = new RequestParams(api);
        // A null map yields params with no post data instead of throwing.
        if (postDataMap != null) {
            for (Map.Entry<String, String> entry : postDataMap.entrySet()) {
                params.addPostData(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
