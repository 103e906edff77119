/*
 * Lists the device's music by title and passes the tapped title and path to a MusicPicker host.
 * titles and paths are parallel lists that are filled together, so entry i of one matches entry i
 * of the other. The list adapter wraps titles directly. load queries MusicManager on a pool thread
 * and swaps both lists on the main thread, which is the only place they change.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dordavia.R;
import com.dordavia.manager.MusicManager;
import com.vecore.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * The "local music" page of the local media screen: the device's music, by title.
 */
public class LocalMusicFragment extends Fragment {
    /** A host that takes the music tapped. */
    public interface MusicPicker {
        void onMusicPicked(String title, String path);
    }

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
        // position indexes both lists; a host that is not a MusicPicker gets no call.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (getActivity() instanceof MusicPicker) {
                ((MusicPicker) getActivity()).onMusicPicked(titles.get(position), paths.get(position));
            }
        });
        load();
        return root;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    private void load() {
        final MusicManager manager = MusicManager.getInstance();
        // The context is obtained here on the main thread while the fragment is attached; the
        // worker thread only runs the query.
        manager.init(requireContext());
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolUtils.executeEx(() -> {
            final ArrayList<String[]> music = manager.queryLocalMusic();
            // The lists are replaced on the main thread because the adapter wraps titles; each
            // result array holds the title at 0 and the path at 1.
            main.post(() -> {
                titles.clear();
                paths.clear();
                for (String[] m : music) {
                    titles.add(m[0]);
                    paths.add(m[1]);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        });
    }
}
