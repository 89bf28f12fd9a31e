/*
 * Builds the request URL and form data for one reward-server API. Each put and add method runs its
 * value through AESEncryptUtil_reward.encoderByDES and stores the result in mGetParams. The post
 * data is kept separately, unencrypted. getUrl joins three parts: the test or live server base,
 * the API path from the ServerApi_reward given to the constructor, and a query string that ends
 * with a "sig" parameter computed over the rest of the query.
 */
package org.zn.reward.net.request;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.support.PlatformUtils;
import org.zn.reward.net.ServerApi_reward;
import org.zn.reward.utils.AESEncryptUtil_reward;

/**
 * 网络请求参数处理类
 *
 *
 */
public class RequestParams_reward {

    private final static String TAG = "RequestParams_reward";
    private String mKeyword = "";
    /**
     * Query parameters by name; every value put here is already encrypted, so building the URL
     * only has to join them.
     */
    private HashMap<String, String> mGetParams;
    /**
     * Form fields stored exactly as given; a non-empty key may map to a null or empty value.
     */
    private HashMap<String, String> mPostParams;
    private final static String TYPE_BROWSER = "0";

    private ServerApi_reward mServerApi;

    /**
     * The API passed here supplies the path part of getUrl; addSpecialParams takes its API
     * separately.
     */
    public RequestParams_reward(ServerApi_reward serverApi) {
        mServerApi = serverApi;
        mGetParams = new HashMap<String, String>();
        mPostParams = new HashMap<String, String>();
    }

    /**
     * 搜索标题,加密后放入
     *
     * @param title
     */
    public void putSearchTitle(String title) {
        // A null or empty title is skipped, so no "title" key appears in the query.
        if (!TextUtils.isEmpty(title)) {
            title = AESEncryptUtil_reward.encoderByDES(title);
            mGetParams.put("title", title);
        }
    }

    /**
     * 统一传值的接口
     *
     * @param key
     * @param value
     */
    public void putValue(String key, String value) {
        // Both key and value must be non-empty; a repeated key replaces the earlier encrypted
        // value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            value = AESEncryptUtil_reward.encoderByDES(value);
            mGetParams.put(key, value);
        }
    }

    /**
     * 统一取值的接口
     *
     * @param key
     * @return
     */
    private String getValue(String key) {
        // Returns the encrypted form stored by the adders, not the original text.
        return mGetParams.get(key);
    }

    /**
     * 添加分支
     *
     * @param context
     */
    public void addChannel(Context context) {
        String channel = ChannelUtil.getChannelCode(context);
        if (!TextUtils.isEmpty(channel)) {
            channel = AESEncryptUtil_reward.encoderByDES(channel);
            mGetParams.put("ch", channel);
        }
    }

    /**
     * 添加手机ID
     *
     * @param context
     */
    public void addImei(Context context) {
        String imei = PlatformUtils.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            imei = AESEncryptUtil_reward.encoderByDES(imei);
            mGetParams.put("imei", imei);
        }
    }

    /**
     * 添加浏览器版本
     */
    public void addAppVersion() {
        String appVersion = PlatformUtils.getBrowserVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            appVersion = AESEncryptUtil_reward.encoderByDES(appVersion);
            mGetParams.put("app_ver", appVersion);
        }
    }

    /**
     * 添加包名
     *
     * @param context
     */
    public void addPkName(Context context) {
        String pkName = context.getPackageName();
        if (!TextUtils.isEmpty(pkName)) {
            pkName = AESEncryptUtil_reward.encoderByDES(pkName);
            mGetParams.put("pkname", pkName);
        }
    }

    /**
     * 添加浏览器的versionCode
     */
    public void addAppVersionCode() {
        // The version code always becomes decimal text, e.g. 120 gives "120", before it is
        // encrypted.
        String appVersionCode = Integer.toString(PlatformUtils
                .getBrowserVersionCode());
        if (!TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = AESEncryptUtil_reward.encoderByDES(appVersionCode);
            mGetParams.put("app_ver_code", appVersionCode);
        }
    }

    /**
     * 添加lib库的版本序列库
     */
    public void addLibVersion() {
        // Unlike the other adders, this stores whatever encoderByDES returns; an empty result is
        // dropped later by getGetParam when the query is built.
        String libVersion = ChannelUtil.getLibVersion();
        mGetParams.put("lib_ver", AESEncryptUtil_reward.encoderByDES(libVersion));
    }

    /**
     * 添加手机型号
     */
    public void addModel() {
        String model = PlatformUtils.getModel();
        if (!TextUtils.isEmpty(model)) {
            model = AESEncryptUtil_reward.encoderByDES(model);
            mGetParams.put("model", model);
        }
    }

    /**
     * 添加 client_type
     */
    public void addType() {
        String type = AESEncryptUtil_reward.encoderByDES(TYPE_BROWSER);
        mGetParams.put("clienttype", type);
    }

    public void addRequestType() {
        String requesttype = AESEncryptUtil_reward.encoderByDES(ChannelUtil
                .getRequestType(SpaceApp.getInstance()));
        mGetParams.put("request_type", requesttype);
    }

    /**
     * 添加nid参数
     *
     * @param nid
     */
    public void addNid(long nid) {
        // Zero is accepted; a negative id such as -1 leaves "nid" out entirely.
        if (nid >= 0) {
            String nId = AESEncryptUtil_reward.encoderByDES(String.valueOf(nid));
            mGetParams.put("nid", nId);
        }
    }

    /**
     * 特殊接口参数放置在这里
     *
     * @param serverApi
     */
    public void addSpecialParams(ServerApi_reward serverApi) {
        // Only the app-update API gets the two version fields; for any other API this does
        // nothing.
        if (serverApi == ServerApi_reward.APPUP_REWARD) {
            addAppVersion();
            addAppVersionCode();
        }
    }

    /**
     * Concatenates base URL, API path and query, then removes every space from the whole string,
     * including spaces inside encrypted values.
     */
    public String getUrl() {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(getServerUrl());
        sbUrl.append(getApiUrl());
        sbUrl.append(getHttpGetParamUrl());
        String url = sbUrl.toString();
        url = url.replace(" ", "");
        return url;
    }

    public String getServerUrl() {
        return getServerUrl(isTest());
    }

    /**
     * The test server is chosen when a marker file exists at the root of external storage; the
     * check runs again on each call.
     */
    public static boolean isTest() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String name = path + "/folding1234567890";
        File file = new File(name);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private String getServerUrl(boolean isTest) {
        return isTest ? RequestConstants_reward.SERVER_URL_TEST : RequestConstants_reward.SERVER_URL;
    }

    private String getApiUrl() {
        return mServerApi.getUrl();
    }

    private String getHttpGetParamUrl() {
        String httpGetParams = getHttpGetParams();
        return TextUtils.isEmpty(httpGetParams) ? "" : new StringBuffer()
                .append("?").append(httpGetParams).toString();
    }

    /**
     * Joins the non-empty key=value pairs with '&', then appends the signature. Returns null when
     * no parameter was added, which getHttpGetParamUrl turns into an empty suffix. HashMap
     * iteration order is unspecified, but the signature is computed over this same joined string,
     * so it matches the query as sent.
     */
    private String getHttpGetParams() {
        String result = null;
        if (!mGetParams.isEmpty()) {
            StringBuffer sbAllParams = new StringBuffer();
            Set<String> keys = mGetParams.keySet();
            for (String key : keys) {
                String value = getValue(key);
                String keyValue = getGetParam(key, value);
                if (!TextUtils.isEmpty(keyValue)) {
                    sbAllParams.append(keyValue).append("&");
                }
            }
            // Removes the '&' left after the last pair.
            sbAllParams.deleteCharAt(sbAllParams.length() - 1);
            addSignature(sbAllParams);
            result = sbAllParams.toString();
        }
        return result;
    }

    private String getGetParam(String key, String value) {
        StringBuffer sbParam = new StringBuffer();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            sbParam.append(key).append("=").append(value);
            return sbParam.toString();
        }
        return "";
    }

    /**
     * 添加post的属性值
     *
     * @param key
     * @param value
     */
    public void addPostData(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mPostParams.put(key, value);
        }
    }

    /**
     * Returns the live map, so later addPostData calls show through to the caller.
     */
    public HashMap<String, String> getPostParams() {
        return mPostParams;
    }

    /**
     * Signs by encrypting the joined query itself: "ch=X&imei=Y" becomes "ch=X&imei=Y&sig=Z",
     * where Z is the encryption of "ch=X&imei=Y".
     */
    private void addSignature(StringBuffer sbBuffer) {
        if (!TextUtils.isEmpty(sbBuffer)) {
            String signature = AESEncryptUtil_reward.encoderByDES(sbBuffer
                    .toString());
            sbBuffer.append("&").append(getGetParam("sig", signature));
        }
    }
}
