/*
 * Parses star-icon entries into StarIcon beans with one shared instance. parseJson logs the raw
 * content, then calls parse(getData(content)) itself instead of super.parseJson, relying on the
 * base getData for envelope handling. creatBean never throws on bad item JSON: it logs the
 * exception and returns a bean with whatever fields were set.
 */
package org.zn.reward.net.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.bean.StarIcon;
import org.jz.virtual.net.parser.LYBaseJsonParserUtils;
import org.jz.virtual.utils.Log;
import org.zn.reward.utils.PreferanceUtil;

import logging.ExceptionLogger;

public class StarIconParserUtils_reward extends LYBaseJsonParserUtils<StarIcon>{
    private static final String TAG = "StarIconParserUtils_reward";

    private static StarIconParserUtils_reward sInstance = new StarIconParserUtils_reward();
    public static StarIconParserUtils_reward getInstance() { return sInstance; }

    @Override
    public List<StarIcon> parseJson(String content) throws JSONException {
        Log.i(TAG, "content:" + content);
        // getData is not overridden here, so the base class's version decides which array reaches
        // parse.
        return parse(getData(content));
    }

    @Override
    protected List<StarIcon> parse(JSONArray array) throws JSONException {
        return super.parse(array);
    }

    @Override
    public StarIcon creatBean(String bean) throws JSONException {
        StarIcon kingReviewBean = new StarIcon();
        // Malformed item JSON is caught and passed to ExceptionLogger, and the returned StarIcon
        // keeps its constructor defaults; for input "abc" no grade or URLs are set.
        try {
            JSONObject data = new JSONObject(bean);
            // Missing keys give grade 0 and empty icon URLs.
            kingReviewBean.setGrade(data.optInt("grade"));
            kingReviewBean.setSlopeIconUrl(data.optString("slopeIconUrl"));
            kingReviewBean.setCrossIconUrl(data.optString("crossIconUrl"));
        } catch (Exception vedioBean) {
            ExceptionLogger.log(vedioBean);
        }
        return kingReviewBean;
    }

    @Override
    public void saveVersion(long version) {
        // Stored in the reward module's no-recovery preferences under
        // "timestamp_star_icon_reward".
        PreferanceUtil.saveNoRecoveryLong("timestamp_star_icon_reward", version);
    }
}
