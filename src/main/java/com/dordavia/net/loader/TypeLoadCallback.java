package com.dordavia.net.loader;

import java.util.List;

/**
 * Answer of a template-server list request, on the main thread.
 */
public interface TypeLoadCallback<T> {
    void onSuccess(List<T> entries);

    void onFailed();
}
