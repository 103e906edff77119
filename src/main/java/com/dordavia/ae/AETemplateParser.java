/*
 * Turns a downloaded template zip into an AETemplateInfo. parseTemplate unpacks the zip into a
 * folder named after it, then reads config.json from that folder's top level. unzip walks the
 * entries in order and writes each file through readAll; on a ZipInputStream, readAll yields only
 * the current entry's bytes. The paths it returns (dataPath, music) are absolute paths inside that
 * folder.
 */
package com.dordavia.ae;

import com.dordavia.ae.model.AETemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded AE template zip beside itself and reads its "config.json": name, size
 * (width, height), the pictures, texts and videos it takes and its music file.
 */
public class AETemplateParser {
    private static final String CONFIG = "config.json";

    /** Returns null when the zip holds no config.json. */
    public static AETemplateInfo parseTemplate(String zipPath) throws JSONException, IOException {
        File zip = new File(zipPath);
        // Strips a trailing ".zip", so /sdcard/t/rain.zip unpacks into /sdcard/t/rain. Any other
        // file name is used whole.
        String base = zip.getName().endsWith(".zip") ? zip.getName().substring(0, zip.getName().length() - 4) : zip.getName();
        File dir = new File(zip.getParentFile(), base);
        unzip(zip, dir);
        File config = new File(dir, CONFIG);
        // The folder stays unpacked even when null is returned.
        if (!config.exists()) {
            return null;
        }
        JSONObject json;
        try (InputStream in = new FileInputStream(config)) {
            // Content that is not valid JSON throws JSONException to the caller.
            json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        AETemplateInfo info = new AETemplateInfo();
        info.setDataPath(dir.getAbsolutePath());
        info.setName(json.optString("name"));
        // optInt gives 0 for a missing key, so a template without a size leaves the aspect ratio
        // at 0. A size of 720 by 1280 gives 0.5625.
        int width = json.optInt("width");
        int height = json.optInt("height");
        if (width > 0 && height > 0) {
            info.setAspectRatio(width / (float) height);
        }
        info.setMediaNum(json.optInt("picture"), json.optInt("text"), json.optInt("video"));
        String music = json.optString("music");
        // optString gives "" for a missing key, which leaves music null.
        if (!music.isEmpty()) {
            info.setMusic(new File(dir, music).getAbsolutePath(), 0, 0);
        }
        return info;
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling folder such as "rain2" from passing the prefix
        // test meant for "rain".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry that resolves outside the folder, such as "../x", stops the whole
                // unpack with an IOException. Files already written stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because a file entry may come before its directory
                // entry, or have none. Existing files are overwritten.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(readAll(in));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the entry; the loop also stops on 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
