/*
 * Generic response envelope holding a success flag, a state code, a message and a payload of type
 * T.
 */
package com.fenralia.app.cw;

public class BaseNewCmsBean<T> {
    public Boolean success;
    public T data;
    public int state;
    public String message;
}
