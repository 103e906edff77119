package com.tencent.liteav.demo.superplayer.ui.videoPlay;

/**
 * A piece of code the player runs later with one argument (a state number, a view...).
 */
public interface CodeSnippet {
    void code(Object obj);
}
