// Stand-in for the closed VECore SDK (com.vecore.base): download callbacks.
package com.vecore.base.downfile.utils;

public interface IDownListener {
    void onFailed(long taskId, int result);

    void Canceled(long taskId);

    void onProgress(long taskId, int progress);

    void Finished(long taskId, String localPath);
}
