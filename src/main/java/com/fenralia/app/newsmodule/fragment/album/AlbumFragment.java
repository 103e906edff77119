/*
 * Shows an album's tracks in a ListView backed by the tracks list. Once the view exists it
 * requests page 1 of the column's articles, up to PAGE_SIZE of them. The invoker reports to
 * success, which replaces the list and then plays either the track whose id equals "lastItemid" or
 * the first one. play records the track in item, redraws the rows so the matching id is selected,
 * and passes the track to the hosting AlbumAudioActivity's call if it has one. Failures are
 * ignored, and the invoker is destroyed with the fragment.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.AlbumAudioActivity;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of an audio album (the album's column "id"): a list of their titles, the one playing
 * (item) marked. Tapping a track hands it to the album page to play; when the list has loaded, the
 * track left playing before ("lastItemid") or else the first one is handed over.
 */
public class AlbumFragment extends Fragment implements DataInvokeCallBack<ArticleListData> {

    /**
     * Only one request of this size is made, so tracks beyond the first 100 are never fetched.
     */
    public static final int PAGE_SIZE = 100;

    /** the track playing */
    public ArticleItem item;

    private final List<ArticleItem> tracks = new ArrayList<>();
    private ArrayAdapter<ArticleItem> adapter;
    private NewsListDataInvoker invoker;
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_album_fragment, container, false);
        title = view.findViewById(R.id.title);
        ListView list = view.findViewById(R.id.albumList);
        // The adapter shares the tracks list, so clearing and refilling it and then calling
        // notifyDataSetChanged is how the rows update.
        adapter = new ArrayAdapter<ArticleItem>(requireContext(), R.layout.news_album_track_item, R.id.title, tracks) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView writes the item's toString into the title view, and the next lines
                // replace that with the track title.
                View row = super.getView(position, convertView, parent);
                TextView text = row.findViewById(R.id.title);
                ArticleItem track = getItem(position);
                text.setText(track.getTitle());
                // Selection compares ids, not objects, so a reloaded copy of the playing track is
                // still marked. When item is null, no row is selected.
                text.setSelected(item != null && item.getId() == track.getId());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                play(tracks.get(position));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments nothing is loaded and the list stays empty.
        if (args == null) return;
        title.setText(args.getString("title"));
        invoker = new NewsListDataInvoker(this);
        invoker.getArticleListById(args.getString("id"), 1, PAGE_SIZE);
    }

    private void play(ArticleItem track) {
        item = track;
        adapter.notifyDataSetChanged();
        // The instanceof test is false when the fragment has no activity. If call is null the row
        // is still marked, but nothing plays.
        if (getActivity() instanceof AlbumAudioActivity && ((AlbumAudioActivity) getActivity()).call != null) {
            ((AlbumAudioActivity) getActivity()).call.clickItem(track);
        }
    }

    @Override
    public void success(ArticleListData data) {
        // The answer can arrive after the fragment has left its activity. A null list keeps the
        // previous tracks.
        if (!isAdded() || data == null || data.articleList == null) return;
        tracks.clear();
        tracks.addAll(data.articleList);
        adapter.notifyDataSetChanged();
        if (tracks.isEmpty()) return;
        // Example: with lastItemid 42 and track ids 7 and 42, track 42 plays. Without the argument
        // the key is -1, and the first track plays unless one has id -1.
        long lastItemId = getArguments() == null ? -1 : getArguments().getLong("lastItemid", -1);
        ArticleItem first = tracks.get(0);
        for (ArticleItem track : tracks) {
            if (track.getId() == lastItemId) {
                first = track;
                break;
            }
        }
        play(first);
    }

    @Override
    public void fault(Object error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // invoker stays null when there were no arguments.
        if (invoker != null) invoker.destory();
    }
}
