/*
 * Plain serializable flags read through getters; each int is 1 for on and 0 for off, and the
 * nested Channels holds one flag per sign-in or share channel.
 */
package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * Optional functions the configuration switches on (1) or off (0): sign-in methods, share targets,
 * likes, comments, following, chat.
 */
public class OtherFunctionBean implements Serializable {
    public int support;
    public int anonymous_comment;
    public int attention_number;
    public int attention_im;
    /**
     * login and share start as Channels with every flag 0, so they read as off rather than null
     * unless they are replaced.
     */
    public Channels login = new Channels();
    public Channels share = new Channels();

    public static class Channels implements Serializable {
        public int qq;
        public int wechat;
        public int weibo;
        public int password;

        public int getQq() {
            return qq;
        }

        public int getWechat() {
            return wechat;
        }

        public int getWeibo() {
            return weibo;
        }

        public int getPassword() {
            return password;
        }
    }

    public int getSupport() {
        return support;
    }

    public int getAnonymous_comment() {
        return anonymous_comment;
    }

    public int getAttention_number() {
        return attention_number;
    }

    public int getAttention_im() {
        return attention_im;
    }

    public Channels getLogin() {
        return login;
    }

    public Channels getShare() {
        return share;
    }
}
