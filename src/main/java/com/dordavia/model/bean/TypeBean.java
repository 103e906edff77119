package com.dordavia.model.bean;

/**
 * A resource category of the template server (its typeData list): id and name.
 */
public class TypeBean {
    private final String id;
    private final String name;

    public TypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
