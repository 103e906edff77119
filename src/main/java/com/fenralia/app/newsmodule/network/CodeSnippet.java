/*
 * Single-method callback through which SendHttpRequest delivers a result, or null.
 */
package com.fenralia.app.newsmodule.network;

public interface CodeSnippet {
    public void code(Object obj);
}
