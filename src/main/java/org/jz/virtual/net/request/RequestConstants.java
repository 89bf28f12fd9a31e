/*
 * String constants for building request URLs: query separators, parameter keys, two server base
 * addresses and endpoint paths, plus a key prefix and some other keys.
 */
package org.jz.virtual.net.request;

public class RequestConstants {

    /**
     * A GET URL adds CONNECTOR_GET after the path, joins each key to its value with EQUALITY_SIGN
     * and joins the pairs with CONNECTOR; e.g. ch 1 and ver 2 give ?ch=1&ver=2.
     */
    public static final String CONNECTOR = "&";
    public static final String CONNECTOR_GET = "?";
    public static final String EQUALITY_SIGN = "=";
    /**
     * Same value as SIG below, so either name gives the sig key.
     */
    public static final String SIGNATURE = "sig";

    public static final String REQUEST_TYPE = "request_type";

    /**
     * Held as a string so it can go into a query value with no conversion.
     */
    public static final String CLIENTTYPE_BROWSER = "0";


    public static final String ADTYPE = "adtype";
    public static final String APP = "app";
    //版本号
    public static final String VERSION = "ver";
    //渠道号
    public static final String CHANNEL = "ch";
    //imei device
    public static final String IMEI = "imei";
    public static final String DEVICE = "device";
    //移动、联通、电信
    public static final String OPERATORS = "operators";
    public static final String AD = "ad";
    /**
     * Equal to VERSION, as CH below equals CHANNEL, so each pair names the same query key.
     */
    public static final String VER = "ver";

    public static final String CH = "ch";
    /**
     * A different key from DEVICE and DEVICECODE; the three are not interchangeable.
     */
    public static final String DEVICEID = "device_id";
    public static final String STATISTICSTAG = "statisticsTag";
    public static final String PKNAME = "pkname";
    public static final String MODEL = "model";
    public static final String OSVERSION = "os_version";
    public static final String DENSITY = "density";
    public static final String IP = "ip";
    public static final String SIG = "sig";
    public static final String CLIENTTYPE = "clienttype";
    public static final String TS = "ts";
    public static final String USER_ID = "user_id";
    /**
     * Endpoint paths below begin with a slash, so they join a base address directly, e.g.
     * SERVER_URL + INTERFACE_BANNER.
     */
    public static final String SERVER_URL = "http://api.appserver.example";
    public static final String SERVER_URL_TEST = "http://192.168.0.100:8099";

    public static final String TEST_FILE_PATH = "/folding1234567890";

    public static final String ENCRYPT = "encrypt";
    /**
     * Together with ACCESS_TOKEN and REFRESH_TOKEN these match the parameter names of OAuth 2.0
     * token requests.
     */
    public static final String GRANT_TYPE = "grant_type";
    public static final String DEVICECODE = "deviceCode";
    public static final String LAUNCHTIME = "launchtime";
    public static final String APP_VER = "app_ver";
    public static final String APP_VER_CODE = "app_ver_code";
    public static final String LIBVERSION = "lib_ver";
    
    public static final String ACCESS_TOKEN = "access_token";

    public static final String OPEN_ID = "open_id";
    public static final String THIRD_PLATFORM = "third_platform";
    public static final String NICK_NAME = "nick_name";
    public static final String HEAD_IMAGE = "head_image";
    public static final String SEX = "sex";
    
    /**
     * Lower-case like most keys here; HTTP header names are case-insensitive, so the case does not
     * matter if it is sent as a header.
     */
    public static final String UA = "user-agent";
    public static final String KEYNAME = "keyname";
    public static final String IP_ADDRESS = "ip_address";
    public static final String MAC = "mac";
    
    public static final String KEYVALUE = "keyvalue";
    public static final String NUM = "num";
    public static final String PARAMS = "params";
    public static final String CTIME = "ctime";

    public static final String REFRESH_TOKEN = "refresh_token";
    
    /**
     * All endpoint paths share the /fsapi/foldingspace prefix and differ only in the last segment.
     */
    public static final String INTERFACE_APPLISTAD = "/fsapi/foldingspace/applistad";
    public static final String INTERFACE_STARTPAGEAD = "/fsapi/foldingspace/startpagead";
    public static final String INTERFACE_APPUP = "/fsapi/foldingspace/appup";
    public static final String INTERFACE_STATISTICS_START_UP = "/fsapi/foldingspace/containerlc";
    public static final String INTERFACE_STATISTICS_EVENT = "/fsapi/foldingspace/containerapplc";
    public static final String INTERFACE_UNINSTALL = "/fsapi/foldingspace/uninstall_app";
    public static final String INTERFACE_BANNER = "/fsapi/foldingspace/banner";
    
    public static final String LIST = "list";
    public static final String TITLE = "title";
    public static final String NID = "nid";

    /**
     * Kept as a string so it can be placed into a query value as is.
     */
    public static final String REQUEST_NEWS_NUM = "10";

    /**
     * Ends with an underscore, a prefix that needs a suffix appended to form a full key.
     */
    public static final String KEY_UPDATE_CYCLE = "key_update_cycle_";

    public static final String BAIDU_SECRETKEY = "baidu_secretkey";
    public static final String IMPRESSION = "impression";
    public static final String CID = "cid";

}
