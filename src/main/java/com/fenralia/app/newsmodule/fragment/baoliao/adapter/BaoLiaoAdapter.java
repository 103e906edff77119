/*
 * Shows the media picked for a report as thumbnails with delete buttons, or a single add cell when
 * nothing is picked. Both setSelectList and the delete handler keep selectList non-empty by
 * putting in one entry flagged as add when it would be empty. Tapping the add cell calls
 * listener.add. Deleting removes the entry, refreshes the grid and then passes the removed entry
 * to listener.onDelete. Each entry's progress value drives an upload bar on its cell.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.chuanwang.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<BaoLiaoAdapter.BaoLiaoHolder> implements View.OnClickListener {
    private Context context;
    private OnDeleteListener listener;
    /**
     * Public and also handed out by getSelectList, so changes made through it from outside need a
     * notify call to show up.
     */
    public List<LocalMediaWithState> selectList;

    public BaoLiaoAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        selectList = new ArrayList<>();
        // starts with the add placeholder: the forms' "add" cell, and what submit reads as "nothing picked"
        setSelectList(new ArrayList<>());
    }

    public List<LocalMediaWithState> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<LocalMediaWithState> selectList) {
        // Leaves at most one entry: an empty input becomes an add placeholder, and a longer input
        // is cut down to its first item, so three picks keep only the first. The cut is done on
        // the caller's list too, since that list is cleared and refilled in place.
        this.selectList.clear();
        if (selectList.size() == 0) {
            LocalMediaWithState localMedia = new LocalMediaWithState();
            localMedia.setAdd(true);
            selectList.add(localMedia);
        } else if (selectList.size() > 1) {
            LocalMediaWithState localMedia = selectList.get(0);
            selectList.clear();
            selectList.add(localMedia);
        }
        this.selectList.addAll(selectList);
        this.notifyDataSetChanged();
    }

    @Override
    public BaoLiaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaoLiaoHolder holder, int position) {

        // Visibility is reset first because holders are recycled; a holder last used for the add
        // cell must show media again.
        holder.relativeLayout.setVisibility(View.VISIBLE);
        holder.relativeLayoutAdd.setVisibility(View.GONE);
        if (selectList.get(position).isAdd()) {
            holder.relativeLayout.setVisibility(View.GONE);
            holder.relativeLayoutAdd.setVisibility(View.VISIBLE);
            holder.relativeLayoutAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.add();
                }
            });
            return;
        }
        RequestOptions options = new RequestOptions();
        // Images are center-cropped first and then given rounded corners, with 5 passed to
        // GlideRoundTransform.
        options.transform(new MultiTransformation(new CenterCrop(), new GlideRoundTransform(5, true)));
        LocalMedia media = selectList.get(position).getLocalMedia();
        // 2: 视频, 3: 音频
        if (media.getMimeType() == 2) {
            Glide.with(context).load(media.getPath()).apply(options).into(holder.image);
            holder.videoTag.setVisibility(View.VISIBLE);
        } else if (media.getMimeType() == 3) {
            Glide.with(context).load(media.getPath()).apply(options).into(holder.image);
            holder.videoTag.setVisibility(View.GONE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
            // Other types load the compressed file when one exists, else the original path.
            if (media.isCompressed()) {
                Glide.with(context).load(media.getCompressPath()).apply(options).into(holder.image);
            } else {
                Glide.with(context).load(media.getPath()).apply(options).into(holder.image);
            }
        }
        // The position stored here is read back by onClick; it stays current because every delete
        // rebinds the whole list.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);
        int progress = selectList.get(position).getProgress();
        // A progress of 0 or less hides the bar and resets it, so a recycled holder does not keep
        // an earlier upload value.
        if (progress > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        // Removing the last real item puts back the add placeholder, so the grid never becomes
        // empty. The listener is called only after the refresh, with the entry that was removed.
        LocalMediaWithState localMedia = selectList.remove(index);
        if (selectList.size() == 0) {
            LocalMediaWithState localMediaWithState = new LocalMediaWithState();
            localMediaWithState.setAdd(true);
            selectList.add(localMediaWithState);
        }
        this.notifyDataSetChanged();
        listener.onDelete(localMedia);
    }

    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView videoTag;
        ImageView delete;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayoutAdd;
        ProgressBar progressBar;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
            progressBar = itemView.findViewById(R.id.progress_bar_h);
            relativeLayout = itemView.findViewById(R.id.rel);
            relativeLayoutAdd = itemView.findViewById(R.id.rel_add);
        }
    }
}
