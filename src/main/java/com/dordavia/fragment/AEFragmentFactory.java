/*
 * Shows a two-column grid of AE templates for one category and opens the detail screen when one is
 * tapped. newInstance stores the server URL and the category id in the arguments. onCreateView
 * builds the grid and its adapter, then onViewCreated starts the loader. The loader's success
 * callback replaces the shared templates list that the adapter reads, and a failure shows a
 * network message in the empty view. onDestroyView recycles and drops the loader.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordavia.AEDetailActivity;
import com.dordavia.R;
import com.dordavia.ae.model.AETemplateInfo;
import com.dordavia.model.bean.TypeBean;
import com.dordavia.net.loader.AETemplateLoader;
import com.dordavia.net.loader.TypeLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the template list: the AE templates of a category (all of them without one) from
 * the template server, two to a row. A tap opens the templates' detail pages at that template.
 */
public class AEFragmentFactory extends Fragment {
    private static final String ARG_URL = "ae_url";
    private static final String ARG_CATEGORY = "ae_category";
    /** Request code of the detail screen; its "edit_result" goes back to the list's activity. */
    static final int REQUEST_DETAIL = 700;

    private final ArrayList<AETemplateInfo> templates = new ArrayList<>();
    private AETemplateLoader loader;
    private TemplateAdapter adapter;
    private TextView emptyView;

    public static Fragment newInstance(TypeBean type, String aeUrl) {
        AEFragmentFactory fragment = new AEFragmentFactory();
        Bundle args = new Bundle();
        args.putString(ARG_URL, aeUrl);
        // A null type puts a null category into the arguments instead of failing, and that null is
        // passed unchanged to the loader.
        args.putString(ARG_CATEGORY, type == null ? null : type.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_fragment_ae_list, container, false);
        RecyclerView list = root.findViewById(R.id.rvTemplates);
        emptyView = root.findViewById(R.id.tvEmpty);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TemplateAdapter();
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is created per view, so onDestroyView can release the one this view started;
        // requireArguments throws if the fragment was built without arguments.
        loader = new AETemplateLoader();
        loader.load(requireArguments().getString(ARG_URL), requireArguments().getString(ARG_CATEGORY),
                new TypeLoadCallback<AETemplateInfo>() {
                    @Override
                    public void onSuccess(List<AETemplateInfo> entries) {
                        // Clearing first makes a repeated success replace the rows rather than
                        // append them; because the adapter reads this same list,
                        // notifyDataSetChanged has to follow the change.
                        templates.clear();
                        templates.addAll(entries);
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when the server returned no templates.
                        emptyView.setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed() {
                        // A failure leaves the current rows as they were; the network text stays
                        // in the empty view after a later success, since onSuccess only resets its
                        // visibility.
                        emptyView.setText(R.string.please_check_network);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // loader is null if the view goes before onViewCreated ran; nulling it stops a second
        // recycle on the same loader.
        if (loader != null) {
            loader.recycle();
            loader = null;
        }
        super.onDestroyView();
    }

    private class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; all
            // view lookups happen in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.editor_item_ae_template, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            AETemplateInfo info = templates.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(info.getName());
            ImageView cover = holder.itemView.findViewById(R.id.ivCover);
            Glide.with(cover).load(info.getIconPath()).into(cover);
            // The listener is set again at each bind and reads the holder's current adapter
            // position rather than the bound one, so a tap after rows moved still picks the right
            // template; NO_POSITION taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // A copy of the list is passed, so later loads do not change what the
                        // detail screen got; pos indexes into that copy.
                        AEDetailActivity.gotoAEDetail(getActivity(), new ArrayList<>(templates), pos, REQUEST_DETAIL);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }
    }
}
