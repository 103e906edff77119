package com.dordavia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.dordavia.manager.UIConfiguration;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The editor's test helpers: small real photo files, the editing screen opened on them, its
 * tools, and the template server.
 */
public final class MediaFiles {
    private MediaFiles() {
    }

    public static File photo(Context context, String name, int color) throws Exception {
        File f = new File(context.getCacheDir(), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    public static ArrayList<Scene> photoScenes(Context context, String... names) throws Exception {
        ArrayList<Scene> scenes = new ArrayList<>();
        int i = 0;
        for (String n : names) {
            Scene s = new Scene();
            s.addMedia(new MediaObject(photo(context, n, Color.rgb(40 * i++, 80, 120)).getAbsolutePath()));
            scenes.add(s);
        }
        return scenes;
    }

    /**
     * The editing screen on these photos (3 s each), opened as SdkEntry.editMedia opens it once
     * the licence check has passed.
     */
    public static VideoEditActivity openEditor(String... photos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene", photoScenes(RuntimeEnvironment.getApplication(), photos));
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }

    /** Taps a tool button (of the row, or of the tool shown) and returns the tool it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openTool(VideoEditActivity editor, int button) {
        editor.findViewById(button).performClick();
        return (T) shownTool(editor);
    }

    /** The tool the editing screen shows, or null. */
    public static Fragment shownTool(VideoEditActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(R.id.editor_tool);
    }

    /** Points the editor's template, category and transition lists at the stub server. */
    public static void useTemplateServer() {
        StubServer.startOnce();
        StubServer.reset();
        UIConfiguration config = new UIConfiguration();
        config.mResTypeUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/typeData";
        config.mAEUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/appData";
        config.transitionUrl = StubServer.BASE_URL + "filemanage2/public/filemanage/file/appData";
        SdkEntry.getSdkService().initConfiguration(config);
    }
}
