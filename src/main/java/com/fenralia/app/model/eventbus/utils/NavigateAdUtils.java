/*
 * Keeps, in one shared instance, the chosen column and the set of columns whose pop-up ad has been
 * shown. It fetches a column's ads off the main thread and hands them to subscribers as a sticky
 * AfpCatalogEventResult, and it builds the dialog from such a result. The state accessors are
 * synchronized, so any thread may read or change the state.
 */
package com.fenralia.app.model.eventbus.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.util.AdApiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The pop-up ad of a column: loads it when the column is chosen, shows it once per column.
 */
public class NavigateAdUtils {
    private static final NavigateAdUtils INSTANCE = new NavigateAdUtils();

    private String current = "";
    /**
     * Nothing here removes entries, so a column stays marked as shown for as long as this instance
     * lives.
     */
    private final Set<String> showed = new HashSet<>();

    public static NavigateAdUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentNav(String nav) {
        current = nav;
    }

    public synchronized String getCurrent() {
        return current;
    }

    public synchronized boolean hasShowed(String nav) {
        return showed.contains(nav);
    }

    public synchronized void addShowedNav(String nav) {
        showed.add(nav);
    }

    /** Loads the column's ads in the background and posts them (sticky) under the key. */
    public void getAfpData(CatalogItem catalog, String key) {
        // A missing ad catalog or a position id of zero or below means nothing is fetched and no
        // event is posted.
        if (catalog == null || catalog.getAfpAdCatalog() == null || catalog.getAfpAdCatalog().getPosition_id() <= 0) {
            return;
        }
        String position = String.valueOf(catalog.getAfpAdCatalog().getPosition_id());
        // The request runs on an IO thread. The sticky post lets a screen that registers after the
        // answer still receive it. A failure is only printed, so no result is posted.
        Observable.fromCallable(() -> AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                        .getImgAdData(AdApiUtils.parseSSPParam(position, AdApiUtils.SSP_ID)).execute(), SSPAdModel.class))
                .subscribeOn(Schedulers.io())
                .subscribe(model -> EventBus.getDefault().postSticky(new AfpCatalogEventResult(key, model)),
                        Throwable::printStackTrace);
    }

    /** Shows the first ad's picture in a dialog. */
    public void showAdDialog(Activity activity, AfpCatalogEventResult result) {
        // result itself must not be null; a finishing activity or data that is not an IAdResults
        // shows nothing.
        if (activity == null || activity.isFinishing() || !(result.getData() instanceof IAdResults)) {
            return;
        }
        IAdResults ads = (IAdResults) result.getData();
        if (ads.getAdResults() == null || ads.getAdResults().isEmpty()) {
            return;
        }
        // Only the first ad is used, and only when it has a picture address.
        IAdResultItem item = ads.getAdResults().get(0);
        if (TextUtils.isEmpty(item.getSrcUrl())) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        GlideUtils.loadUrl(item.getSrcUrl(), image);
        new AlertDialog.Builder(activity).setTitle(item.getAdTitle()).setView(image).setCancelable(true).show();
    }
}
