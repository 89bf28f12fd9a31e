/*
 * Builds a POST request for the password-reset call and turns its JSON reply into a UcenterBean
 * holding token, profile and account-binding fields. The constructor takes the URL and form fields
 * from a RequestParams_reward, and getParams hands those fields to Volley as the POST body. parse
 * checks the reply's success flag, optionally decodes the data payload, then reads its tokenInfo,
 * userInfo and bindInfo sections in that order. getListener supplies the success listener, while
 * updateDB and saveTimeStamp are empty, so this request stores nothing locally.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

/** 忘记密码
* */
public class ForgetPwdRequest_reward extends LYBaseRequest<UcenterBean> {
    private Response.Listener<UcenterBean> mListener;

    /**
     * Source of both the URL and the POST form fields, kept so getParams can read them after
     * construction.
     */
    private RequestParams_reward mParams;


    /**
     * params must be non-null, because its URL is read before anything else. The error listener
     * goes to the base class, and the success listener is kept here for getListener.
     */
    public ForgetPwdRequest_reward(RequestParams_reward params, Response.Listener<UcenterBean> listener, Response.ErrorListener errorListener){
        super(Request.Method.POST, params.getUrl(), errorListener);
        mParams=params;
        mListener = listener;

    }


    @Override
    public Request.Priority getPriority() {
        // NORMAL places this request behind HIGH-priority requests in Volley's queue.
        return Request.Priority.NORMAL;
    }

    @Override
    protected UcenterBean parse(String response) {
        // TextUtils.isEmpty covers both null and "", so either yields null rather than an empty
        // bean.
        if(!TextUtils.isEmpty(response)){
            UcenterBean bean = new UcenterBean();


            try {

                JSONObject jsonObject = new JSONObject(response);
                // getBoolean throws if success is missing or not a boolean. The catch then returns
                // the still-empty bean, whereas an explicit false returns null.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String msg = jsonObject.optString("msg");
                    bean.setMsg(msg);
                }else{
                    return null;
                }


                // optString returns "" rather than null when data is absent. An empty data then
                // fails to parse as an object below, is logged, and leaves a bean carrying only
                // msg.
                String data = jsonObject.optString("data");
                if (data == null){
                    return bean;
                }
                // optInt gives 0 when encrypt is missing, so only an explicit 1 passes data
                // through decoderByDES. Any other value treats it as plain JSON.
                int encrypt = jsonObject.optInt("encrypt");
                if (1 == encrypt) {
                    //这个data是加密的, 所以需要解密
                    data = AESEncryptUtil_reward.decoderByDES(data);
                }


                JSONObject jsonData = new JSONObject(data);
                // getJSONObject throws when tokenInfo is absent. That jumps to the catch and skips
                // userInfo and bindInfo, leaving only msg set.
                JSONObject tokenInfo = jsonData.getJSONObject("tokenInfo");
                if(tokenInfo!=null){
                    String createDate = tokenInfo.optString("createDate");
                    bean.setCreateDate(createDate);

                    String updateDate = tokenInfo.optString("updateDate");
                    bean.setUpdateDate(updateDate);

                    int registType = tokenInfo.optInt("registType");
                    bean.setRegistType(registType);

                    String opendId = tokenInfo.optString("open_id");
                    bean.setOpenId(opendId);

                    String access_token = tokenInfo.optString("access_token");
                    bean.setAccessToken(access_token);

                    String expires_in = tokenInfo.optString("expires_in");
                    bean.setExpiresIn(expires_in);

                    String refresh_token = tokenInfo.optString("refresh_token");
                    bean.setRefreshToken(refresh_token);
                }

                // If userInfo is absent, the token fields already copied stay set but the binding
                // list is never read.
                JSONObject userInfo = jsonData.getJSONObject("userInfo");
                if(userInfo!=null){
                    String sex = userInfo.optString("sex");
                    bean.setSex(sex);
                    String head_image = userInfo.optString("head_image");
                    bean.setHeadImage(head_image);
                    String nick_name = userInfo.optString("nick_name");
                    bean.setNickName(nick_name);
                    // optDouble yields NaN when userScore is missing or not numeric.
                    double userScore = userInfo.optDouble("userScore");
                    bean.setUserScore(userScore);

                    String user_id = userInfo.optString("user_id");
                    bean.setUserId(user_id);
                    String real_name = userInfo.optString("real_name");
                    bean.setRealName(real_name);
                    String idcard = userInfo.optString("idcard");
                    bean.setIdcard(idcard);
                    String age = userInfo.optString("age");
                    bean.setAge(age);
                }

                // optJSONArray returns null for a missing or non-array bindInfo, so the bindings
                // are skipped without an error.
                JSONArray bindInfo =  jsonData.optJSONArray("bindInfo");
                if(bindInfo!=null){
                    int len = bindInfo.length();
                    for(int i=0;i<len;i++){
                        // Each entry is read as text and parsed again. An entry that is not an
                        // object throws, which ends parsing at that point.
                        String info = bindInfo.getString(i);
                        JSONObject obj = new JSONObject(info);
                        int origin = obj.optInt("origin");
                        // origin 1 fills the WeChat user id and origin 4 the phone, both taken
                        // from userId. Other origins are ignored. If two entries share an origin
                        // the later one wins: origin 4 with "a" then origin 4 with "b" leaves
                        // phone "b".
                        if(origin==1){
                            String wechatUserId = obj.optString("userId");
                            bean.setWechatUserId(wechatUserId);
                        }else if(origin==4){
                            String phone = obj.optString("userId");
                            bean.setPhone(phone);
                        }
                    }
                }
            }catch (JSONException e){
                // The error is logged and the partly filled bean is still returned below.
                ExceptionLogger.log(e);
            }
            return bean;
        }else{
            return null;
        }
    }

    @Override
    protected void updateDB(UcenterBean object) {

    }

    @Override
    protected void saveTimeStamp() {

    }

    @Override
    protected Response.Listener<UcenterBean> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        if(mParams==null){
            // The constructor always sets mParams from a non-null argument, so this fallback to
            // Volley's default is not reached as written.
            return super.getParams();
        }
        // These fields are what Volley encodes into the POST body.
        return mParams.getPostParams();
    }
}
