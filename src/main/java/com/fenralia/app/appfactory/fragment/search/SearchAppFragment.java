/*
 * Search tab for third-party apps, shown in a plain ListView. The keyword comes from the
 * arguments, and a single request runs as the view is created. Names and links are kept in two
 * lists that line up by index: the adapter shows the names, and a tap opens the matching link with
 * ACTION_VIEW. Every outcome of the request ends in show(), which refreshes the list and switches
 * the empty text.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "应用" result tab: third-party apps whose name holds the keyword (api/third_party_app/index);
 * a tap opens the app's link.
 */
public class SearchAppFragment extends Fragment {
    /**
     * Argument key shared by getInstance and onCreateView.
     */
    private static final String KEYWORD = "keyword";

    /**
     * names and links grow together, one entry each per app, so position i in the list matches
     * links.get(i).
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> links = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;

    public static SearchAppFragment getInstance(String keyword) {
        SearchAppFragment fragment = new SearchAppFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_msg_list, container, false);
        ListView list = view.findViewById(R.id.recyclerView);
        empty = view.findViewById(R.id.text_content);
        empty.setText(R.string.account_search_nothing);
        // The adapter wraps the names list itself, so changes to names appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String link = links.get(position);
                // An app with no url does nothing when tapped.
                if (!TextUtils.isEmpty(link)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            }
        });
        // Missing arguments mean an empty keyword, which is still sent.
        search(getArguments() == null ? "" : getArguments().getString(KEYWORD, ""));
        return view;
    }

    private void search(String keyword) {
        DataInvokeUtil.searchThirdApp(keyword, 1, 20, new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver result) {
                // Both lists are emptied before parsing. An answer without data.meta therefore
                // shows the empty text rather than old rows.
                names.clear();
                links.clear();
                // Each level of the JSON may be missing: no receiver, no original data, or no data
                // object all end with meta as null, and the loop then adds nothing.
                JSONObject data = result == null || result.orginData == null ? null : result.orginData.optJSONObject("data");
                JSONArray meta = data == null ? null : data.optJSONArray("meta");
                for (int i = 0; meta != null && i < meta.length(); i++) {
                    JSONObject app = meta.optJSONObject(i);
                    // Entries that are not JSON objects are skipped. Because the name and the url
                    // are added together, the two lists stay equal in length.
                    if (app == null) continue;
                    names.add(app.optString("name"));
                    links.add(app.optString("url"));
                }
                show();
            }

            @Override
            public void Failure(Object error) {
                // A failure leaves the lists as they were and only refreshes, so the empty text
                // shows when there were no results yet.
                show();
            }

            @Override
            public void otherData(String data) {
                show();
            }
        }, new BaseMessageReceiver());
    }

    private void show() {
        // The callback may arrive before the view exists or after the fragment has left its
        // activity. In either case it returns without touching the view.
        if (adapter == null || !isAdded()) return;
        adapter.notifyDataSetChanged();
        empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
