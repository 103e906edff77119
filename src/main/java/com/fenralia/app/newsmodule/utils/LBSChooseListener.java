package com.fenralia.app.newsmodule.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a city chosen for a location column (the 10086 result: extras "catalog" and "sameId") on
 * to the home screens listening, so they put the city's column in place of the old fragment.
 */
public class LBSChooseListener {

    public interface LBSCityChoosed {
        void lbsCityChoosed(CatalogItem catalogItem, Fragment old, boolean sameId);
    }

    private static final LBSChooseListener INSTANCE = new LBSChooseListener();

    /** Set while a location lookup is being handled, so a second one does not start. */
    public boolean hadHandle;
    private final List<LBSCityChoosed> listeners = new ArrayList<>();

    public static LBSChooseListener getInstance() {
        return INSTANCE;
    }

    public void addLBSChoosedListener(LBSCityChoosed listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLBSChoosedListener(LBSCityChoosed listener) {
        listeners.remove(listener);
    }

    public void onActivityResult(Intent data, Fragment fragment) {
        if (data == null) {
            return;
        }
        CatalogItem catalogItem = data.getParcelableExtra("catalog");
        if (catalogItem == null) {
            return;
        }
        boolean sameId = data.getBooleanExtra("sameId", false);
        for (LBSCityChoosed listener : new ArrayList<>(listeners)) {
            listener.lbsCityChoosed(catalogItem, fragment, sameId);
        }
    }
}
