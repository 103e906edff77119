package com.dordavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.vecore.models.MediaObject;
import com.vecore.models.Scene;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Small real photo files for the editor's screens. */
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
}
