/*
 * Builds the transition catalogue and fetches transition files. load starts with the built-in
 * group, then, when both URLs are set, gets the categories from TypeLoader and chains loadGroups
 * over them, delivering everything once at the end. Listed items already on disk get their local
 * path; download writes to the same place and tells the view. cancel stops pending requests and
 * downloads.
 */
package com.dordavia.mvp.presenter;

import android.content.Context;

import com.dordavia.R;
import com.dordavia.model.ResourceGroup;
import com.dordavia.model.ResourceItem;
import com.dordavia.model.bean.TypeBean;
import com.dordavia.mvp.model.TransitionModel;
import com.dordavia.mvp.view.ResourceView;
import com.dordavia.net.loader.ResourceListLoader;
import com.dordavia.net.loader.TypeLoadCallback;
import com.dordavia.net.loader.TypeLoader;
import com.dordavia.utils.PathUtils;
import com.vecore.base.downfile.utils.DownLoadUtils;
import com.vecore.base.downfile.utils.IDownListener;
import com.vecore.base.http.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The transition catalogue: the built-in transitions first, then, with the template server's
 * URLs set, its transition categories (typeData, type "transition") each with its transitions
 * (data URL); downloads a transition before it is used.
 */
public class TransitionPresenter<V extends ResourceView<ResourceGroup<ResourceItem>>> implements PresenterView {
    private static final String TYPE = "transition";
    private final Context context;
    private final String typeUrl;
    private final String dataUrl;
    /**
     * Every loader made by loadGroups is kept here until cancel, so its request can be stopped.
     */
    private final List<ResourceListLoader> loaders = new ArrayList<>();
    private TypeLoader typeLoader;
    private DownLoadUtils downloader;
    /**
     * Downloads still running; each listener removes its own task when the task finishes, fails or
     * is cancelled.
     */
    private final List<DownLoadUtils> downloaders = new ArrayList<>();
    private V view;

    public TransitionPresenter(Context context, String typeUrl, String dataUrl) {
        this.context = context.getApplicationContext();
        this.typeUrl = typeUrl;
        this.dataUrl = dataUrl;
    }

    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /** The server's transitions can be listed and downloaded. */
    public boolean isOnline() {
        // Both URLs must be non-empty; otherwise load delivers the built-in group alone.
        return typeUrl != null && !typeUrl.isEmpty() && dataUrl != null && !dataUrl.isEmpty();
    }

    /** typeId (with its title): only that server category; null: all of them. */
    public void load(final String typeTitle, final String typeId) {
        final List<ResourceGroup<ResourceItem>> groups = new ArrayList<>();
        groups.add(TransitionModel.localGroup(context));
        if (!isOnline()) {
            deliver(groups);
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        typeLoader = new TypeLoader(new TypeLoadCallback<TypeBean>() {
            @Override
            public void onSuccess(List<TypeBean> types) {
                List<TypeBean> wanted = new ArrayList<>();
                for (TypeBean type : types) {
                    // A null typeId keeps every category, otherwise only the matching id; an
                    // unknown id leaves the built-in group alone.
                    if (typeId == null || typeId.equals(type.getId())) {
                        wanted.add(type);
                    }
                }
                loadGroups(groups, wanted, 0);
            }

            @Override
            public void onFailed() {
                // A failed or empty category list reports a list error (mode 0) but still delivers
                // the built-in group.
                if (view != null) {
                    view.onLoadError(0, R.string.please_check_network);
                }
                deliver(groups);
            }
        });
        typeLoader.load(typeUrl, TYPE);
    }

    /** One category after the other, so the groups keep the server's order. */
    private void loadGroups(final List<ResourceGroup<ResourceItem>> groups, final List<TypeBean> types, final int index) {
        // Ends the chain past the last category: with three categories, indexes 0, 1 and 2 add
        // groups and index 3 delivers.
        if (index >= types.size()) {
            deliver(groups);
            return;
        }
        ResourceListLoader loader = new ResourceListLoader();
        loaders.add(loader);
        loader.load(dataUrl, TYPE, types.get(index).getId(), new TypeLoadCallback<ResourceItem>() {
            @Override
            public void onSuccess(List<ResourceItem> items) {
                for (ResourceItem item : items) {
                    File local = localFile(item);
                    // A file named by the MD5 of the item's URL means the transition was
                    // downloaded before and needs no new download.
                    if (local.exists()) {
                        item.setLocalPath(local.getAbsolutePath());
                    }
                }
                groups.add(new ResourceGroup<>(types.get(index), items));
                loadGroups(groups, types, index + 1);
            }

            @Override
            public void onFailed() {
                // A failed category is skipped silently, so the view gets the others with no sign
                // of it.
                loadGroups(groups, types, index + 1);
            }
        });
    }

    private void deliver(List<ResourceGroup<ResourceItem>> groups) {
        if (view != null) {
            view.onDataLoaded(groups);
        }
    }

    private static File localFile(ResourceItem item) {
        // The name depends only on the URL, so listing and download agree on the file's place.
        return new File(PathUtils.getTransitionPath(), MD5.getMD5(item.getUrl()));
    }

    /** Downloads the transition; the view hears of it when it is ready. */
    public void download(Context context, final int position, final ResourceItem item) {
        final File local = localFile(item);
        // The URL's hash code is the task id; the file goes where localFile points, so later
        // listings find it.
        downloader = new DownLoadUtils(context, item.getUrl().hashCode(), item.getUrl(), local.getAbsolutePath());
        // The listener uses this copy because the downloader field is replaced by the next
        // download.
        final DownLoadUtils task = downloader;
        downloaders.add(task);
        downloader.DownFile(new IDownListener() {
            @Override
            public void onFailed(long taskID, int result) {
                downloaders.remove(task);
                if (view != null) {
                    view.onLoadError(1, R.string.download_failed);
                }
            }

            @Override
            public void Canceled(long taskID) {
                downloaders.remove(task);
            }

            @Override
            public void onProgress(long taskID, int progress) {
            }

            @Override
            public void Finished(long taskID, String localPath) {
                downloaders.remove(task);
                // The path is stored before the view is told, so the view receives an item ready
                // for use.
                item.setLocalPath(localPath);
                if (view != null) {
                    view.onItemSelected(position, item);
                }
            }
        });
    }

    /** Stops the list requests and a download on its way. */
    public void cancel() {
        if (typeLoader != null) {
            typeLoader.recycle();
        }
        for (ResourceListLoader loader : loaders) {
            loader.recycle();
        }
        loaders.clear();
        // A copy is walked, since a cancelled task may remove itself through its listener.
        for (DownLoadUtils task : new ArrayList<>(downloaders)) {
            task.setCancel();
        }
        downloaders.clear();
        downloader = null;
    }

    /**
     * Only the view is dropped; requests and downloads go on unless cancel is called.
     */
    public void recycle() {
        view = null;
    }
}
