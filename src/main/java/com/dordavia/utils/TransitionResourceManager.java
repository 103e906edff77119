package com.dordavia.utils;

import android.content.Context;

import com.dordavia.model.ResourceItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded transitions registered with the engine in this session: each resource key gets
 * an engine transition id once loaded, and keeps it.
 */
public class TransitionResourceManager {
    /** Called when a resource was loaded (null: nobody to tell). */
    public interface LoadListener {
        void onLoaded(ResourceItem item, int transitionId);
    }

    private static final TransitionResourceManager INSTANCE = new TransitionResourceManager();
    private static final int FIRST_ID = 1000;
    private final Map<String, Integer> ids = new HashMap<>();
    private int nextId = FIRST_ID;

    public static TransitionResourceManager getInstance() {
        return INSTANCE;
    }

    /** The resource's file is on the device. */
    public boolean hasResource(ResourceItem item) {
        return item != null && item.getLocalPath() != null && new File(item.getLocalPath()).exists();
    }

    /** Loads the downloaded transition into the engine: the item gets its transition id. */
    public synchronized void load(Context context, ResourceItem item, LoadListener listener) {
        if (!hasResource(item)) {
            return;
        }
        Integer id = ids.get(item.getKey());
        if (id == null) {
            id = nextId++;
            ids.put(item.getKey(), id);
        }
        item.setTransitionId(id);
        if (listener != null) {
            listener.onLoaded(item, id);
        }
    }

    public synchronized void register(String key, int transitionId) {
        if (transitionId != -1) {
            ids.put(key, transitionId);
        }
    }

    /** The session ended: nothing stays registered. */
    public synchronized void clear() {
        ids.clear();
    }
}
