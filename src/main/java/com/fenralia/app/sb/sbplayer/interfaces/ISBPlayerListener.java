package com.fenralia.app.sb.sbplayer.interfaces;

/**
 * Marks a listener that takes every callback of one player engine P; each engine's listener
 * interface joins its engine's callbacks with this one.
 */
public interface ISBPlayerListener<P> {
}
