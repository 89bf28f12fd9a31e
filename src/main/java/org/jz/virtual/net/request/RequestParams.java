/*
 * Builds the request URL and body parameters for one server API call. Each add or put method
 * encodes a value with AESEncryptUtil.encoderByDES and stores it in the query map, while
 * addPostData stores body values unencoded in a separate map. getUrl joins the base server URL,
 * chosen by whether a test marker file exists, with the API path and the encoded query pairs, then
 * appends a signature pair. Callers fill the maps first and call getUrl last, since the query and
 * signature are rebuilt from the map's contents on each call.
 */
package org.jz.virtual.net.request;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.jz.virtual.SpaceApp;
import org.jz.virtual.net.ServerApi;
import org.jz.virtual.utils.AESEncryptUtil;
import org.jz.virtual.utils.ChannelUtil;
import org.jz.virtual.utils.support.PlatformUtils;

/**
 * 功能: 组装Http请求的GET/POST参数及签名
 **/
public class RequestParams {
    private static final String LOGTAG = "RequestParams";
    private static final String TYPE_BROWSER = "0";

    private String mKeyword = "";

    private ServerApi mServerApi;

    /**
     * Holds the encoded query values, keyed by parameter name; a later put under the same key
     * replaces the earlier value.
     */
    private HashMap<String, String> mGetParams;
    /**
     * Holds the body values exactly as given, without encoding.
     */
    private HashMap<String, String> mPostParams;

    public RequestParams(ServerApi serverApi) {
        mServerApi = serverApi;
        mGetParams = new HashMap<String, String>();
        mPostParams = new HashMap<String, String>();
    }

    /**
     * Empty or null titles are skipped, so no TITLE key is added.
     */
    public void putSearchTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            String encryptTitle = AESEncryptUtil.encoderByDES(title);
            mGetParams.put(RequestConstants.TITLE, encryptTitle);
        }
    }

    /**
     * The key is stored as given and only the value is encoded; a null or empty key or value adds
     * nothing.
     */
    public void putValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String encryptValue = AESEncryptUtil.encoderByDES(value);
            mGetParams.put(key, encryptValue);
        }
    }

    private String getValue(String key) {
        return mGetParams.get(key);
    }

    public void addChannel(Context context) {
        String channel = ChannelUtil.getChannelCode(context);
        if (!TextUtils.isEmpty(channel)) {
            String encryptChannel = AESEncryptUtil.encoderByDES(channel);
            mGetParams.put(RequestConstants.CHANNEL, encryptChannel);
        }

    }

    public void addImei(Context context) {
        String imei = PlatformUtils.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            String encryptImei = AESEncryptUtil.encoderByDES(imei);
            mGetParams.put(RequestConstants.IMEI, encryptImei);
        }
    }

    public void addAppVersion() {
        String version = PlatformUtils.getBrowserVersion();
        if (!TextUtils.isEmpty(version)) {
            String encryptVersion = AESEncryptUtil.encoderByDES(version);
            mGetParams.put(RequestConstants.APP_VER, encryptVersion);
        }
    }

    public void addPkName(Context context) {
        String pkName = context.getPackageName();
        if (!TextUtils.isEmpty(pkName)) {
            String encryptPkName = AESEncryptUtil.encoderByDES(pkName);
            mGetParams.put(RequestConstants.PKNAME, encryptPkName);
        }
    }

    public void addAppVersionCode() {
        // Integer.toString never returns an empty string, so this value is always added.
        String versionCode = Integer.toString(PlatformUtils.getBrowserVersionCode());
        if (!TextUtils.isEmpty(versionCode)) {
            String encryptVersion = AESEncryptUtil.encoderByDES(versionCode);
            mGetParams.put(RequestConstants.APP_VER_CODE, encryptVersion);

        }
    }


    /**
     * Unlike the other add methods, this one has no emptiness check and puts the encoded value
     * unconditionally.
     */
    public void addLibVersion() {
        String version = ChannelUtil.getLibVersion();
        mGetParams.put(RequestConstants.LIBVERSION, AESEncryptUtil.encoderByDES(version));
    }

    public void addModel() {
        String model = PlatformUtils.getModel();
        if (!TextUtils.isEmpty(model)) {
            String encryptModel = AESEncryptUtil.encoderByDES(model);
            mGetParams.put(RequestConstants.MODEL, encryptModel);
        }
    }

    /**
     * Always sends the constant TYPE_BROWSER as the client type.
     */
    public void addType() {
        String encryptType = AESEncryptUtil.encoderByDES(TYPE_BROWSER);
        mGetParams.put(RequestConstants.CLIENTTYPE, encryptType);
    }
    
    public void addRequestType() {
        // Uses the application instance as its context rather than taking one from the caller.
        String requestType = ChannelUtil.getRequestType(SpaceApp.getInstance());
        String encryptType = AESEncryptUtil.encoderByDES(requestType);
        mGetParams.put(RequestConstants.REQUEST_TYPE, encryptType);
    }

    /**
     * 添加nid参数, 负数时不添加.
     *
     * @param nid id
     */
    public void addNid(long nid) {
        // Zero counts as valid, so addNid(0) adds the parameter, while addNid(-1) does not.
        if (nid >= 0) {
            String encryptNid = AESEncryptUtil.encoderByDES(String.valueOf(nid));
            mGetParams.put(RequestConstants.NID, encryptNid);
        }
    }

    /**
     * Checks the API passed in, which may differ from the one given to the constructor; only APPUP
     * gets the version name and version code.
     */
    public void addSpecialParams(ServerApi serverApi) {
        if (serverApi == ServerApi.APPUP) {
            addAppVersion();
            addAppVersionCode();
        }
    }

    public String getUrl() {
        StringBuffer url = new StringBuffer();
        String serverUrl = getServerUrl();
        String apiUrl = getApiUrl();
        String paramUrl = getHttpGetParamUrl();
        // Every space is stripped from the whole URL, including spaces inside encoded values.
        String sumUrl = url.append(serverUrl).append(apiUrl).append(paramUrl).toString().replace(" ", "");
        return sumUrl;
    }

    public String getServerUrl() {
        return getServerUrl(isTest());
    }

    /**
     * Looks up a marker file under external storage on every call, so creating or deleting that
     * file switches the server URL at runtime.
     */
    public static boolean isTest() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + RequestConstants.TEST_FILE_PATH;
        File file = new File(dir);
        boolean isExist = file.exists();
        return isExist;
    }

    private String getServerUrl(boolean isTest) {
        if (isTest) {
            return RequestConstants.SERVER_URL_TEST;
        } else {
            return RequestConstants.SERVER_URL;
        }
    }

    private String getApiUrl() {
        return mServerApi.getUrl();
    }

    /**
     * When there are no query parameters, the URL has no CONNECTOR_GET prefix and no signature.
     */
    private String getHttpGetParamUrl() {
        String params = getHttpGetParams();
        if (TextUtils.isEmpty(params)) {
            return "";
        } else {
            return new StringBuffer().append(RequestConstants.CONNECTOR_GET).
                    append(params).toString();
        }
    }

    private String getHttpGetParams() {
        if (mGetParams.isEmpty()) {
            return null;
        }
        // Pairs follow HashMap iteration order, which is not insertion order; the signature is
        // computed over this same order.
        StringBuffer paramsSb = new StringBuffer();
        Iterator<String> iterator = mGetParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = getValue(key);
            String param = getGetParam(key, value);
            if (!TextUtils.isEmpty(param)) {
                paramsSb.append(param);
                paramsSb.append(RequestConstants.CONNECTOR);
            }
        }
        // Drops the CONNECTOR after the last pair. For example, k1→v1 and k2→v2 give
        // "k1=v1&k2=v2&" before this step, with = and & standing for EQUALITY_SIGN and CONNECTOR.
        paramsSb.deleteCharAt(paramsSb.length() - 1);
        addSignature(paramsSb);
        return paramsSb.toString();
    }

    private String getGetParam(String key, String value) {
        StringBuffer param = new StringBuffer();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        return param.append(key).append(RequestConstants.EQUALITY_SIGN).append(value).toString();
    }
    
    /**
     * The value may be null or empty and is still stored; only an empty key is rejected.
     */
    public void addPostData(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            mPostParams.put(key, value);
        }
    }
    
    /**
     * Returns the live map, so changes made by the caller show up in this object.
     */
    public HashMap<String, String> getPostParams() {
        return mPostParams;
    }

    /**
     * Encodes the finished pair string and appends it as one more SIGNATURE pair. This turns
     * "k1=v1" into "k1=v1&SIGNATURE=enc(k1=v1)", so the signature never covers itself.
     */
    private void addSignature(StringBuffer sbParams) {
        if (TextUtils.isEmpty(sbParams)) {
            return;
        }
        String encryptParams = AESEncryptUtil.encoderByDES(sbParams.toString());
        sbParams.append(RequestConstants.CONNECTOR);
        sbParams.append(getGetParam(RequestConstants.SIGNATURE, encryptParams));
    }
}
