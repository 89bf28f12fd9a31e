/*
 * Posts the caller's form fields and reads the user's score and gold from the reply into a
 * ScoreBean, together with the reply's msg and code. parse checks the success flag, decodes data
 * when encrypt is 1, and then reads two numbers from it. The request runs at HIGH priority,
 * updateDB and saveTimeStamp are empty, and getParams returns the stored form fields.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.ScoreBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

/** 刷新分数
* */
public class RefreshScoreRequest_reward extends LYBaseRequest<ScoreBean> {
    private Response.Listener<ScoreBean> mListener;


    private RequestParams_reward mParams;

    public RefreshScoreRequest_reward(RequestParams_reward params, Response.Listener<ScoreBean> listener, Response.ErrorListener errorListener){
        // params must be non-null, because its URL is read here.
        super(Request.Method.POST, params.getUrl(), errorListener);

        mParams=params;
        mListener = listener;

    }


    @Override
    public Request.Priority getPriority() {
        // HIGH moves this ahead of NORMAL-priority requests in Volley's queue.
        return Request.Priority.HIGH;
    }

    @Override
    protected ScoreBean parse(String response) {
        // A null or empty body gives null.
        if(!TextUtils.isEmpty(response)){
            ScoreBean bean = new ScoreBean();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing or non-boolean success throws into the catch and returns a bean with
                // nothing set. An explicit false returns null.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String msg = jsonObject.optString("msg");
                    bean.setMsg(msg);

                    int code = jsonObject.optInt("code");
                    bean.setCode(code);
                }else{
                    return null;
                }


                // optString gives "" for an absent data, which then fails to parse and leaves only
                // msg and code set.
                String data = jsonObject.optString("data");
                if (data == null){
                    return null;
                }
                // A missing encrypt counts as 0, so data is decoded only when it is 1.
                int encrypt = jsonObject.optInt("encrypt");
                if (1 == encrypt) {
                    //这个data是加密的, 所以需要解密
                    data = AESEncryptUtil_reward.decoderByDES(data);
                }

                JSONObject jsonData = new JSONObject(data);

                // optDouble gives NaN for a missing or non-numeric value. For example,
                // {"userScore":12.5} sets score 12.5 and gold NaN.
                double userScore = jsonData.optDouble("userScore");
                bean.setScore(userScore);
                double userGold = jsonData.optDouble("userGold");
                bean.setGold(userGold);
            }catch (JSONException e){
                // Logged. The partly filled bean is still returned.
                ExceptionLogger.log(e);
            }
            return bean;
        }else{
            return null;
        }
    }

    @Override
    protected void updateDB(ScoreBean object) {

    }

    @Override
    protected void saveTimeStamp() {

    }

    @Override
    protected Response.Listener<ScoreBean> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        if(mParams==null){
            // Not reached as written, since mParams always comes from a non-null constructor
            // argument.
            return super.getParams();
        }
        return mParams.getPostParams();
    }

}
