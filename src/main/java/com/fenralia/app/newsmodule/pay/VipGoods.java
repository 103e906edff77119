/*
 * Has only getters, so its fields are filled when the answer is deserialized, not by app code
 * through setters.
 */
package com.fenralia.app.newsmodule.pay;

/**
 * The membership offer of GET api/payment/vip-goods.
 */
public class VipGoods {
    private String id;
    private String name;
    private float price;
    private int days;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }
}
