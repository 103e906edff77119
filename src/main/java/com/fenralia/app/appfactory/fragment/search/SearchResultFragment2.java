/*
 * Search tab for self-media accounts. The request and the JSON parsing run on a background thread,
 * and the parsed rows are posted back to the main thread. There they replace the adapter's list
 * and switch the empty text. The keyword comes from the arguments, and the user's access token
 * from the stored UserInfo.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-media ("融媒号") result tab: accounts whose name holds the keyword
 * (api/spider/number-search), with their introduction.
 */
public class SearchResultFragment2 extends Fragment {
    /**
     * Argument key shared by getInstance and onCreateView.
     */
    private static final String KEYWORD = "keyword";

    /**
     * Backing list of the adapter; it is changed only on the main thread.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView empty;

    public static SearchResultFragment2 getInstance(String keyword) {
        SearchResultFragment2 fragment = new SearchResultFragment2();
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
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        search(getArguments() == null ? "" : getArguments().getString(KEYWORD, ""));
        return view;
    }

    private void search(final String keyword) {
        // The token is read here, on the calling thread, while requireContext() is still valid.
        // The worker thread never touches the context.
        final String token = UserInfo.getUserInfo(requireContext()).access_token;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker fills its own local list, so the adapter's list is never changed off
                // the main thread.
                final List<String> found = new ArrayList<>();
                // Any failure, such as a network error, a null body or bad JSON, is caught and
                // printed. Rows parsed before the failure are still posted.
                try {
                    String body = DataInvokeUtil.searchPublicNumberType(token, "1", "20", null, keyword, String.class);
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    JSONArray meta = data == null ? null : data.optJSONArray("meta");
                    for (int i = 0; meta != null && i < meta.length(); i++) {
                        JSONObject account = meta.optJSONObject(i);
                        if (account == null) continue;
                        String description = account.optString("description");
                        // Each row is the name, plus the description on a second line when there
                        // is one. For example, name A with description B gives "A\nB", and an
                        // empty description gives just "A".
                        found.add(account.optString("name") + (description.isEmpty() ? "" : "\n" + description));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The result is posted even after a failure, so the empty text still appears.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can finish after the view or fragment is gone. In that case
                        // nothing is touched.
                        if (adapter == null || !isAdded()) return;
                        rows.clear();
                        rows.addAll(found);
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }, "spider-search").start();
    }
}
