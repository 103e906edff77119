/*
 * Shows one followable account in a RecyclerView row: its nickname, its avatar and a follow
 * button. A click on the button finds the record through the adapter. If the user is logged in, it
 * sends a follow or unfollow request through SelfMediaAttentionController; otherwise it opens
 * login. onSuccess writes the new state into the requested record. It redraws the row only if the
 * holder is still bound to that same record, so a reply that arrives after recycling does not
 * paint another account's state.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.utils.SelfMediaAttentionController;

public class Subscribe16StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {

    SelfMediaAttentionController spiderUtil;
    /**
     * The record most recently passed to setData; onSuccess compares against it by identity.
     */
    private PageRecords boundRecords;
    /**
     * The record whose follow state was last requested; onSuccess applies the reply to this
     * record.
     */
    private PageRecords requestedRecords;

    ImageView itemIcon;
    TextView hamapititle;
    ImageButton attentionButton;

    public Subscribe16StyleHolder(View itemView) {
        super(itemView);

        itemIcon = itemView.findViewById(R.id.itemIcon);
        hamapititle = itemView.findViewById(R.id.hamapititle);

        attentionButton = itemView.findViewById(R.id.fccck);
        attentionButton.setOnClickListener(this);

        // The holder registers itself as the listener, so every reply comes back to this holder's
        // onSuccess or onFail.
        spiderUtil = new SelfMediaAttentionController(itemView.getContext(), this);
    }

    public void setData(PageRecords spiders) {
        boundRecords = spiders;
        hamapititle.setText(spiders.getUserNickName());
        // true means the account is already followed, so the button shows the unfollow image.
        if (spiders.getAttention()) {
            attentionButton.setBackgroundResource(R.drawable.un_attention);
        } else {
            attentionButton.setBackgroundResource(R.drawable.attention);
        }

        GlideUtils.loadUrl(spiders.getUserImage(), itemIcon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true);
    }

    @Override
    public void onClick(View view) {
        RecyclerView recyclerView = (RecyclerView) itemView.getParent();
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        // Returning here on empty data also keeps the modulo below from dividing by zero.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }

        // The adapter position is wrapped by the data size. For example, position 7 with 5 items
        // gives item 2.
        final int position = (recyclerView.getChildAdapterPosition(itemView)) % adapter.getData().size();
        final UserInfo info = UserInfo.getUserInfo(view.getContext());
        final PageRecords spiders = (PageRecords) adapter.getItem(position);
        if (info.isLogin()) {
            // Stored before the request goes out so that onSuccess knows which record the reply
            // belongs to.
            requestedRecords = spiders;
            if (spiders.getAttention()) {
                spiderUtil.unAttention(spiders.getUserId());
            } else {
                spiderUtil.attention(spiders.getUserId());
            }
        } else {
            LoginUtils.invokeLogin(view.getContext());
        }
    }

    /**
     * A failed request leaves both the record and the button unchanged.
     */
    @Override
    public void onFail(String errMsg) {

    }

    @Override
    public void onSuccess(boolean attention) {
        final PageRecords spiders = requestedRecords;
        if (spiders == null) {
            return;
        }
        spiders.setAttention(attention);
        // The holder may have been rebound while the request ran. In that case only the model is
        // updated, and the new binding keeps its own display.
        if (spiders == boundRecords) {
            setData(spiders);
        }
    }
}
