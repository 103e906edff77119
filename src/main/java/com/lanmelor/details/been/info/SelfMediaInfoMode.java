/*
 * Holds the reply as plain public fields nested data, then meta, then attribute, with no logic, so
 * any level the reply lacks stays null.
 */
package com.lanmelor.details.been.info;

/** Reply of the self-media author info: the author's description and registration fields. */
public class SelfMediaInfoMode {
    public boolean state;
    public DataBean data;

    public static class DataBean {
        public MetaBean meta;
    }

    public static class MetaBean {
        public String description;
        public AttributeBean attribute;
    }

    /**
     * Every field is a string, including identifiers and the phone number, so nothing is checked
     * or converted here.
     */
    public static class AttributeBean {
        public String authorTypeId;
        public String authorTagId;
        public String depiction;
        public String companyName;
        public String companyAddress;
        public String creditCode;
        public String realName;
        public String idCard;
        public String realPhone;
        public String authorEmail;
    }
}
