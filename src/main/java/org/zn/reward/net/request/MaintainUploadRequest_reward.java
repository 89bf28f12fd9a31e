/*
 * Posts the caller's form fields and reads the JSON reply into a UcenterBean carrying score, gold,
 * profile, invite code and bound accounts. Its reply differs from the token-bearing ones: there is
 * no tokenInfo, userScore and userGold sit at the top level of data, and WeChat bindings also
 * carry a nickname. The request runs at HIGH priority, getParams returns the stored form fields,
 * and updateDB and saveTimeStamp are empty.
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

/**每次登录上传接口
* */
public class MaintainUploadRequest_reward extends LYBaseRequest<UcenterBean> {
    private Response.Listener<UcenterBean> mListener;


    private RequestParams_reward mParams;

    public MaintainUploadRequest_reward(RequestParams_reward params, Response.Listener<UcenterBean> listener, Response.ErrorListener errorListener){
        // params must be non-null, since its URL is read here.
        super(Request.Method.POST, params.getUrl(), errorListener);

        mParams=params;
        mListener = listener;

    }

    @Override
    public Request.Priority getPriority() {
        // HIGH lets Volley dispatch this ahead of NORMAL requests that are waiting in the queue.
        return Request.Priority.HIGH;
    }

    @Override
    protected UcenterBean parse(String response) {
        if(!TextUtils.isEmpty(response)){
            UcenterBean bean = new UcenterBean();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing success throws and yields an empty bean, while false yields null.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String msg = jsonObject.optString("msg");
                    bean.setMsg(msg);
                }else{
                    return null;
                }


                // optString gives "" for an absent data. That fails to parse below and leaves only
                // msg set.
                String data = jsonObject.optString("data");
                if (data == null){
                    return bean;
                }
                // Absent encrypt counts as 0, meaning plain JSON.
                int encrypt = jsonObject.optInt("encrypt");
                if (1 == encrypt) {
                    //这个data是加密的, 所以需要解密
                    data = AESEncryptUtil_reward.decoderByDES(data);
                }

                JSONObject jsonData = new JSONObject(data);
                // Read from the top level of data rather than from userInfo. optDouble gives NaN
                // for either value if it is missing.
                double userScore = jsonData.optDouble("userScore");
                bean.setUserScore(userScore);

                double userGold = jsonData.optDouble("userGold");
                bean.setUserGold(userGold);


                // getJSONObject throws if userInfo is absent. Score and gold are kept, but
                // profile, invite code and bindings are lost.
                JSONObject userInfo = jsonData.getJSONObject("userInfo");
                if(userInfo!=null){
                    String sex = userInfo.optString("sex");
                    bean.setSex(sex);
                    String head_image = userInfo.optString("head_image");
                    bean.setHeadImage(head_image);
                    String nick_name = userInfo.optString("nick_name");
                    bean.setNickName(nick_name);

                    String user_id = userInfo.optString("user_id");
                    bean.setUserId(user_id);
                    String real_name = userInfo.optString("real_name");
                    bean.setRealName(real_name);
                    String idcard = userInfo.optString("idcard");
                    bean.setIdcard(idcard);
                    String age = userInfo.optString("age");
                    bean.setAge(age);

                    String invitecode = userInfo.optString("invitecode");
                    bean.setInvitecode(invitecode);
                }

                JSONArray bindInfo =  jsonData.optJSONArray("bindInfo");
                if(bindInfo!=null){
                    int len = bindInfo.length();
                    for(int i=0;i<len;i++){
                        // Each entry is reparsed from its text form. A non-object entry throws and
                        // ends the loop.
                        String info = bindInfo.getString(i);
                        JSONObject obj = new JSONObject(info);
                        int origin = obj.optInt("origin");
                        // For origin 1 both the WeChat id and wxnickName are stored, and for
                        // origin 4 userId becomes the phone. A later duplicate origin overwrites
                        // an earlier one.
                        if(origin==1){
                            String wechatUserId = obj.optString("userId");
                            bean.setWechatUserId(wechatUserId);
                            String wechatName = obj.optString("wxnickName");
                            bean.setWechatName(wechatName);
                        }else if(origin==4){
                            String phone = obj.optString("userId");
                            bean.setPhone(phone);
                        }
                    }
                }
            }catch (JSONException e){
                // The partly filled bean is still returned after logging.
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

        // Not reached as written, because the constructor always stores a non-null params.
        if(mParams==null){
            return super.getParams();
        }
        return mParams.getPostParams();
    }

}
