package com.fenralia.app.newsmodule.pay;

/**
 * The "meta" of GET api/payment/{uid}/assets: whether the user is a member and until when
 * (vip_time, in milliseconds since 1970).
 */
public class MemberInfo {
    private boolean is_vip;
    private float vip_time;

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public float getVip_time() {
        return vip_time;
    }

    public void setVip_time(float vip_time) {
        this.vip_time = vip_time;
    }
}
