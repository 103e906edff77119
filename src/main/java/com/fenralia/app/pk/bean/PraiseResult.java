/*
 * Plain holder of two public strings, data and message, with no behaviour.
 */
package com.fenralia.app.pk.bean;

public class PraiseResult {

    public String data;
    public String message;
}
