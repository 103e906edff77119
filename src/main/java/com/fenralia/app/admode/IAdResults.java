package com.fenralia.app.admode;

import java.util.List;

/**
 * An ad answer: the ads to show, best first.
 */
public interface IAdResults {
    List<? extends IAdResultItem> getAdResults();
}
