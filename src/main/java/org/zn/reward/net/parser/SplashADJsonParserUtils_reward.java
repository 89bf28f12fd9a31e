/*
 * Converts the splash-ad server response into SplashAdBean objects on a single shared instance.
 * getData unwraps the success/data/encrypt envelope, decrypts when flagged, logs the decoded
 * payload and records timestamp and state. parse reads that state, so it depends on getData having
 * run first for the same response. State 0 empties the saved "ad_bean_list" and deletes the splash
 * image folder before parsing. creatBean fills each bean from the item JSON, fixed defaults and
 * the current auto display priority.
 */
package org.zn.reward.net.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.BeanUtil;
import org.jz.virtual.utils.ImageCacheUtil;
import org.jz.virtual.utils.Log;
import org.jz.virtual.utils.PreferanceUtil;
import org.zn.reward.bean.SplashAdBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

/**
 * json解析器
 */
public class SplashADJsonParserUtils_reward extends LYBaseJsonParserUtils<SplashAdBean> {
    private static final String TAG = "SplashADParser";
    private static SplashADJsonParserUtils_reward sInstance = new SplashADJsonParserUtils_reward();//单利

    public static SplashADJsonParserUtils_reward getInstance() {
        return sInstance;
    }

    /**
     * Set by getData and read by parse: 1 parses directly, 0 wipes stored beans and images first,
     * other values just parse; it stays 0 until getData assigns it.
     */
    private int mState;

    /**
     * 设置json
     *
     * @param content Json
     */
    @Override
    public List<SplashAdBean> parseJson(String content) throws JSONException {
        Log.d(TAG, "content:" + content);
        return super.parseJson(content);
    }

    /**
     * 获取json段
     *
     * @param content json内容
     */
    @Override
    protected JSONArray getData(String content) throws JSONException {
        JSONArray dataArray = null;
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = new JSONObject(content);
            if (obj.getBoolean("success")) {//如果获取数据成功才继续下一步处理数据
                String dataJsonString = obj.optString("data");
                // A missing "encrypt" key reads as 0, so the data string is used as is.
                int encrypted = obj.optInt("encrypt");
                if (1 == encrypted) {//如果json数据经过加密，先解密之后得到原来的json数据
                    dataJsonString = AESEncryptUtil_reward.decoderByDES(dataJsonString);
                }
                // The logged string is the decrypted payload when encryption was on.
                Log.d(TAG, "splashad dataJsonString = " + dataJsonString);
                JSONObject data = new JSONObject(dataJsonString);
                //set mTimestamp
                mTimestamp = data.getLong("timestamp");//从json获取时间戳数据，取得之时开始比对版本号是否变化
                mState = data.getInt("state");
                dataArray = data.getJSONArray("list");//把json段list处理之后返回
                // An empty list is turned into null, so an empty response and a failed one look
                // the same to the caller.
                if (dataArray == null || dataArray.length() <= 0) {//如果为空则值为null
                    dataArray = null;
                }
            }
        }
        return dataArray;
    }

    /**
     * 从jsonArray里挨个解析出bean对象
     *
     * @param array json数组
     */
    @Override
    protected List<SplashAdBean> parse(JSONArray array) throws JSONException {
        List<SplashAdBean> beans = null;
        if (mState == 1) {
            beans = super.parse(array);//state=1说明json创建有效，继续处理其中的每个bean对象并返回
        } else {
            if (mState == 0) {//state=0说明json创建无效，需要清空本地bean集合等数据
                List<SplashAdBean> splashAdBeans = new ArrayList<SplashAdBean>();
                // Cached splash images are removed together with the saved list, before any new
                // items are parsed.
                BeanUtil.getInstance().saveBean(splashAdBeans, "ad_bean_list");
                ImageCacheUtil.deleteSplashADImageFolder();
            }
            beans = super.parse(array);
        }
        return beans;
    }


    /**
     * jsonObject构造bean对象

     * @param bean 每项bean的内容
     */
    @Override
    public SplashAdBean creatBean(String bean) throws JSONException {
        JSONObject data = new JSONObject(bean);
        SplashAdBean rewardBean = new SplashAdBean();
        // The server "id" goes to netId, not to the id field.
        rewardBean.netId = data.optInt("id");
        // Fields the server does not send are fixed for every bean: isOnline 0, fastOpen false,
        // cloneCount 1, mDeleteble 1.
        rewardBean.isOnline = 0;
        rewardBean.name = data.optString("name");
        rewardBean.mIconUrl = data.optString("apkImage");
        rewardBean.url = data.optString("url");
        rewardBean.setImage(data.optString("image"));
        rewardBean.openType = data.optInt("opentype");
        rewardBean.downloadUrl = data.optString("apk");
        rewardBean.packageName = data.optString("packagename");
        rewardBean.wifiable = data.optInt("wifiable");
        rewardBean.fastOpen = false;
        rewardBean.cloneCount = 1;
        rewardBean.mDeleteble = 1;
        rewardBean.shortcut = data.optInt("shortcut");
        rewardBean.wakeUp = data.optInt("wake_up");
        rewardBean.intervalKey = data.optInt("interval_key");
        // Derived from the bean's current keyUpdateCycle and its id field, and id is not set from
        // the JSON in this method.
        rewardBean.keyUpdateCycle = rewardBean.keyUpdateCycle + rewardBean.id;
        // The priority comes from org.jz.virtual.utils.PreferanceUtil, and the same value is
        // written straight back after it is assigned.
        int autoDisplayPriority = PreferanceUtil.getAutoDisplayPriority();
        rewardBean.mDisplayPriority = autoDisplayPriority;
        PreferanceUtil.saveAutoDisplayPriority(autoDisplayPriority);
        //穿山甲广告
        rewardBean.app_ver_code = data.optString("app_ver_code");
        rewardBean.app_ver_name = data.optString("app_ver_name");
        rewardBean.intro = data.optString("intro");
        rewardBean.description = data.optString("description");
        rewardBean.fileSize = data.optString("fileSize");
        rewardBean.fileSizeM = data.optString("fileSizeM");
        // grade, loadType and sort default to 0 when absent.
        rewardBean.grade = data.optInt("grade");
        rewardBean.loadType = data.optInt("loadType");
        rewardBean.sort = data.optInt("sort");//广告排序
        rewardBean.setStatisticsUrl(data.optString("statisticsUrl"));//广告激励
        rewardBean.setMd5(data.optString("md5"));//广告签名MD5
        // app_ver_code is read twice, kept both in the public field and through setAppVersionCode.
        rewardBean.setAppVersionCode(data.optString("app_ver_code"));//广告包版本号
        rewardBean.setDensity(data.optString("density"));//穿山甲图片宽高比
        rewardBean.setTime(data.optInt("time"));//穿山甲:显示时长/秒
        // optDouble returns NaN when "weight" is absent or not numeric, unlike the 0 that optInt
        // gives.
        rewardBean.setWeight(data.optDouble("weight"));//广告权重
        return rewardBean;
    }

    /**
     * 保存json数据的时间戳，方便和服务器的时间戳比对
     *
     * @param version 时间戳
     */
    @Override
    public void saveVersion(long version) {
        // Fully qualified because the imported PreferanceUtil is the org.jz.virtual one; the
        // version goes to the reward module's no-recovery storage under
        // "timestamp_splash_ad_reward".
        org.zn.reward.utils.PreferanceUtil.saveNoRecoveryLong("timestamp_splash_ad_reward", version);
    }
}
