package org.zn.reward.bean;

import java.util.ArrayList;
import java.util.List;

public class BindUserInfoList {
    private String msg;
    private int code;
    private final List<BindUserInfoBean> bindUserInfoBeanList = new ArrayList<BindUserInfoBean>();

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BindUserInfoBean> getBindUserInfoBeanList() {
        return bindUserInfoBeanList;
    }
}
