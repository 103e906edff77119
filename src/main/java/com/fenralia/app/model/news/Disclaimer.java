/*
 * A plain label and value pair with getters and setters and no checks; being Serializable, it can
 * be put in an Intent or Bundle as it is.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * The statement shown under an article (label and text).
 */
public class Disclaimer implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
