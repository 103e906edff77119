package com.dordavia.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dordavia.R;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * The "local music" page of the local media screen: the device's music, by title.
 */
public class LocalMusicFragment extends Fragment {
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_fragment_local_music, container, false);
        ListView list = root.findViewById(R.id.editor_lv_local_music);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setEmptyView(root.findViewById(R.id.editor_tv_local_music_empty));
        load();
        return root;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    private void load() {
        final android.content.ContentResolver resolver = requireContext().getContentResolver();
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolUtils.executeEx(() -> {
            final ArrayList<String> t = new ArrayList<>();
            final ArrayList<String> p = new ArrayList<>();
            Cursor c = null;
            try {
                c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                        MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            } catch (RuntimeException ignored) {
                // no media provider
            }
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        t.add(c.getString(0));
                        p.add(c.getString(1));
                    }
                } finally {
                    c.close();
                }
            }
            main.post(() -> {
                titles.clear();
                titles.addAll(t);
                paths.clear();
                paths.addAll(p);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        });
    }
}
