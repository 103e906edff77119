package com.dordavia.utils.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The editor's disk cache of entries (keys: [a-z0-9_-]{1,120}), kept under a size limit by
 * dropping the least recently used.
 */
public class DiskEntryCache {
    private final DiskLruCache cache;

    private DiskEntryCache(DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskEntryCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskEntryCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** An editor of the entry, or null while another edit of it is open. */
    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor e = cache.edit(key);
        return e == null ? null : new Editor(e);
    }

    /** The entry, or null when there is none. */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Snapshot s = cache.get(key);
        return s == null ? null : new Snapshot(s);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }

    public static class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static class Snapshot {
        private final DiskLruCache.Snapshot snapshot;

        Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }
    }
}
