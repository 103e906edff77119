/*
 * Serializable holder of a bar background's type, colour and image. Nav2ParserKt fills missing
 * keys with empty strings, and the getters and setters only pass the fields through.
 */
package com.fenralia.app.reslib.model;

import java.io.Serializable;

/**
 * Background of a navigation bar: type "1" a colour, "2" an image.
 */
public class NavBarBackground implements Serializable {
    public String type;
    public String color;
    public String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
