/*
 * Maps each server endpoint to its relative request path; callers pick a constant and read the
 * path through getUrl. The paths fall into two groups, one under /acapi/distri and one under
 * /user/auth.
 */
package org.zn.reward.net;

public enum ServerApi_reward {
    //app更新
    APPUP_REWARD("/acapi/distri/appup"),

    //闪屏开屏广告
    STARTPAGEAD_REWARD("/acapi/distri/startpagead"),

    //星星按钮
    STAR_ICON_REWARD("/acapi/distri/corner"),

    //列表推荐
    CATEGORY_STAR_REWARD("/acapi/distri/appitem"),

    WHITE_LIST_REWARD("/acapi/distri/appconfig"),

    BLACK_LIST_REWARD("/acapi/distri/appconfigfalse"),

    //热门应用
    HOTAPP_REWARD("/acapi/distri/applistad"),

    //app推荐位置
    RECOMMEND_APP_REWARD("/acapi/distri/apprecommend"),

    //横幅广告
    BANNER_REWARD("/acapi/distri/banner"),

    /**
     * The constant name differs from its path, which ends in thirdpartylogin.
     */
    REGISTER("/user/auth/thirdpartylogin"),

    //发送短信
    SEND_SMS("/user/auth/sendsms"),

    //退出登录
    LOGOUT("/user/auth/logout"),

    //用户行为上报
    ACTION_REPORT("/user/auth/thirdappuse"),

    //维护公告接口
    MAINTAIN("/user/auth/maintain"),

    BIND_USER_INFO("/user/auth/binduser"),

    //刷新积分
    REFRESH_SCORE("/user/auth/getproperty"),

    //刷新Token
    REFRESH_TOKEN("/user/auth/refreshtoken"),

    //分享接口
    SHARE_TASK("/user/auth/sharetask"),

    //浮窗
    FLOAT_WINDOW_TASK("/user/auth/floatwindow"),

    //上传用户基本信息
    MAINTAIN_UPLOAD("/user/auth/userbasicinfo"),

    //下载上报
    APP_DOWNLOAD("/user/auth/appdownload"),

    //提现接口
    CANCASHPAY("/user/auth/cancashpay"),

    //提现接口
    CASHPAY("/user/auth/cashpay"),

    //提现接口
    CASHPAYDETAIL("/user/auth/cashPayDetail"),

    /**
     * Paths are stored verbatim, and getUrl returns them with their mixed case, as in activeApp
     * and cashPayDetail.
     */
    NOTICE("/acapi/distri/notice"),
    SWITCH("/acapi/distri/switch"),
    SPECIAL_APP("/acapi/distri/specialapp"),
    ACTIVE_APP("/acapi/distri/activeApp"),
    SCREEN_AD("/acapi/distri/screenad")
    ;

    /**
     * Enum constructors are implicitly private, so each constant's path is fixed when the enum
     * class loads.
     */
    private ServerApi_reward(String Url) {
        mUrl = Url;
    }

    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

}
