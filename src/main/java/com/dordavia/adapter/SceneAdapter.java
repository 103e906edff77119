/*
 * Serves an edit's scenes to DraggableGridView through its GridAdapter interface and notifies it
 * through its own DataSetObservable. Every change calls notifyChanged so registered observers
 * redraw: add, insert, remove, check, editable and move, plus the end of a drag. A null entry is
 * drawn as the add slot. A real scene shows a thumbnail from its first media object, an optional
 * duration and, on the checked scene of an editable list, a delete button. Moves leave the add
 * slot in place and keep the checked position on the same scene. release empties the list and
 * drops every observer.
 */
package com.dordavia.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordavia.R;
import com.dordavia.ui.DraggableGridView;
import com.dordavia.ui.ExtListItemView;
import com.vecore.models.MediaObject;
import com.vecore.models.MediaType;
import com.vecore.models.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The scenes of an edit as thumbnails for the scene strips. A null scene is the "add" slot. The
 * checked scene shows a delete button when the list is editable.
 */
public class SceneAdapter implements DraggableGridView.GridAdapter {

    public interface OnSceneActionListener {
        /** The delete button of the scene at position was tapped. */
        void onDelete(int position);

        /** Whether the scene at position is a text picture. */
        boolean isExtPic(int position);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final boolean showDuration;
    private final ArrayList<Scene> scenes = new ArrayList<>();
    /**
     * Observers arrive through registerDataSetObserver, and every mutator notifies them.
     */
    private final DataSetObservable observable = new DataSetObservable();
    private OnSceneActionListener listener;
    /**
     * -1 means no scene is checked.
     */
    private int checkedPosition = -1;
    private boolean editable;

    public SceneAdapter(Context context, LayoutInflater inflater, boolean showDuration) {
        this.context = context;
        this.inflater = inflater;
        this.showDuration = showDuration;
    }

    public void setOnSceneActionListener(OnSceneActionListener listener) {
        this.listener = listener;
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
        observable.notifyChanged();
    }

    public void insertScene(int index, Scene scene) {
        // The index is clamped to 0..size. For example, -2 inserts at the front, and any index
        // past the end appends.
        scenes.add(Math.max(0, Math.min(index, scenes.size())), scene);
        observable.notifyChanged();
    }

    public void removeScene(Scene scene) {
        // Only the first matching entry is removed. A scene not in the list changes nothing, but
        // observers are still notified.
        scenes.remove(scene);
        observable.notifyChanged();
    }

    public Scene getScene(int position) {
        return scenes.get(position);
    }

    /** A copy of the list, add slot included. */
    public ArrayList<Scene> getScenes() {
        // A new list is returned, so reordering it leaves the adapter alone, but the Scene objects
        // are shared.
        return new ArrayList<>(scenes);
    }

    public int getCount() {
        return scenes.size();
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        observable.notifyChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setSelectedIndex(int index) {
        setCheckedPosition(index);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        observable.notifyChanged();
    }

    public void release() {
        scenes.clear();
        // The grid hears that the list is empty before it lets go of the adapter.
        observable.notifyChanged();
        observable.unregisterAll();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A convertView is reused only if it carries a Holder tag. Otherwise a fresh item view is
        // inflated.
        View view = convertView != null && convertView.getTag() instanceof Holder ? convertView
                : inflater.inflate(R.layout.editor_item_scene, parent, false);
        Holder holder = view.getTag() instanceof Holder ? (Holder) view.getTag() : new Holder(view);
        view.setTag(holder);
        Scene scene = scenes.get(position);
        holder.add.setVisibility(scene == null ? View.VISIBLE : View.GONE);
        holder.thumb.setVisibility(scene == null ? View.GONE : View.VISIBLE);
        holder.duration.setVisibility(scene != null && showDuration ? View.VISIBLE : View.GONE);
        // The delete button needs a real scene, an editable list and the checked position, all
        // three.
        holder.delete.setVisibility(scene != null && editable && position == checkedPosition ? View.VISIBLE : View.GONE);
        view.setSelected(position == checkedPosition);
        if (scene != null) {
            // Locale.US keeps a dot as the decimal mark, so a duration of 2.34 shows as "2.3s".
            holder.duration.setText(String.format(Locale.US, "%.1fs", scene.getDuration()));
            holder.thumb.setImageBitmap(thumbnail(scene));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The reported position is the one from this bind.
                        listener.onDelete(position);
                    }
                }
            });
        }
        return view;
    }

    private Bitmap thumbnail(Scene scene) {
        // A scene with no media gets a null bitmap, which leaves the thumbnail empty.
        if (scene.getAllMedia().isEmpty()) {
            return null;
        }
        MediaObject media = scene.getAllMedia().get(0);
        int size = context.getResources().getDimensionPixelSize(R.dimen.priview_item_width_plus);
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first decode only reads the image's size, without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getMediaPath(), o);
            // The factor comes from the shorter side. For example, a 4000x3000 image with a 300 px
            // item gives 3000 / 300 = 10, which the decoder rounds down to a power of two, 8. If
            // the bounds are unreadable, the result is at least 1, and max(size, 1) keeps the
            // divisor above zero.
            o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / Math.max(size, 1));
            o.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(media.getMediaPath(), o);
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(media.getMediaPath());
            // Trim start is multiplied by a million to reach microseconds, so 1.5 becomes 1500000.
            return r.getFrameAtTime((long) (media.getTrimStart() * 1000000));
        } catch (RuntimeException e) {
            // A source the retriever cannot open or read yields no thumbnail instead of crashing
            // the bind.
            return null;
        } finally {
            try {
                // The retriever is released on every path. A failure to release is swallowed, so
                // the frame already taken is still returned.
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDragEnd(int position) {
        // Observers redraw once the drag finishes so the final order and check marks show.
        observable.notifyChanged();
    }

    /** Moves the scene at from to to; the add slot stays last. */
    @Override
    public void onItemMoved(int from, int to) {
        // Nothing moves when the two ends match, either end is out of range or either end is the
        // add slot, so the add slot keeps its place.
        if (from == to || from < 0 || to < 0 || from >= scenes.size() || to >= scenes.size()
                || scenes.get(from) == null || scenes.get(to) == null) {
            return;
        }
        Scene moved = scenes.remove(from);
        scenes.add(to, moved);
        // The checked position follows its scene. For example, with scene 2 checked, moving 1 to 3
        // shifts it down to 1, and moving 3 to 1 shifts it up to 3.
        if (checkedPosition == from) {
            checkedPosition = to;
        } else if (from < checkedPosition && checkedPosition <= to) {
            checkedPosition--;
        } else if (to <= checkedPosition && checkedPosition < from) {
            checkedPosition++;
        }
        observable.notifyChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering an observer that is not registered is ignored, which also covers calls
        // made after release.
        try {
            observable.unregisterObserver(observer);
        } catch (IllegalStateException ignored) {
            // was not registered
        }
    }

    private static class Holder {
        final ExtListItemView thumb;
        final TextView duration;
        final View delete;
        final View add;

        Holder(View v) {
            thumb = v.findViewById(R.id.ivItemExt);
            duration = v.findViewById(R.id.editor_tv_scene_duration);
            delete = v.findViewById(R.id.editor_iv_scene_delete);
            add = v.findViewById(R.id.editor_tv_scene_add);
        }
    }
}
