/*
 * Posts profile form fields and reads the flat data object of the reply into a
 * MaintainUserInfoBean. updateDB then merges the returned nickname, sex, age and head image into
 * the cached UcenterBean that BeanUtil holds under "UcenterBean_Data". The merge runs only when
 * msg is "success" and an open id came back. It saves the cache only if at least one of those four
 * fields differs. getParams supplies the POST fields from the RequestParams_reward given to the
 * constructor.
 */
package org.zn.reward.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.jz.virtual.net.request.LYBaseRequest;
import org.jz.virtual.utils.BeanUtil;
import org.zn.reward.bean.MaintainUserInfoBean;
import org.zn.reward.bean.UcenterBean;
import org.zn.reward.utils.AESEncryptUtil_reward;

import logging.ExceptionLogger;

/** 维护userinfo
* */
public class MaintainUserInfoRequest_reward extends LYBaseRequest<MaintainUserInfoBean> {
    private Response.Listener<MaintainUserInfoBean> mListener;


    private RequestParams_reward mParams;
    /**
     * The text optString yields for a JSON null. Fields equal to it are treated as absent when
     * merging.
     */
    public static final String NULL = "null";
    //是否改变了userinfo数据
    private AtomicBoolean changeInfo = new AtomicBoolean(false);

    public MaintainUserInfoRequest_reward(RequestParams_reward params, Response.Listener<MaintainUserInfoBean> listener, Response.ErrorListener errorListener){
        super(Request.Method.POST, params.getUrl(), errorListener);

        mParams=params;
        mListener = listener;

    }

    @Override
    public Request.Priority getPriority() {
        // Queued ahead of NORMAL-priority requests.
        return Request.Priority.HIGH;
    }

    @Override
    protected MaintainUserInfoBean parse(String response) {
        // A null or empty body returns null, which updateDB treats as nothing to merge.
        if(!TextUtils.isEmpty(response)){
            MaintainUserInfoBean bean = new MaintainUserInfoBean();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing success throws and returns a bean with no msg, which later fails the
                // "success" check in updateDB.
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String msg = jsonObject.optString("msg");
                    bean.setMsg(msg);

                    // code is stored only on success. A false flag returns null before it is read.
                    int code = jsonObject.optInt("code");
                    bean.setCode(code);
                }else{
                    return null;
                }


                // An absent data reads as "" and then fails to parse, so the open id stays empty
                // and no merge happens.
                String data = jsonObject.optString("data");
                if (data == null){
                    return bean;
                }
                // Data is decoded only when encrypt is exactly 1. A missing value reads as 0.
                int encrypt = jsonObject.optInt("encrypt");
                if (1 == encrypt) {
                    //这个data是加密的, 所以需要解密
                    data = AESEncryptUtil_reward.decoderByDES(data);
                }

                JSONObject jsonData = new JSONObject(data);
                // Fields are read straight from data, with no nested userInfo object, and missing
                // keys become "".
                String openId = jsonData.optString("open_id");
                bean.setOpenId(openId);

                String sex = jsonData.optString("sex");
                bean.setSex(sex);
                String head_image = jsonData.optString("head_image");
                bean.setHeadImage(head_image);
                String nick_name = jsonData.optString("nick_name");
                bean.setNickName(nick_name);

                String user_id = jsonData.optString("user_id");
                bean.setUserId(user_id);
                String real_name = jsonData.optString("real_name");
                bean.setRealName(real_name);
                String idcard = jsonData.optString("idcard");
                bean.setIdcard(idcard);

                // Score and gold are kept as text here, unlike the double values the other replies
                // in this package use.
                String userScore = jsonData.optString("userScore");
                bean.setUserScore(userScore);
                String userGold = jsonData.optString("userGold");
                bean.setUserGold(userGold);

                String age = jsonData.optString("age");
                bean.setAge(age);
            }catch (JSONException e){
                ExceptionLogger.log(e);
            }
            return bean;
        }else{
            return null;
        }
    }

    @Override
    protected void updateDB(MaintainUserInfoBean object) {
        // Merging needs msg to be exactly "success" and a non-empty open id. A failed parse that
        // left either blank skips it.
        boolean updateDB = false;
        //判断是否更新内存数据
        if(object!=null&&"success".equals(object.getMsg())&&!TextUtils.isEmpty(object.getOpenId())){
            updateDB = true;

        }
        if (updateDB){
            // Reset on each call so a flag left by an earlier reply on this instance cannot force
            // a save.
            changeInfo.set(false);
            // The cached account bean is edited in place below and persisted only through
            // saveBean.
            UcenterBean bean = (UcenterBean) BeanUtil.getInstance().getBean("UcenterBean_Data");
            String nickName = object.getNickName();
            String sex = object.getSex();
            String age = object.getAge();
            String headImage = object.getHeadImage();
            // A field is copied only if it is not "null", not empty, and differs from the cache.
            // For example, nick_name "null" keeps the cached name, while "Tom" against a cached
            // "Jim" replaces it and marks a change.
            if(!NULL.equals(nickName)&&!TextUtils.isEmpty(nickName)&&!nickName.equals(bean.getNickName())){
                bean.setNickName(nickName);
                changeInfo.set(true);
            }
            if(!NULL.equals(sex)&&!TextUtils.isEmpty(sex)&&!sex.equals(bean.getSex())){
                bean.setSex(sex);
                changeInfo.set(true);
            }
            if(!NULL.equals(age)&&!TextUtils.isEmpty(age)&&!age.equals(bean.getAge())){
                bean.setAge(age);
                changeInfo.set(true);
            }
            if(!NULL.equals(headImage)&&!TextUtils.isEmpty(headImage)&&!headImage.equals(bean.getHeadImage())){
                bean.setHeadImage(headImage);
                changeInfo.set(true);
            }
            // Saves once after all four checks, and only if at least one field changed.
            if(changeInfo.get())
                BeanUtil.getInstance().saveBean(bean, "UcenterBean_Data");
        }

    }

    @Override
    protected void saveTimeStamp() {

    }

    @Override
    protected Response.Listener<MaintainUserInfoBean> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        if(mParams==null){
            // The constructor always stores a non-null params, so this default is not used as
            // written.
            return super.getParams();
        }
        return mParams.getPostParams();
    }
}
