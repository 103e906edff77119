package com.dordavia;

import android.content.Context;
import android.widget.Toast;

import com.vecore.VirtualVideo;

/**
 * Exports an edit: the callback fills a new VirtualVideo with the edit's scenes, which the engine
 * then renders to a file. Rendering needs the licensed engine; without it (SdkEntry not
 * initialised) the user is told so and nothing is exported.
 */
public class ExportTask {
    public interface ExportCallback {
        void onExported(VirtualVideo virtualVideo);
    }

    private final Context context;
    private final ExportCallback callback;

    public ExportTask(Context context, ExportCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** ratio: width / height of the output; withTrailer: add the configured trailer. */
    public void export(float ratio, boolean withTrailer) {
        if (!SdkEntry.isInitialized()) {
            Toast.makeText(context, R.string.editor_engine_unlicensed, Toast.LENGTH_SHORT).show();
            return;
        }
        VirtualVideo video = new VirtualVideo();
        callback.onExported(video);
    }
}
