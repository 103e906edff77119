package com.dordavia.manager;

/**
 * Editor UI settings the host app passes to the SDK: template/resource server URLs and the
 * album options.
 */
public class UIConfiguration {
    /** AE template list URL; empty means the built-in default. */
    public String mAEUrl = "";
    /** Resource category (type) list URL. */
    public String mResTypeUrl = "";
    /** Transition catalogue URL. */
    public String transitionUrl = "";
    /** Font list URL. */
    public String fontUrl = "";
    /** True: "add media" opens the host's own album instead of the SDK's picker. */
    public boolean useCustomAlbum = false;
    /** Most media an edit may hold; 0 or less means no limit. */
    public int mediaCountLimit = 0;
}
