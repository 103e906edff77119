/*
 * Shows a scrolling list of inscription entries of one type, read from a JSON file in the app
 * assets. The type comes from the fragment arguments. Loading reads the whole file, keeps only the
 * entries of the first group whose "type" matches, and fills the list the adapter already holds.
 * When the user confirms an entry, its lines are stored in the shared EditState and the listener
 * is told. When the user only selects an entry, its title and lines go straight to the listener.
 */
package com.dordavia.demo.zishuo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordavia.R;
import com.dordavia.demo.zishuo.adapter.InscriptionAdapter;
import com.dordavia.fragment.BaseFragment2;
import com.dordavia.hb.views.MyRefreshLayout;
import com.dordavia.listener.ItemClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  字说贴纸
 */
public class InscriptionFragment extends BaseFragment2
{
    private InscriptionAdapter adapter;
    private RecyclerView recyclerView;
    private MyRefreshLayout swipeLayout;
    /**
     * Stays null until onCreate reads it from the arguments; loadData does nothing while it is
     * null or empty.
     */
    private String type = null;
    /**
     * The adapter holds this same list, so it is filled in place and the adapter is then notified.
     */
    private ArrayList<InscriptionItem> items = new ArrayList<>();
    private InscriptionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param type
     *  Inscription type
     * @return A new instance of fragment InscriptionFragment.
     */
    public static InscriptionFragment newInstance(String type)
    {
        InscriptionFragment fragment = new InscriptionFragment();
        Bundle args = new Bundle();
        // The type travels in the argument bundle, which the framework keeps when it recreates the
        // fragment, and onCreate reads it back.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_inscription, container, false);
        // Must run before initAdapter, which uses recyclerView and swipeLayout.
        initViews();
        initAdapter();
        return rootView;
    }

    private void initViews()
    {
        //下拉刷新控件
        swipeLayout = findView(R.id.swipe_inscription);
        recyclerView = findView(R.id.rv_inscription);
    }

    private void initAdapter()
    {
        adapter = new InscriptionAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //设置各个item点击回调
        adapter.setItemClickListener(new ItemClickListener()
        {
            @Override
            public void onItemClick(int postion, Object item)
            {
                // The adapter reports actions through negative positions rather than row indexes:
                // -1 confirms and -2 selects. Any other value is ignored.
                if (postion == -1)//保存所选字说内容并确认
                {
                    // The lines are stored before onConfirm so that the listener can read them
                    // from EditState. setStrings copies them into the state's own list.
                    EditState.getInstance().setStrings(((InscriptionItem) item).getContent());
                    if (null != listener)
                        listener.onConfirm();
                }
                else if (postion == -2)//选中字说
                {
                    if (null != listener)
                        listener.onSelect(((InscriptionItem) item).getTitle(), ((InscriptionItem) item).getContent());
                }
            }
        });
        swipeLayout.setOnLoadListener(new MyRefreshLayout.OnLoadListener()
        {
            @Override
            public void onLoad()
            {
                // There is no further data to page in, so the load indicator is ended at once.
                swipeLayout.finishLoad();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Nothing is reloaded; the refresh indicator is only switched off.
                swipeLayout.setRefreshing(false);
            }
        });
        swipeLayout.initLoad();
        // Runs on the calling thread and reads and parses the whole asset before the view is
        // returned.
        loadData();
    }

    private void loadData()
    {
        if (TextUtils.isEmpty(type))
            return;
        // Cleared first so that loading again does not duplicate entries.
        items.clear();
        StringBuilder buffer = new StringBuilder();
        try {
            InputStream in = getContext().getAssets().open("inscription.json");
            InputStreamReader in_r = new InputStreamReader(in);
            BufferedReader bufr = new BufferedReader(in_r);
            String line;
            // readLine drops the line breaks, so the lines are joined with no separator. This is
            // harmless for JSON, where line breaks only separate tokens.
            while ((line = bufr.readLine()) != null)
                buffer.append(line);
            bufr.close();
            in_r.close();
            in.close();
        } catch (IOException e) {
            // After a read error, parsing still runs on whatever text was read. If that text is
            // not a complete JSON array, parseData catches the JSONException and no entries are
            // added.
            e.printStackTrace();
        }
        parseData(buffer.toString(),type);
    }

    private void parseData(String string,String type) {
        try {
            // Expected shape: an array of objects, each with "type" and a "data" array. Each data
            // entry has "title", "num" and a "content" array of strings.
            JSONArray jsonArray = new JSONArray(string);
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject tags = jsonArray.getJSONObject(k);
                String t_type = tags.getString("type");
                if(!t_type.equals(type))
                    continue;
                JSONArray entries = tags.getJSONArray("data");
                if(null == entries)
                    break;
                for (int j = 0; j < entries.length(); j++) {
                    InscriptionItem item = new InscriptionItem();
                    JSONObject oInnerData = entries.getJSONObject(j);

                    item.setTitle(oInnerData.getString("title"));
                    item.setNum(oInnerData.getString("num"));
                    JSONArray lines = oInnerData.getJSONArray("content");
                    ArrayList<String> strings = new ArrayList<>(lines.length());
                    for (int i = 0; i < lines.length(); i++) {
                        strings.add(lines.getString(i));
                    }
                    item.setContent(strings);
                    items.add(item);
                }
                // Stops after the first group whose type matches, so any later group with the same
                // type is ignored.
                break;
            }
            // Reached only when the whole parse succeeds; a JSONException skips this notification.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each instance is tied to a fragment instance. num is kept as
     * text, exactly as read.
     */
    public class InscriptionItem
    {
        private String title;
        private ArrayList<String> content;
        private String num;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<String> getContent() {
            return content;
        }

        public void setContent(ArrayList<String> content) {
            this.content = content;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * onConfirm fires after the lines are stored in EditState; onSelect passes the title and the
     * lines directly.
     */
    public interface InscriptionListener
    {
        public void onConfirm();
        public void onSelect(String title,ArrayList<String> contents);
    }

    /**
     * The listener may stay null; both callbacks are then skipped.
     */
    public void setListener(InscriptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
