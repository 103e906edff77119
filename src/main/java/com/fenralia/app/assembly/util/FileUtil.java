package com.fenralia.app.assembly.util;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Files under the app's own folders: CACHE for passing files and debug copies, CONTENT for kept
 * data (search history). The debug copies are written only while canSaveFlag is on.
 */
public class FileUtil {

    public static String CACHE = System.getProperty("java.io.tmpdir") + "/appfac_cache/";
    public static String CONTENT = System.getProperty("java.io.tmpdir") + "/appfac_content/";

    /** Whether saveData / saveTextFile / writeFileByNio write at all. */
    public static boolean canSaveFlag = true;

    /** Points CACHE and CONTENT at the app's cache and files folders. */
    public static void initPackage(Context context) {
        CACHE = context.getCacheDir().getAbsolutePath() + "/";
        CONTENT = context.getFilesDir().getAbsolutePath() + "/content/";
        createDirectory(CACHE);
        createDirectory(CONTENT);
    }

    public static void saveData(String data, String dir, String name) {
        if (data != null) {
            saveData(data.getBytes(StandardCharsets.UTF_8), dir, name);
        }
    }

    public static void saveData(byte[] data, String dir, String name) {
        // the flag stops the debug copies only; kept data (CONTENT) is always written
        if (!canSaveFlag && !(dir + "/").startsWith(CONTENT) || data == null) {
            return;
        }
        createDirectory(dir);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the exception's stack trace to CACHE/crash/crash-<time>.txt on a background thread. */
    public static void saveCrashInfo2FileDaemon(final Throwable e) {
        final java.io.StringWriter trace = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(trace));
        final String name = "crash-" + System.currentTimeMillis() + ".txt";
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                saveData(trace.toString(), CACHE + "crash/", name);
            }
        }, "CrashInfoWriter");
        writer.setDaemon(true);
        writer.start();
    }

    public static void saveTextFile(String path, String content) {
        File f = new File(path);
        saveData(content, f.getParent(), f.getName());
    }

    public static void writeFileByNio(String path, String content) {
        if (!canSaveFlag || content == null) {
            return;
        }
        File f = new File(path);
        createDirectory(f.getParent());
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw"); FileChannel ch = raf.getChannel()) {
            ch.truncate(0);
            ch.write(ByteBuffer.wrap(content.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text; null when it cannot be read. */
    public static String readTextFile(String path) {
        File f = new File(path);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file's bytes as Base64 text; null when it cannot be read. */
    public static String getImageStr(String path) {
        File f = new File(path);
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) break;
                off += n;
            }
            return Base64.encodeToString(buf, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean delFile(String path) {
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    public static void delDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    delDirectory(f.getAbsolutePath());
                }
                f.delete();
            }
        }
    }

    public static boolean createDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The last path segment of a path or URL without its extension. */
    public static String getFileNameNoSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
