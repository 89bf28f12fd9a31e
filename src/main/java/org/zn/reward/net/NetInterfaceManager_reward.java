/*
 * Builds and queues every HTTP call the reward feature makes to its server, using one Volley
 * RequestQueue owned by a singleton that is created eagerly. Each public method picks a
 * ServerApi_reward endpoint and builds a RequestParams_reward for it. It wraps those params in a
 * request class made for that endpoint, passing the caller's listeners when there are any, and
 * adds the request to the shared queue. GET-style calls go through createGetRequestParams, which
 * appends device, channel and version fields and then a per-endpoint "ver" value from
 * putVersionValue. POST-style calls go through a create...Params helper that fills a JSON object
 * with device data and the user's credentials, encodes it, and sends it as "params" together with
 * a "sig" derived from that encoded text.
 */
package org.zn.reward.net;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.bean.AppInfo;
import org.jz.virtual.bean.AppUpItem;
import org.jz.virtual.net.request.SplashADDownloadImageRequest;
import org.jz.virtual.upgrade.UpgradeCallBack;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.activity.ActionReceiver;
import org.zn.reward.bean.ActionLogBean;
import org.zn.reward.bean.BannerAdBean;
import org.zn.reward.bean.BindUserInfoList;
import org.zn.reward.bean.BlackListBean;
import org.zn.reward.bean.CashBean;
import org.zn.reward.bean.MaintainUserInfoBean;
import org.zn.reward.bean.NoticeBean;
import org.zn.reward.bean.RefreshTokenBean;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.bean.WhiteListBean;
import org.zn.reward.bean.WithdrawCashBean;
import org.zn.reward.db.AppInfoDBManager;
import org.zn.reward.net.request.ActionLogRequest_reward;
import org.zn.reward.net.request.ActiveAppRequest_reward;
import org.zn.reward.net.request.AppDownloadRequest;
import org.zn.reward.net.request.AppUpRequest_reward;
import org.zn.reward.net.request.BannerADRequest_reward;
import org.zn.reward.net.request.BindUserInfoRequest_reward;
import org.zn.reward.net.request.BlackListRequest_reward;
import org.zn.reward.net.request.CanCashPayRequest;
import org.zn.reward.net.request.CashDetailsRequest;
import org.zn.reward.net.request.CashPayRequest;
import org.zn.reward.net.request.HotAppRequest_reward;
import org.zn.reward.net.request.LogoutRequest_reward;
import org.zn.reward.net.request.MaintainUploadRequest_reward;
import org.zn.reward.net.request.MaintainUserInfoRequest_reward;
import org.zn.reward.net.request.NoticeRequest_reward;
import org.zn.reward.net.request.RecommendAppRequest_reward;
import org.zn.reward.net.request.RefreshScoreRequest_reward;
import org.zn.reward.net.request.RefreshTokenRequest_reward;
import org.zn.reward.net.request.RegisterRequest_reward;
import org.zn.reward.net.request.RequestParams_reward;
import org.zn.reward.net.request.ScreenADRequest_reward;
import org.zn.reward.net.request.SendSMSRequest_reward;
import org.zn.reward.net.request.ShareTaskRequest_reward;
import org.zn.reward.net.request.SpecialAppRequest_reward;
import org.zn.reward.net.request.SplashADRequest_reward;
import org.zn.reward.net.request.StarIconRequest_reward;
import org.zn.reward.net.request.SwitchRequest;
import org.zn.reward.net.request.WhiteListRequest_reward;
import org.zn.reward.utils.AESEncryptUtil_reward;
import org.zn.reward.utils.PreferanceUtil;

public class NetInterfaceManager_reward {
    private final String TAG = "NetInterfaceManager";

    /**
     * Created while the class is loaded, so SpaceApp.getInstance() must already return the
     * application the first time this class is touched. Volley.newRequestQueue reads the context
     * to set up its disk cache, so a null application would fail here. The JVM's class
     * initialization guarantees a single instance even if several threads call getInstance at
     * once.
     */
    private static NetInterfaceManager_reward sManager = new NetInterfaceManager_reward();
    /**
     * Every public method adds its request to this one queue, so all calls share Volley's
     * dispatcher threads and cache. Volley delivers listener callbacks on the main thread by
     * default.
     */
    private RequestQueue mQueue;

    private NetInterfaceManager_reward() {
        // Volley.newRequestQueue also starts the queue's dispatchers, so requests added later
        // begin running without any further start call.
        mQueue = Volley.newRequestQueue(SpaceApp.getInstance());
    }

    public static NetInterfaceManager_reward getInstance() {
        return sManager;
    }

    /**
     * Runs the upgrade check as a GET. Its "ver" comes from the stored
     * "timestamp_appup_reward_reward" value.
     */
    public void requestAppUP(UpgradeCallBack callBack, Response.Listener<AppUpItem> listener, Response.ErrorListener errorListener) {
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.APPUP_REWARD);
        AppUpRequest_reward upRequest = new AppUpRequest_reward(params, listener, errorListener);
        // The callback is attached before the request is queued. Once added, the request may run
        // at once on a Volley thread, and a callback set afterwards could miss the response.
        upRequest.setUpgradeCallback(callBack);
        mQueue.add(upRequest);
    }

    /**
     * 开屏广告
     */
    public void requestSplashAD() {
        // The caller passes no listener, so this method returns no result to it; whatever is done
        // with the response is left to SplashADRequest_reward. Its "ver" is the stored
        // "timestamp_splash_ad_reward" value.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.STARTPAGEAD_REWARD);
        SplashADRequest_reward request = new SplashADRequest_reward(params);
        mQueue.add(request);
    }

    /**
     * banner广告
     */
    public void requestBannerAD(Response.Listener<List<BannerAdBean>> listener) {
        // Only a success listener is passed. Errors are not reported back to the caller through
        // this method.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.BANNER_REWARD);
        BannerADRequest_reward request = new BannerADRequest_reward(params, listener);
        mQueue.add(request);
    }

    /**
     * 应用市场的热门应用
     */
    public void requsestHotApp(Response.Listener<List<AppInfo>> listener, Response.ErrorListener errorListener, boolean needTS) {
        // putVersionValue always sends "ver" 0 for this endpoint, unlike the list endpoints that
        // send a stored value. needTS is passed to the request class unchanged.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.HOTAPP_REWARD);
        HotAppRequest_reward request = new HotAppRequest_reward(params, listener, errorListener, needTS);
        mQueue.add(request);
    }

    /**
     * 应用市场的推荐应用
     */
    public void requsestRecommendApp(Response.Listener<List<AppInfo>> listener, Response.ErrorListener errorListener, boolean needTS) {
        // Same flow as requsestHotApp with a different endpoint and request class; "ver" is also 0
        // here.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.RECOMMEND_APP_REWARD);
        RecommendAppRequest_reward request = new RecommendAppRequest_reward(params, listener, errorListener, needTS);
        mQueue.add(request);
    }

    /**
     * 应用市场首页星级图标url
     */
    public void requestStarIcon() {
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.STAR_ICON_REWARD);
        StarIconRequest_reward request = new StarIconRequest_reward(params);
        mQueue.add(request);
    }

    /**
     * 加分app白名单
     */
    public void requestWhiteList(Response.Listener<List<WhiteListBean>> listener, Response.ErrorListener errorListener) {
        // The stored "timestamp_white_list_reward" value is sent as "ver". The listener receives
        // the parsed white-list entries.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.WHITE_LIST_REWARD);
        WhiteListRequest_reward request = new WhiteListRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 不展示阅读图标的黑名单
     */
    public void requestBlackList(Response.Listener<List<BlackListBean>> listener, Response.ErrorListener errorListener) {
        // Same shape as requestWhiteList, but with the black-list endpoint and the
        // "timestamp_black_list_reward" key.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.BLACK_LIST_REWARD);
        BlackListRequest_reward request = new BlackListRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 激活应用
     */
    public void requestActiveApp() {
        // Fire-and-forget GET with no listener; putVersionValue sends "ver" 0 for this endpoint.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.ACTIVE_APP);
        ActiveAppRequest_reward request = new ActiveAppRequest_reward(params);
        mQueue.add(request);
    }

    /**
     * 屏幕广告
     */
    public void requestScreenAd() {
        // Fire-and-forget GET. The "key_timestamp_screen_ad" value is sent as "ver".
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.SCREEN_AD);
        ScreenADRequest_reward request = new ScreenADRequest_reward(params);
        mQueue.add(request);
    }

    /**
     * 下载开屏广告图片
     */
    public void requestSplashADDownloadImage(boolean is7Days, String imagePath, String type, SplashADDownloadImageRequest.DownloadImageListener listener) {
        // The request is built straight from the image path and flags, without a
        // RequestParams_reward. None of the GET device fields and no "ver" value are added to it.
        SplashADDownloadImageRequest request = new SplashADDownloadImageRequest(is7Days, imagePath, type, listener);
        mQueue.add(request);
    }

    /**
     * 注册
     */
    public void requestRegister(Response.Listener<UcenterBean> listener, Response.ErrorListener errorListener, String openId, String code) {
        // The POST body holds only the encoded "params" and "sig" entries. openId and code travel
        // inside the encoded JSON, not as separate form fields.
        Map<String, String> map = createRegisterParams(openId, code);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.REGISTER, map);
        RegisterRequest_reward request = new RegisterRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 发送验证码
     */
    public void requestSendSMS(Response.Listener<String> listener, Response.ErrorListener errorListener, String phone) {
        // The phone number is placed in the encoded JSON under "mobile". The listener receives the
        // response as a String.
        Map<String, String> map = createSendSMSParams(phone);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.SEND_SMS, map);
        SendSMSRequest_reward request = new SendSMSRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 退出登录
     */
    public void requestLogout(Response.Listener<UcenterBean> listener, Response.ErrorListener errorListener, String openId, String accessToken) {
        // Sends the device fields plus open_id and access_token. Several other calls reuse this
        // same payload builder.
        Map<String, String> map = createLogoutParams(openId, accessToken);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.LOGOUT, map);
        LogoutRequest_reward request = new LogoutRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 上报行为日志
     */
    public void postActionLog(Response.Listener<ActionLogBean> listener, Response.ErrorListener errorListener, String openId, String accessToken, ActionReceiver.PackInfo packInfo) {
        // All usage data for one app comes from packInfo. The app's grade is looked up in the
        // local database while the payload is built.
        Map<String, String> map = createActionParams(openId, accessToken, packInfo);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.ACTION_REPORT, map);
        ActionLogRequest_reward request = new ActionLogRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 维护用户信息
     */
    public void requestMaintainUserInfo(Response.Listener<MaintainUserInfoBean> listener, Response.ErrorListener errorListener,
                                        String openId, String accessToken, String nickName, String sex, String age, String headImage) {
        // Profile fields the caller leaves null or empty are left out of the payload entirely, so
        // only the fields actually given are sent.
        Map<String, String> map = createMiantainUserInfoParams(openId, accessToken, nickName, sex, age, headImage);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.MAINTAIN, map);
        MaintainUserInfoRequest_reward request = new MaintainUserInfoRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 绑定用户信息
     */
    public void requestBindUserInfo(Response.Listener<BindUserInfoList> listener, Response.ErrorListener errorListener,
                                    String openId, String accessToken, String wxAccount, String wxNickName, String headImage) {
        // wxAccount is passed into the builder's userId parameter and ends up under the JSON key
        // "userid".
        Map<String, String> map = createBindUserInfoParams(openId, accessToken, wxAccount, wxNickName, headImage);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.BIND_USER_INFO, map);
        BindUserInfoRequest_reward request = new BindUserInfoRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 获取积分（登录用户）
     */
    public void requestScore(Response.Listener<ScoreBean> listener, Response.ErrorListener errorListener,
                             String openId, String accessToken) {
        // Reuses createLogoutParams, so the score call sends exactly the same JSON fields as
        // logout (device data, open_id, access_token, clienttype). Only the endpoint and the
        // parser differ.
        Map<String, String> map = createLogoutParams(openId, accessToken);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.REFRESH_SCORE, map);
        RefreshScoreRequest_reward request = new RefreshScoreRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 更新access_token
     */
    public void requestRefreshToken(Response.Listener<RefreshTokenBean> listener, Response.ErrorListener errorListener,
                                    String openId, String refreshToken) {
        // Unlike the other POST calls, this one also sends grant_type, open_id and refresh_token
        // as separately encoded form fields, alongside "params" and "sig".
        Map<String, String> map = createRefreshTokenParams(openId, refreshToken);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.REFRESH_TOKEN, map);
        RefreshTokenRequest_reward request = new RefreshTokenRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 分享任务
     */
    public void postShareTask(Response.Listener<String> listener, Response.ErrorListener errorListener,
                              String openId, String accessToken, int taskId) {
        // Pass a negative taskId to leave "taskid" out of the payload; 0 and above are sent.
        Map<String, String> map = createTaskParams(openId, accessToken, taskId);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.SHARE_TASK, map);
        ShareTaskRequest_reward request = new ShareTaskRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 浮窗任务
     */
    public void postFloatWindowTask(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                    String openId, String accessToken, int taskId) {
        Map<String, String> map = createTaskParams(openId, accessToken, taskId);
        // Identical to postShareTask except for the endpoint. Both calls use
        // ShareTaskRequest_reward to handle the response.
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.FLOAT_WINDOW_TASK, map);
        ShareTaskRequest_reward request = new ShareTaskRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 应用下载任务
     */
    public void postAppDownload(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                String openId, String accessToken, int grade, String pkName, String appName) {
        // A grade of 0 or below is left out of the payload; pkName and appName are always
        // included.
        Map<String, String> map = createAppUploadParams(openId, accessToken, grade, pkName, appName);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.APP_DOWNLOAD, map);
        AppDownloadRequest request = new AppDownloadRequest(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 是否可提现（登录用户）
     */
    public void postCanCashPay(Response.Listener<WithdrawCashBean> listener, Response.ErrorListener errorListener,
                               String openId, String accessToken) {
        // The payload is the same set of fields as logout, but it is built by its own helper and
        // sent to the CANCASHPAY endpoint.
        Map<String, String> map = createCanCashPayParams(openId, accessToken);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.CANCASHPAY, map);
        CanCashPayRequest request = new CanCashPayRequest(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 提现（登录用户）
     */
    public void postCashPay(Response.Listener<WithdrawCashBean> listener, Response.ErrorListener errorListener,
                            String openId, String accessToken, String userId, int amount) {
        // amount is sent as a JSON number under "amount", and userId is sent under "account".
        Map<String, String> map = createCashPayParams(openId, accessToken, userId, amount);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.CASHPAY, map);
        CashPayRequest request = new CashPayRequest(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 提现记录
     */
    public void postCashPayDetail(Response.Listener<List<CashBean>> listener, Response.ErrorListener errorListener,
                                  String openId, String accessToken, int pageNo) {
        // pageNo is forwarded as "page" and the page size is fixed at 20. For example, pageNo 3
        // asks for records 41 to 60 if the server counts pages from 1.
        Map<String, String> map = createCashPayDetailsParams(openId, accessToken, pageNo);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.CASHPAYDETAIL, map);
        CashDetailsRequest request = new CashDetailsRequest(params, listener, errorListener);
        mQueue.add(request);
    }


    /**
     * 维护上传（登录用户）
     */
    public void requestMaintainUpload(Response.Listener<UcenterBean> listener, Response.ErrorListener errorListener,
                                      String openId, String accessToken) {
        // Also reuses createLogoutParams, so its payload matches logout and requestScore field for
        // field.
        Map<String, String> map = createLogoutParams(openId, accessToken);
        RequestParams_reward params = createPostRequestParams(ServerApi_reward.MAINTAIN_UPLOAD, map);
        MaintainUploadRequest_reward request = new MaintainUploadRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }


    /**
     * 公告列表
     */
    public void requestNotice(Response.Listener<List<NoticeBean>> listener, Response.ErrorListener errorListener) {
        // A GET whose "ver" is the stored "timestamp_notice_reward" value.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.NOTICE);
        NoticeRequest_reward request = new NoticeRequest_reward(params, listener, errorListener);
        mQueue.add(request);
    }

    /**
     * 开关配置
     */
    public void requestSwitch() {
        // Fire-and-forget GET. The "timestamp_switch_reward" value is sent as "ver".
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.SWITCH);
        SwitchRequest request = new SwitchRequest(params);
        mQueue.add(request);
    }

    /**
     * 获取特殊app的列表
     */
    public void getSpecialApp() {
        // A GET that sends "ver" 0. It carries no user credentials, because only the POST helpers
        // add open_id and access_token.
        RequestParams_reward params = createGetRequestParams(ServerApi_reward.SPECIAL_APP);
        SpecialAppRequest_reward request = new SpecialAppRequest_reward(params);
        mQueue.add(request);
    }

    //get请求的url拼接
    private RequestParams_reward createGetRequestParams(ServerApi_reward serverApi) {
        // Every GET call passes through here, so a field added in this method reaches all GET
        // endpoints.
        Application application = SpaceApp.getInstance();
        RequestParams_reward params = new RequestParams_reward(serverApi);
        params.addChannel(application);
        params.addImei(application);
        params.addAppVersion();
        // The lib version field is added only when ChannelUtil.isLibRequest() is true. Otherwise
        // the URL carries no such field.
        if (ChannelUtil.isLibRequest()) {
            //添加libVersion字段
            params.addLibVersion();
        }
        params.addPkName(application);
        params.addAppVersionCode();
        params.addModel();
        params.addType();
        // Endpoint-specific fields are added by RequestParams_reward itself based on serverApi;
        // this method does not choose them.
        params.addSpecialParams(serverApi);
        params.addRequestType();
        // "ver" is added last, after the shared fields. POST calls never reach this step, so they
        // carry no "ver".
        putVersionValue(serverApi, params);
        return params;
    }

    //post请求的参数
    private RequestParams_reward createPostRequestParams(ServerApi_reward serverApi, Map<String, String> map) {
        // Only the entries of the map are copied in; none of the GET device fields are added. For
        // POST calls, that device data lives inside the encoded "params" JSON. A null map yields
        // params with no post data at all.
        RequestParams_reward params = new RequestParams_reward(serverApi);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addPostData(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    @NonNull
    private Map<String, String> createRegisterParams(String openId, String code) {
        // Every put sits inside one try block, so the first exception stops the filling and the
        // rest of the keys are missing. The exception is swallowed and the partly filled JSON is
        // still encoded and sent. Android's JSONObject.put with a null value removes the key, so a
        // null openId or code is simply left out.
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // third_platform and clienttype are fixed strings sent on every registration.
            jsonObject.put("third_platform", "44");
            jsonObject.put("open_id", openId);
            jsonObject.put("validate_code", code);
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        // "params" must be encoded before "sig", because the signature is computed over the text
        // "params=" followed by the already encoded value. For example, if the encoded params is
        // P, sig is encoderByDES("params=P").
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    @NonNull
    private Map<String, String> createSendSMSParams(String phone) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number is sent as given, with no format check on the client side.
            jsonObject.put("mobile", phone);
            jsonObject.put("ip", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }


    @NonNull
    private Map<String, String> createLogoutParams(String openId, String accessToken) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The device block (ip, model, OS release, IMEI, app version, channel) is repeated in
            // every POST helper, so the server receives the same device fields on each
            // authenticated call.
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    private Map<String, String> createActionParams(String openId, String accessToken, ActionReceiver.PackInfo packInfo) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");

            // The grade is read from the local database by package name, and only the first
            // matching row is used. If no row exists, "grade" is left out. A null packInfo throws
            // inside the try, so the payload is sent with only the fields already put.
            List<AppInfo> appInfos = AppInfoDBManager.getInstance().selectByPackName(packInfo.pkgName);
            if (appInfos != null && appInfos.size() >= 1) {
                // The int grade is turned into a string by appending "", so it is sent as text
                // rather than as a JSON number.
                jsonObject.put("grade", appInfos.get(0).grade + "");
            }
            // name and pkname come straight from packInfo. The time and count fields are put with
            // whatever types PackInfo declares for them.
            jsonObject.put("name", packInfo.appName);

            jsonObject.put("pkname", packInfo.pkgName);
            jsonObject.put("start_time", packInfo.startTime);
            jsonObject.put("forground_time", packInfo.forgroundTime);
            jsonObject.put("click_count", packInfo.clickCount);
            jsonObject.put("move_count", packInfo.moveCount);
        } catch (Exception e) {

        }
        // Only the package name is logged, taken from the plain JSON before it is encoded.
        Log.v("ActionReceiver", "post plain data for:" + jsonObject.optString("pkname"));
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    /**
     * 维护用户信息
     */
    @NonNull
    private Map<String, String> createMiantainUserInfoParams(String openId, String accessToken, String nickName,
                                                             String sex, String age, String headImage) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");
            // TextUtils.isEmpty is true for both null and "", so either value skips the key
            // instead of sending an empty string.
            if (!TextUtils.isEmpty(nickName))
                jsonObject.put("nick_name", nickName);

            if (!TextUtils.isEmpty(sex))
                jsonObject.put("sex", sex);

            if (!TextUtils.isEmpty(age))
                jsonObject.put("age", age);

            if (!TextUtils.isEmpty(headImage))
                jsonObject.put("head_image", headImage);
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    @NonNull
    private Map<String, String> createBindUserInfoParams(String openId, String accessToken, String userId, String wxNickName, String headImage) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");
            // The value here is the wxAccount passed by requestBindUserInfo, under the key
            // "userid".
            jsonObject.put("userid", userId);

            //bindtype固定传1
            jsonObject.put("bindtype", "1");
            // wxnickName and head_image are put even when empty. A null value removes the key
            // under Android's JSONObject rules.
            jsonObject.put("wxnickName", wxNickName);
            jsonObject.put("head_image", headImage);
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }


    @NonNull
    private Map<String, String> createRefreshTokenParams(String openId, String refreshToken) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("refresh_token", refreshToken);
            jsonObject.put("clienttype", "0");
            // grant_type goes inside the JSON and is sent again as a separate field below.
            jsonObject.put("grant_type", "refresh_token");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        // These three extra fields are each encoded on their own and are not covered by "sig",
        // which signs only the "params" text.
        map.put("grant_type", AESEncryptUtil_reward.encoderByDES("refresh_token"));
        map.put("open_id", AESEncryptUtil_reward.encoderByDES(openId));
        map.put("refresh_token", AESEncryptUtil_reward.encoderByDES(refreshToken));
        return map;
    }


    /**
     * @param taskId taskId小于0时不传
     */
    @NonNull
    private Map<String, String> createTaskParams(String openId, String accessToken, int taskId) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");

            // The check is taskId >= 0, so taskId 0 is sent while -1 is left out.
            if (taskId >= 0)
                jsonObject.put("taskid", taskId);

        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }


    private Map<String, String> createAppUploadParams(String openId, String accessToken, int grade, String pkName, String appName) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            // The check is grade > 0, so grade 0 is left out, unlike taskId 0 in createTaskParams.
            if (grade > 0) {
                jsonObject.put("grade", grade);
            }
            jsonObject.put("pkname", pkName);
            jsonObject.put("clienttype", "0");
            jsonObject.put("appName", appName);
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    private Map<String, String> createCashPayDetailsParams(String openId, String accessToken, int pageNo) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("page", pageNo);
            // Every request asks for pages of 20 entries, so a caller paging through records has
            // to step pageNo by one.
            jsonObject.put("pageSize", 20);
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    private Map<String, String> createCanCashPayParams(String openId, String accessToken) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    private Map<String, String> createCashPayParams(String openId, String accessToken, String userId, int amount) {
        //amount 是提现的金额
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            // The caller's userId is sent under the key "account".
            jsonObject.put("account", userId);
            // amount is put as a JSON int, not as a string.
            jsonObject.put("amount", amount);

            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    @NonNull
    private Map<String, String> createSpecialAppParams(String openId, String accessToken) {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip_address", PlatformUtils.getHostIP());
            jsonObject.put("device_name", PlatformUtils.getModel());
            jsonObject.put("os_version", PlatformUtils.getRELEASE());
            jsonObject.put("device_id", PlatformUtils.getIMEI());
            jsonObject.put("app_ver", PlatformUtils.getBrowserVersion());
            jsonObject.put("ch", PlatformUtils.getChannel());
            jsonObject.put("open_id", openId);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("clienttype", "0");
        } catch (Exception e) {

        }
        String params = AESEncryptUtil_reward.encoderByDES(jsonObject.toString());
        map.put("params", params);
        map.put("sig", AESEncryptUtil_reward.encoderByDES("params=" + params));
        return map;
    }

    @SuppressWarnings("ConstantConditions")
    private void putVersionValue(ServerApi_reward serverApi, @NonNull RequestParams_reward requestParams) {
        // Starts at 1, so an endpoint missing from the switch still sends a "ver" and it reads
        // "1", not "0".
        long timestamp = 1;
        switch (serverApi) {
            case APPUP_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_appup_reward_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_APPUP_REWARD = " + timestamp);
                break;
            case BANNER_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_banner_reward_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_BANNER_REWARD = " + timestamp);
                break;
            case STARTPAGEAD_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_splash_ad_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_SPLASHAD_REWARD = " + timestamp);
                break;
            case HOTAPP_REWARD:
                // Forced to 0 instead of being read from storage, so this list's "ver" never
                // changes between calls.
                timestamp = 0;
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_HOT_APP = " + timestamp);
                break;
            case RECOMMEND_APP_REWARD:
                timestamp = 0;
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_APP_RECOMMEND_REWARD = " + timestamp);
                break;
            case STAR_ICON_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_star_icon_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_STAR_ICON_REWARD = " + timestamp);
                break;
            case WHITE_LIST_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_white_list_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_WHITE_LIST_REWARD = " + timestamp);
                break;
            case BLACK_LIST_REWARD:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_black_list_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_BLACK_LIST_REWARD = " + timestamp);
                break;
            case NOTICE:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_notice_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_NOTICE_REWARD = " + timestamp);
                break;
            case SWITCH:

                // Reads its own "timestamp_switch_reward" key.
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_switch_reward");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_NOTICE_REWARD = " + timestamp);
                break;
            case SPECIAL_APP:
                timestamp = 0;
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_NOTICE_REWARD = " + timestamp);
                break;
            case SCREEN_AD:
                // This key follows a different naming pattern from the others and must match
                // whatever writes it.
                timestamp = PreferanceUtil.getNoRecoveryLong("key_timestamp_screen_ad");
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_SCREEN_AD = " + timestamp);
                break;
            case ACTIVE_APP:
                timestamp = PreferanceUtil.getNoRecoveryLong("timestamp_active_app_reward");
                timestamp =0;
                Log.v(TAG, "putVersionValue KEY_TIMESTAMP_SCREEN_AD = " + timestamp);
                break;
            case REGISTER:
                // REGISTER breaks without changing timestamp, so it keeps 1 if it ever reaches
                // this method.
                break;
        }
        // The long is turned into its decimal text. For example, 0 becomes "0" and 1 becomes "1".
        requestParams.putValue("ver", String.valueOf(timestamp));
    }
}
