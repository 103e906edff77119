package com.lanmelor.interfaces;

/** Result of following (true) or unfollowing (false) a self-media author. */
public interface ILanmeLorAttention {
    void updateAttention(boolean hasAttention);

    /** The request failed without a reason. */
    void updateAttentionError();

    /** The server refused, with its reason. */
    void updateAttentionError(String description);
}
