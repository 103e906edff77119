/*
 * Caches string values per URL on disk for one minute, through a singleton over a DiskEntryCache
 * in the external cache directory. init() must store the application context before the first
 * getInstance call builds the singleton. write() wraps the content in a CacheInfo with an expiry
 * time, parcel-encodes it and stores it under the MD5 of the URL. read() loads that entry, decodes
 * it and returns the value only while it is unexpired, deleting it otherwise. When the disk cache
 * could not be opened, writes do nothing and reads return null.
 */
package com.dordavia.utils.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vecore.VECore;
import com.vecore.base.http.MD5;
import com.dordavia.utils.ParcelCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CacheManager {

    private static volatile CacheManager instance;
    private static Context appContext;

    private DiskEntryCache diskCache;

    /**
     * Stored form of a value: the text plus an absolute expiry time in milliseconds. The parcel
     * constructor reads the fields in the order writeToParcel writes them, long first.
     */
    private static class CacheInfo implements Parcelable {

        private long expiryTime;
        private String value;

        public CacheInfo(String value) {
            this.value = value;

            // one minute
            this.expiryTime = System.currentTimeMillis() + 60 * 1000;
        }

        protected CacheInfo(Parcel in) {
            expiryTime = in.readLong();
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(expiryTime);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CacheInfo> CREATOR = new Creator<CacheInfo>() {
            @Override
            public CacheInfo createFromParcel(Parcel in) {
                return new CacheInfo(in);
            }

            @Override
            public CacheInfo[] newArray(int size) {
                return new CacheInfo[size];
            }
        };
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Builds the manager lazily from the context saved by init(), without locking;
     * getInstanceSynchronized does the same under double-checked locking on the volatile field.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(appContext);
        }
        return instance;
    }

    public String keyOf(String url) {
        return MD5.getMD5(url);
    }

    public void close() {
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Clearing the singleton makes the next getInstance call open a new disk cache.
        instance = null;
    }

    public static CacheManager getInstanceSynchronized() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CacheManager(Context context) {
        File cacheDir = cacheDir(context, "okhttp3");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // With 10 MiB (10485760 bytes) or less of usable space, diskCache stays null and every
        // read and write becomes a no-op.
        if (cacheDir.getUsableSpace() <= 10 * 1024 * 1024) {
            return;
        }

        try {
            diskCache = DiskEntryCache.open(cacheDir, VECore.getVersionCode(), 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void write(String url, String content) {
        // Null, empty or short content, under 50 characters, is not cached.
        if (diskCache == null
                || TextUtils.isEmpty(content)
                || content.length() < 50) {
            return;
        }

        OutputStream os = null;

        try {
            DiskEntryCache.Editor editor = diskCache.edit(keyOf(url));
            if (editor != null) {
                // Value index 0 is the one readFile reads back.
                os = editor.newOutputStream(0);
                if (os != null) {
                    // The expiry is fixed here, one minute after the write. The bytes use the
                    // platform default charset, matching new String(bytes) in readFile.
                    byte[] bytes = ParcelCodec.encode(new CacheInfo(content)).getBytes();
                    os.write(bytes);
                    os.flush();
                }
                editor.commit();
            }
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String readValue(String url, String content) {
        // content must be a parcel-encoded cache info
        CacheInfo info = ParcelCodec.decode(content, CacheInfo.CREATOR);

        if (info != null) {
            // A value written at time t is returned until t + 60000 ms; after that the entry is
            // removed and null is returned.
            if (info.expiryTime > System.currentTimeMillis()) {

                // still valid
                return info.value;
            } else {
                // expired, remove the entry
                remove(url);
            }
        }

        return null;
    }

    private String readFile(String url) {
        if (diskCache == null) {
            return null;
        }

        FileInputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            // Looked up by the same MD5 key that write() uses.
            DiskEntryCache.Snapshot snapshot = diskCache.get(keyOf(url));
            if (snapshot == null) {
                return null;
            }

            is = (FileInputStream) snapshot.getInputStream(0);
            bos = new ByteArrayOutputStream();

            // The whole value is read into memory in 1024-byte chunks.
            byte[] buffer = new byte[1024];

            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            byte[] bytes = bos.toByteArray();
            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The raw text from disk is passed straight to decoding, which also handles the expiry check.
     */
    public String read(String url) {
        String content = readFile(url);
        return readValue(url, content);
    }

    private void remove(String url) {
        if (diskCache == null) {
            return;
        }

        try {
            diskCache.remove(keyOf(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // <external cache dir>/<uniqueName>
    private File cacheDir(Context context, String uniqueName) {
        String cachePath = context.getExternalCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }
}
