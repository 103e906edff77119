package com.fenralia.app.newsmodule.fragment.baoliao;

/**
 * The tips' name for the Rx JSON helper: {@code fastJSonTransform(Class)} is the one of
 * {@link com.torvarex.answer.api.TransUtils}.
 */
public class TransUtils extends com.torvarex.answer.api.TransUtils {
}
