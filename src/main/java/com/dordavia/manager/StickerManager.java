package com.dordavia.manager;

import android.util.SparseArray;

import com.dordavia.model.StickerTemplate;

/**
 * The sticker templates known to the editor, by style id.
 */
public class StickerManager {
    private static final StickerManager instance = new StickerManager();
    private final SparseArray<StickerTemplate> templates = new SparseArray<>();

    public static StickerManager getInstance() {
        return instance;
    }

    /** Makes a loaded template available under its style id. */
    public synchronized void register(int styleId, StickerTemplate template) {
        templates.put(styleId, template);
    }

    /** The template of a style, or null when it is not loaded. */
    public synchronized StickerTemplate getTemplate(int styleId) {
        return templates.get(styleId);
    }
}
