/*
 * Reads a submission form's meta JSON into must-fill flags and an optional statement. parseMeta
 * sets everything: for content, location, phone, realname and catalogid it reads the sub-object's
 * "required" int, and only 1 gives true. The catalog flag and preset catalog id are
 * package-private and are read through isLanMuMust and getSelect_catalog_id.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import org.json.JSONObject;

/**
 * 爆料提交字段及必填
 */
public class BaoLiaoLayerField {

    //内容是否必填
    public boolean contentIsMust;
    //位置是否必填
    public boolean locationMust;
    //电话号码是否必填
    public boolean phoneMust;
    //实名认证是否必填
    public boolean realNameMust;
    // 栏目id是否必填
    boolean lanMuMust;
    //栏目id
    String select_catalog_id;
    private Statement statement;

    public Statement getStatement() {
        return statement;
    }


    public static BaoLiaoLayerField parseMeta(JSONObject meta) {


        BaoLiaoLayerField ret = new BaoLiaoLayerField();

        // A missing key or any other value gives false, e.g. {"content":{"required":1}} gives
        // true; meta itself must not be null.
        if (meta.optJSONObject("content") != null) {
            ret.contentIsMust = meta.optJSONObject("content").optInt("required", 0) == 1;
        } else {
            ret.contentIsMust = false;
        }

        if (meta.optJSONObject("location") != null) {
            ret.locationMust = meta.optJSONObject("location").optInt("required", 0) == 1;
        } else {
            ret.locationMust = false;
        }

        if (meta.optJSONObject("phone") != null) {
            ret.phoneMust = meta.optJSONObject("phone").optInt("required", 0) == 1;
        } else {
            ret.phoneMust = false;
        }

        if (meta.optJSONObject("realname") != null) {
            ret.realNameMust = meta.optJSONObject("realname").optInt("required", 0) == 1;
        } else {
            ret.realNameMust = false;
        }

        if (meta.optJSONObject("catalogid") != null) {
            ret.lanMuMust = meta.optJSONObject("catalogid").optInt("required", 0) == 1;
        } else {
            ret.lanMuMust = false;
        }

        // Empty string when the key is absent, never null.
        ret.select_catalog_id = meta.optString("select_catalog_id", "");


        // Created on every parse, so getStatement returns non-null after parseMeta.
        ret.statement = new Statement();


        JSONObject statement = meta.optJSONObject("statement");
        if (statement != null) {
            ret.statement.content = statement.optString("content");
            ret.statement.title = statement.optString("title");
            // Without a statement object, content and title stay null and require stays false.
            // With one, missing keys read as empty strings, and only "switch" equal to 1 sets
            // require.
            ret.statement.require = statement.optInt("switch", 0) == 1;

        }

        return ret;
    }

    public boolean isLanMuMust() {
        return lanMuMust;
    }

    public String getSelect_catalog_id() {
        return select_catalog_id;
    }

    /**
     * Read-only from outside; only parseMeta fills its private fields.
     */
    public static class Statement {

        private String content;

        private String title;
        private boolean require = false;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRequire() {
            return require;
        }
    }


}
