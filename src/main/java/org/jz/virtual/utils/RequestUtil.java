/*
 * Gathers device, app and network facts for a request into values and JSON pieces: screen size,
 * carrier code, user agent, IMSI, IMEI, MAC and Android ID (plain or MD5-hashed), channel, version
 * and the device's public IP. Most getters read from the application context captured at
 * construction; the string constants are the field names such values are put under. The IP lookups
 * run synchronously over HttpURLConnection, and a second service is tried when the first throws.
 * Failures are generally swallowed or logged, leaving an empty string, null or partly filled JSON.
 */
package org.jz.virtual.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.SpaceApp;
import org.jz.virtual.utils.support.PlatformUtils;

import logging.ExceptionLogger;

public class RequestUtil {
    public static final String HOST_IP = "127.0.0.1";
    public static final String UA = "ua";
    public static final String NETWORK = "network";
    public static final String ANIDORI = "anidori";
    public static final String MACORI = "macori";
    public static final String IMSI = "imsi";
    public static final String IMEI = "imei";

    public static final String IMEIORI = "imeiori";
    public static final String MD5 = "MD5";

    public static final String NULL = "";
    public static final String PLATFORM = "platform";
    public static final String OS = "os";
    public static final String OS_VERSION = "os_version";
    public static final String DENSITY = "density";
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String BRAND = "brand";
    public static final String OPERATOR = "operator";
    public static final String IP = "ip";
    public static final String DEVICE_SIZE = "device_size";
    public static final String AID = "aid";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String KEYWORDS = "keywords";
    public static final String PAGE_INDEX = "page_index";
    public static final String PAGE_SIZE = "page_size";
    public static final String APPVER = "appver";
    public static final String PKNAME = "pkname";
    public static final String ANID = "anid";
    /**
     * The two %s slots take the OS release and the device model, in that order; see getUAAndroid.
     */
    private static final String UA_ANDROID = "Mozilla/5.0 (Linux; Android %s; "
            + "%s Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) "
            + "Chrome/46.0.2490.76 Mobile Safari/537.36";

    public static final int INDEX_ZERO = 0;
    public static final int ANDROID = 1;

    public static final int ADI_VALUE = 319;

    private Context mContext;

    public RequestUtil() {
        // Always the application instance, so the object can be created without a caller Context.
        mContext = SpaceApp.getInstance();
    }

    /**
     * 获得版本号
     */
    public float getVersion() {
        return PlatformUtils.getBrowserVersionCode();
    }

    public String getTS() {
        return NULL;
    }

    /**
     * 获得广告位的信息
     */
    public JSONArray getImpression() {
        // Builds one impression entry; if a put throws, the exception is ignored and the array may
        // be returned empty.
        JSONArray impArray = new JSONArray();
        try {
            JSONObject impObject = new JSONObject();
            impObject.put(AID, ADI_VALUE);
            impObject.put(WIDTH, DeviceUtil.getScreenWidth());
            impObject.put(HEIGHT, DeviceUtil.getScreenHeight());
            impObject.put(KEYWORDS, NULL);
            impObject.put(PAGE_INDEX, 0);
            impObject.put(PAGE_SIZE, 0);
            impArray.put(impObject);
        } catch (Exception ignore) {
        }
        return impArray;
    }

    /**
     * 添加上app相关的信息
     */
    public JSONObject getApp() {
        JSONObject appObject = new JSONObject();
        try {
            appObject.put(APPVER, PlatformUtils.getBrowserVersion());
            appObject.put(PKNAME, mContext.getPackageName());
        } catch (Exception ignore) {
        }
        return appObject;
    }

    /**
     * 添加使用的哪个国家的运营商
     */
    public int getProvidersName() {
        // Returns the carrier code as an int: 1, 2 or 3 from the IMSI prefix. 2 is also used for
        // any other prefix and for a null IMSI, so "46001..." and a missing IMSI both give 2.
        String ProvidersName = "";
        // 返回唯一的用户ID;就是这张卡的编号神马的
        TelephonyManager mTm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = mTm.getSubscriberId();
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "1";// 中国移动
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "2";// 中国联通
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "3";// 中国电信
            } else {
                ProvidersName = "2";
            }
        } else {
            ProvidersName = "2";
        }
        return Integer.parseInt(ProvidersName);
    }

    public static String getUAAndroid() {
        // With release "6.0" and model "X1" this yields "...Android 6.0; X1 Build/MRA58N..."; the
        // build and browser parts are fixed.
        return String.format(UA_ANDROID, PlatformUtils.getRELEASE(),
                PlatformUtils.getModel());
    }

    /**
     * 获得手机的屏幕宽高（600*1024）
     */
    public String getDeviceSize() {
        // Each dimension makes its own metrics query; for a 1080 by 1920 display this returns
        // "1080*1920".
        return getWindowWidth() + "*" + getWindowHeigh();
    }

    /**
     * 获得窗口宽度
     */
    public int getWindowWidth() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得窗口高度
     */
    public int getWindowHeigh() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 添加ip
     */

    public static String getNetIp() {
        String ip = "";
        try {
            // Blocking call. Only an HTTP 200 response is parsed; any other status returns the
            // empty string.
            URL infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            HttpURLConnection httpConnection = (HttpURLConnection) infoUrl
                    .openConnection();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        ip = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                        // A body that is not valid JSON gives null, not the fallback lookup.
                        ip = null;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            // Any I/O or extraction failure outside the JSON step tries the second service
            // instead.
            ip = getNetIp2();

        }
        return ip;
    }

    private static String getNetIp2() {
        String address = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL("http://ip.chinaz.com/getip.aspx");
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // The whole body is read as one string and the address is taken from its "ip" field;
            // errors are logged and leave the empty string.
            String json = readInStream(in);
            if (!json.isEmpty()) {
                JSONObject object = new JSONObject(json);
                address = object.optString("ip");
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            urlConnection.disconnect();
        }
        return address;
    }

    private static String readInStream(InputStream stream) {
        String content = "";
        // The \A delimiter matches only at the start of input, so next() returns the entire stream
        // as one token; an empty stream leaves the empty string.
        Scanner scanner = new Scanner(stream).useDelimiter("\\A");
        if (scanner.hasNext()) {
            content = scanner.next();
        }
        return content;
    }

    public String getImsi() {
        String IMSI = null;
        TelephonyManager mTm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 返回唯一的用户ID;就是这张卡的编号神马的
        IMSI = mTm.getSubscriberId();
        // Can be null, for instance with no SIM; getProvidersName maps that case to 2.
        return IMSI;
    }

    public String getMacAdress() {
        String address = NULL;
        try {
            WifiManager wifi = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Any exception, such as a missing Wi-Fi service, leaves the empty string.
            address = info.getMacAddress();
        } catch (Exception ignore) {
        }
        return address;
    }

    public String addModel() {
        return PlatformUtils.getModel();
    }

    public String addImeiMd5() {
        // Hashes the IMEI with md5 below, so an empty or null IMEI gives the empty string.
        return md5(PlatformUtils.getImei(mContext));
    }

    public String addImei() {
        return PlatformUtils.getImei(mContext);
    }

    public static String md5(String s) {
        // Null or empty input returns the empty string without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            // getBytes() uses the platform default charset, which decides the bytes hashed for
            // non-ASCII input.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF gives the unsigned byte value. A byte 0x0A becomes "a" and is
                // padded to "0a", so a successful result is 32 lowercase hex digits.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
        }
        // Reached only when the MD5 algorithm is unavailable.
        return NULL;
    }

    /**
     * 获取android机器anid
     */
    public String getAndroidId() {
        return Settings.Secure.getString(SpaceApp.getInstance()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAndroidIdMd5() {
        // Gives the empty string when no Android ID is available, by md5's empty-input rule.
        return md5(getAndroidId());
    }

    /**
     * 获取渠道号
     */
    public String getChannel() {
        return ChannelUtil.getChannelCode(SpaceApp.getInstance());
    }

    public String getAppVersion() {
        return PlatformUtils.getBrowserVersion();
    }
}
