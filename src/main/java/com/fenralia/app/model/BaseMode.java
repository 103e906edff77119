package com.fenralia.app.model;

/**
 * Generic response envelope; data carries the typed payload per call.
 */
public class BaseMode<T> {
    /*{
        "description": "",
        "success": true,
        "code": "200",
        "data": {}
    }*/
    public boolean success;
    public String code;
    public T data;
    public String description;
}
