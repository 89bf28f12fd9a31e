package org.jz.virtual.bean;

/** A banner ad: a splash ad with a type. */
public class BannerADBean extends ADBean {
    /**
     * A plain int that stays 0 until setType is called.
     */
    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
