package com.dordavia.utils;

import com.dordavia.model.GraffitiInfo;

import java.util.ArrayList;

/**
 * Keeps the edit's graffiti drawings and its original-sound factor for the tool fragments.
 */
public class GraffitiEditorHelper {
    private final ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();
    /** Original sound volume, 0..500, 100 = unchanged. */
    private int factor = 100;

    /** A copy of the saved drawings, for the tool to edit. */
    public ArrayList<GraffitiInfo> getGraffitiList() {
        return new ArrayList<>(graffitiList);
    }

    public void saveGraffitiList(ArrayList<GraffitiInfo> list) {
        graffitiList.clear();
        if (list != null) {
            graffitiList.addAll(list);
        }
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = Math.max(0, Math.min(factor, 500));
    }
}
