/*
 * Plain holder pairing a Boolean state, which may be null, with a PraiseResult payload.
 */
package com.fenralia.app.pk.bean;

public class PraiseResponse {

    public Boolean state;

    public PraiseResult result;
}
