/*
 * Lets the user choose up to three report tags from a list fetched from the CMS API, with tags
 * named in the incoming "tag" extra preselected. The fetched catalog list is shared by the click
 * handlers and holds the same Catalog objects the adapter draws, so flipping isSelect on an entry
 * changes what the list shows. Submit returns the selected names as a comma-joined "tag" extra
 * with result code 2000. Back finishes without a result, and cancel only clears the current
 * selection.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoTagListPKAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.activity.BaseActivity;
import com.fenralia.app.pk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 标签选择
 */
public class TagActivity extends BaseActivity {
    private TextView back;
    private TextView tv_submit;
    private TextView cancel;
    private RecyclerView recyclerView;
    private BaoLiaoTagListPKAdapter baoLiaoTagListAdapter;//pk标签列表适配器
    /**
     * Starts empty and is replaced by the fetched list on success; until then, taps and submit
     * find no tags.
     */
    private List<Catalog> catalog = new ArrayList<>();
    private String tag;
    private View status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public void initDate() {
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built before the request is sent, so the response callback always has an
        // adapter to fill.
        initRecycleView();
        getTag();
    }

    @Override
    public void initView() {
        tv_submit = findViewById(R.id.tv_submit);
        back = findViewById(R.id.back);
        cancel = findViewById(R.id.cancel);
        status = findViewById(R.id.status);
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        // The status view is sized to the status-bar height and the full screen width.
        layoutParams.height = ScreenUtils.getStatusHeight(this);
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        status.setLayoutParams(layoutParams);
    }

    @Override
    public void onMyClick() {
//        完成选择
        tv_submit.setOnClickListener(view -> {
            // Each selected name is followed by a comma, so picking A and B gives "A,B," and
            // picking none gives an empty string.
            StringBuilder sb = new StringBuilder();
            for (Catalog c : catalog) {
                if (c.isSelect()) {
                    sb.append(c.getName());
                    sb.append(",");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("tag", sb.toString());
            // Code 2000 is set only on this path; back and cancel never set a result.
            setResult(2000, intent);
            finish();
        });
//        取消
        back.setOnClickListener(view -> {
            finish();
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselects everything but keeps the screen open, so the user can pick again
                // before submitting.
                for (Catalog catalog : catalog) {
                    if (catalog.isSelect()) {
                        catalog.setSelect(false);
                    }
                }
                baoLiaoTagListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getTag() {
        CMSApi.getBlApi().getRevelationTypeList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
                CatalogListBeen catalogListBeen = response.body();
                // Success needs a body, return code "0000" and a non-null catalog list; any other
                // reply, like a network failure, only shows a toast and leaves the list empty.
                if (catalogListBeen != null && "0000".equals(catalogListBeen.getReturnCode())
                        && catalogListBeen.getReturnData() != null && catalogListBeen.getReturnData().getCatalog()!=null) {
                    // The field is replaced rather than filled, and addAll puts the same objects
                    // into the adapter, so selection state is shared between the two lists.
                    catalog = catalogListBeen.getReturnData().getCatalog();
                    baoLiaoTagListAdapter.getData().addAll(catalog);
                    tag = getIntent().getStringExtra("tag");
                    if (tag != null) {
                        // split drops trailing empty strings, so the "A,B," form written by submit
                        // yields A and B. Names that match no tag are ignored, and only the first
                        // tag with a matching name is selected.
                        String[] tagArr = tag.split(",");
                        for (String str : tagArr) {
                            for (Catalog c : catalog) {
                                if (c.getName().equals(str)) {
                                    c.setSelect(true);
                                    break;
                                }
                            }
                        }
                    }
                    baoLiaoTagListAdapter.notifyDataSetChanged();
                } else {
                    Utility.showToast(TagActivity.this, "获取标签失败");
                }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
                Utility.showToast(TagActivity.this, "获取标签失败");
            }
        });
    }

    private void initRecycleView() {
//        pk标签列表适配器
        baoLiaoTagListAdapter = new BaoLiaoTagListPKAdapter(this);
        baoLiaoTagListAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
                // Deselecting is always allowed; a new selection counts tags already selected and
                // is refused once the count reaches 3. For example, with three tags on, a fourth
                // tap shows the toast and returns unchanged.
                if (!catalog.get(position).isSelect()){
                    int index=0;
                    for (Catalog c:catalog){
                        if (c.isSelect()){
                            index++;
                            if (index==3){
                                ToastUtil.show(TagActivity.this,"最多只能选则三个");
                                return;
                            }
                        }
                    }
                }
                // The click position indexes catalog directly, which relies on the adapter listing
                // the same entries in the same order.
                catalog.get(position).setSelect(!catalog.get(position).isSelect());
                baoLiaoTagListAdapter.notifyItemChanged(position);
            }
        });
        // Without an item animator, notifyItemChanged redraws the toggled tag without the default
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(baoLiaoTagListAdapter);
    }
}
