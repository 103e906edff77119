/*
 * Nested public-field holder for a user record: an outer state flag and message wrap a DataBean,
 * which groups a MetaBean of profile fields with three token-holding beans. It has no methods, so
 * every field is read and written directly and nothing checks or converts values.
 */
package com.fenralia.app.pk.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoPK implements Serializable {

    /**
     * A primitive boolean, so an instance whose state was never assigned reads false rather than
     * null.
     */
    public boolean state;
    public String message;
    public DataBean data;

    public static class DataBean {

        public MetaBean meta;
        public String description;
        public SpiderAuthBean spider_auth;
        public YouzanBean youzan;
        public RongCloudBean rong_cloud;

        public static class MetaBean {

            /**
             * Starts at -1 rather than the int default 0, so a MetaBean whose sex was never
             * assigned can be told apart from one set to 0.
             */
            public int sex = -1;
            public String redites;
            public int userLevel;
            public int userType;
            public int groupid;
            public String mobile;
            public int unreadCount;
            public int messageCount;
            public String studyintegral;
            public int userid;
            public String birthday;
            public String nickname;
            public int m_uid;
            public String token;
            public String messageUserId;

            public String avatar;

            public String username;
            public String userauth;
            public int fansCount;
            public int attentionCount;
            public String backgroundUrl;
            public String intro;
            public String invitationCode;
            public String inviterinvitationCode;
            public String areaId;
            public String areaProvinceId;
            public String areaCityId;
            public int inviterCount;
            public int partystatus;
            public String regtime;
            public int groupIntegralEnd;
            public int groupIntegralStart;
            public String loginTime;
            public String groupLogo;
            public String groupName;
            public String mergerName;
            public String authorInfo;
            public String idCard;
            public String idName;
            public String tag;


            public boolean isRegiste;
            public int havePassword;
            public String zc_catid;
            public String unionId;
            /**
             * Wildcard element type: the code fixes no element class, so readers must cast each
             * item themselves.
             */
            public List<?> member_other;
            public List<String> commentTotal;

            public String emptype;
        }

        /**
         * Holds an access token and user id plus four int status fields; like the other nested
         * beans it carries no logic.
         */
        public static class SpiderAuthBean {

            public String access_token;
            public String spider_userid;
            public int spider_user_type;
            public int type;
            public int liveStatus;
            public int status;
        }

        public static class YouzanBean {

            public String access_token;
            public String cookie_key;
            public String cookie_value;
        }

        public static class RongCloudBean {

            public String token;
        }
    }


}
