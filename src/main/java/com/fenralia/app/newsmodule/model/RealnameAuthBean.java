/*
 * Holds a user's real-name verification record: tenant, user, ID card number, name, card image URL
 * and certification flag. It can travel in an Android Parcel. Six fields are written in a fixed
 * order, and the Parcel constructor and readFromParcel both read them back in that same order, so
 * all three must change together.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RealnameAuthBean implements Parcelable {

    private String tenantId;
    private String userId;
    private String idCard;              // 身份证号码
    private String idName;              // 身份证姓名
    private String idCardImageUrl;      // 身份证图片链接地址
    /**
     * Stored as an int and left at 0 until set.
     */
    private int idCardCertificateFlag;// 身份证认证状态

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdCardImageUrl() {
        return idCardImageUrl;
    }

    public void setIdCardImageUrl(String idCardImageUrl) {
        this.idCardImageUrl = idCardImageUrl;
    }

    public int getIdCardCertificateFlag() {
        return idCardCertificateFlag;
    }

    public void setIdCardCertificateFlag(int idCardCertificateFlag) {
        this.idCardCertificateFlag = idCardCertificateFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; writeString records null, so it reads back as null.
        dest.writeString(this.tenantId);
        dest.writeString(this.userId);
        dest.writeString(this.idCard);
        dest.writeString(this.idName);
        dest.writeString(this.idCardImageUrl);
        dest.writeInt(this.idCardCertificateFlag);
    }

    /**
     * Refills this existing instance from a Parcel, unlike CREATOR, which builds a new one. It
     * reads the same sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.tenantId = source.readString();
        this.userId = source.readString();
        this.idCard = source.readString();
        this.idName = source.readString();
        this.idCardImageUrl = source.readString();
        this.idCardCertificateFlag = source.readInt();
    }

    /**
     * Leaves every field null or 0 until the setters run.
     */
    public RealnameAuthBean() {
    }

    protected RealnameAuthBean(Parcel in) {
        this.tenantId = in.readString();
        this.userId = in.readString();
        this.idCard = in.readString();
        this.idName = in.readString();
        this.idCardImageUrl = in.readString();
        this.idCardCertificateFlag = in.readInt();
    }

    /**
     * Rebuilds instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<RealnameAuthBean> CREATOR = new Creator<RealnameAuthBean>() {
        @Override
        public RealnameAuthBean createFromParcel(Parcel source) {
            return new RealnameAuthBean(source);
        }

        @Override
        public RealnameAuthBean[] newArray(int size) {
            return new RealnameAuthBean[size];
        }
    };
}
