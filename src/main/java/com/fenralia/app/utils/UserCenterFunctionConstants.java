package com.fenralia.app.utils;

/**
 * The user-centre functions that open the "my short videos" screen (MyPaiKeActivity), passed as
 * its "type" extra.
 */
public final class UserCenterFunctionConstants {
    /** 我的作品: my works */
    public static final String TYPE_WODEZUOPIN = "wodezuopin";
    /** 拍客收藏: the short videos I collected */
    public static final String TYPE_PAIKESHOUCANG = "paikeshoucang";
    /** 拍客获赞: who liked my short videos */
    public static final String TYPE_PAIKEHUOZAN = "paikehuozan";
    /** 拍客评论: comments on my short videos */
    public static final String TYPE_PAIKEPINGLUN = "paikepinglun";

    private UserCenterFunctionConstants() {
    }
}
