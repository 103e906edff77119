/*
 * Carries one shopping item and can be passed between Android components as a Parcelable. equals
 * and hashCode use itemId when it is nonzero and fall back to object identity otherwise, so items
 * with the same nonzero itemId count as one entry in sets and maps. writeToParcel and the Parcel
 * constructor move the same fields in the same order. CREATOR rebuilds beans from that stream.
 */
package com.fenralia.app.newsmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description ：购物车bean
 */
public class LiveShoppingBean implements Parcelable {

    private long bindId;
    private String buyUrl;
    private long itemId;
    private String origin;
    private String picture;
    private String price;
    private int showState;
    private String subTitle;
    private String title;

    private String pubState;

    public String getPubState() {
        return pubState;
    }

    public void setPubState(String pubState) {
        this.pubState = pubState;
    }

    /**
     * Only the other bean's itemId is checked against 0. When it is nonzero and matches, the two
     * beans are equal even if their other fields differ, for example two beans with itemId 42 but
     * different prices. Otherwise the check falls back to identity, so two beans with itemId 0 are
     * equal only when they are the same object.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof LiveShoppingBean) {
            LiveShoppingBean shoppingBean = (LiveShoppingBean) obj;
            if (shoppingBean.getItemId() != 0 && shoppingBean.getItemId() == itemId) {
                return true;
            }
        }
        return super.equals(obj);
    }

    /**
     * XORs the high and low halves of itemId, as Long.hashCode does; for example, itemId
     * 0x100000002 gives 1 ^ 2 = 3. Beans equal through a shared nonzero itemId therefore share a
     * hash, and itemId 0 uses the identity hash to match the identity equals.
     */
    @Override
    public int hashCode() {
        if (itemId != 0) {
            return (int) (itemId ^ (itemId >>> 32));
        }
        return super.hashCode();
    }

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }


    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, because a
        // Parcel stores no field names and swapping two writes would shift every later value.
        dest.writeLong(this.bindId);
        dest.writeString(this.buyUrl);
        dest.writeLong(this.itemId);
        dest.writeString(this.origin);
        dest.writeString(this.picture);
        dest.writeString(this.price);
        dest.writeInt(this.showState);
        dest.writeString(this.subTitle);
        dest.writeString(this.title);
    }

    /**
     * Leaves bindId, itemId and showState at 0 and the strings null, which turns off itemId-based
     * equality until setItemId is called.
     */
    public LiveShoppingBean() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them.
     */
    protected LiveShoppingBean(Parcel in) {
        this.bindId = in.readLong();
        this.buyUrl = in.readString();
        this.itemId = in.readLong();
        this.origin = in.readString();
        this.picture = in.readString();
        this.price = in.readString();
        this.showState = in.readInt();
        this.subTitle = in.readString();
        this.title = in.readString();
    }

    public static final Creator<LiveShoppingBean> CREATOR = new Creator<LiveShoppingBean>() {
        @Override
        public LiveShoppingBean createFromParcel(Parcel source) {
            return new LiveShoppingBean(source);
        }

        @Override
        public LiveShoppingBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new LiveShoppingBean[size];
        }
    };
}
