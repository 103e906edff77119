/*
 * Shows a side list of sub-columns for one column and swaps a child content fragment beside it.
 * The column (catalogItem) comes from the arguments. The first onRefresh, started from onResume or
 * from a delayed choosed, asks ApiInvoker for the second-level navigation and builds the list with
 * the column itself as entry 0, selected, followed by the returned items. Selecting an entry calls
 * changeFragment, which hides all cached child fragments and shows or creates the one for that
 * entry's id in R.id.container. onRefresh sets attached and checkInited, which stop onResume and
 * choosed from starting it again.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.NoPaddingTopFragment;
import com.fenralia.app.newsmodule.yong.NavigateBean1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CebianFragment extends HqyNavFragment implements NoPaddingTopFragment {


    /**
     * Both this and catalogItem are read in initArgs from the "id" and "catalog" entries.
     * onRefresh uses catalogItem, so it must be non-null by the time onRefresh runs.
     */
    protected String catalogID;
    protected CatalogItem catalogItem;

    private ApiInvoker invoker;
    private CeBianAdapter mAdapter;
    /**
     * Backing list for mAdapter: onRefresh clears and refills it, and the click handler flips
     * isSelected on its entries.
     */
    private List<NavigateBean.DataBean> dataBeanList = new ArrayList<>();
    private RecyclerView recyclerView;


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_cebian;
    }


    /**
     * Reassigned for every transaction begun in changeFragment, so it holds only the last one.
     */
    private FragmentTransaction transaction;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SecondFloorHandlerKt.navPaddingTopMatch(this);
        View topLine = view.findViewById(R.id.topLine);
        if (this.getRootFragment() instanceof SecondNav) {

            topLine.setVisibility(View.GONE);
        } else {
            topLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initArgs() {
        super.initArgs();


        // Fresh fragment arguments win and are also stored in saveInstanceArguments; without them,
        // the previously saved bundle is used. With neither, catalogID and catalogItem stay null.
        if (this.getFragmentArguments() != null) {
            //内容key
            saveInstanceArguments = this.getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }

    }


    @Override
    public void initView() {
        initRecycler();

        // onRefresh and onDestroy both use this invoker; onRefresh relies on it already being set.
        invoker = new ApiInvoker();

    }



    /**
     * Set true by the first onRefresh; onResume loads only while it is still false.
     */
    protected boolean attached = false;

    @Override
    public void onDestroy() {
        // A second-level request still running would answer into the left page.
        if (invoker != null) invoker.destory();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume only the first time, and only when hadChoosed is true or navigateIndex
        // is 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            onRefresh();
        }

    }

    /**
     * Set by onRefresh; choosed schedules a refresh only while it is false.
     */
    boolean checkInited = false;

    @Override
    public void choosed() {
        super.choosed();

        // The refresh runs 500 ms later through mRootView; onRefresh checks getActivity() again
        // when that delayed run happens.
        if (getActivity() != null && !checkInited) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }

    }


    /**
     * Marks the fragment as loaded before the request returns, so a failed request is not retried
     * by onResume or choosed. Both outcomes end by selecting the column's own entry and showing
     * its fragment.
     */
    void onRefresh() {

        if (getActivity() == null) return;


        attached = true;
        checkInited = true;
        // The second argument, 0, is passed to the request as parent.
        invoker.getSecondNav(catalogItem.getId(), 0, new ApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(NavigateBean data) {
                LogUtil.e("获取数据success");

                // A missing or empty list is handled exactly like a failed request: only the
                // column entry is shown.
                if (data.data == null || data.data.size() == 0) {
                    onError();
                    return;
                }

                dataBeanList.clear();
                // Entry 0 stands for the column itself. Its id must parse as an int, e.g. "105"
                // gives 105, and its name is navigate.sname when that is non-empty, else catname.
                NavigateBean.DataBean dataBean1 = new NavigateBean.DataBean();
                dataBean1.id = Integer.valueOf(catalogItem.getId());
                String name = null;
                if (catalogItem.getNavigate() != null
                        && !TextUtils.isEmpty(catalogItem.getNavigate().sname)) {
                    name = catalogItem.getNavigate().sname;
                } else {//如果没有navigate对象，或者navigate对象里面的sname为空时，使用原来的catname字段
                    name = catalogItem.getCatname();
                }
                dataBean1.name = name;
                dataBeanList.add(dataBean1);

                // Server items follow the column entry, so for 3 returned items the list has 4
                // rows with row 0 selected.
                dataBeanList.addAll(data.data);
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                // Shows the column's own child fragment, keyed by its id as a string, e.g. "105".
                changeFragment(dataBean1);

            }

            // Also reached from onSuccess when the list is empty; it resets the list to the single
            // column entry.
            @Override
            public void onError() {
                LogUtil.e("获取数据failed");
                NavigateBean.DataBean dataBean1 = new NavigateBean.DataBean();
                dataBean1.id = Integer.valueOf(catalogItem.getId());
                String name = null;
                if (catalogItem.getNavigate() != null
                        && !TextUtils.isEmpty(catalogItem.getNavigate().sname)) {
                    name = catalogItem.getNavigate().sname;
                } else {//如果没有navigate对象，或者navigate对象里面的sname为空时，使用原来的catname字段
                    name = catalogItem.getCatname();
                }
                dataBean1.name = name;
                dataBeanList.clear();
                dataBeanList.add(dataBean1);
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                changeFragment(dataBean1);
            }

            // Left empty because getSecondNav only delivers a NavigateBean.
            @Override
            public void onSuccess(NavigateBean1 data) {

            }

        });
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new CeBianAdapter(R.layout.item_cebian_item);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter.bindToRecyclerView(recyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is read from the adapter, while selection flags are reset on
                // dataBeanList. Tapping the already selected entry skips the swap and only
                // redraws.
                NavigateBean.DataBean dataBeanBean = (NavigateBean.DataBean) adapter.getData().get(position);
                if (!dataBeanBean.isSelected) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataBeanList.get(i).isSelected = false;
                    }
                    NavigateBean.DataBean dataBean = dataBeanList.get(position);
                    dataBean.isSelected = true;

                    //切换到对应的fragment
                    changeFragment(dataBeanBean);
                }
                // Redraws every row so that both the old and the new selection update.
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Child fragments keyed by entry id as a string. Entries are never removed, so each
     * sub-column's fragment is created once and kept hidden while others show.
     */
    Map<String, Fragment> cacheFragment = new HashMap<>();

    private void changeFragment(NavigateBean.DataBean bean) {

        FragmentManager fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        String id = "" + bean.id;
        int type = bean.category;

        // The first transaction hides every cached fragment, including the one about to be shown;
        // a second transaction then shows or adds only the target.
        Set<Map.Entry<String, Fragment>> entrySet = cacheFragment.entrySet();
        for (Map.Entry<String, Fragment> mapEntry : entrySet) {
            //获取到键值对
            Fragment f = mapEntry.getValue();
            transaction.hide(f);
        }
        // commitNowAllowingStateLoss runs synchronously and does not throw once state is saved, so
        // the hide is done before the next transaction begins.
        transaction.commitNowAllowingStateLoss();
        if (cacheFragment.containsKey(id)) {
            transaction = fragmentManager.beginTransaction();
            transaction.show(cacheFragment.get(id));
            transaction.commitNowAllowingStateLoss();
        } else {
            // type comes from bean.category, so, for example, category 3 gives catalog_type "3" on
            // the new CatalogItem.
            Bundle bundle = new Bundle();
            bundle.putString("id", id);

            // The new fragment is built from a CatalogItem that carries the id and the column's type.
            CatalogItem item = new CatalogItem();
            item.setId(id);
            item.setCatalog_type("" + type);
            bundle.putParcelable("catalog", item);

            // AppModuleUtils picks the content fragment from the item. It is cached under id
            // before being added to R.id.container, so a later click on the same id only shows it.
            Fragment viewContentFragment = AppModuleUtils.getViewContentFragment(getActivity(), item);
            cacheFragment.put(id, viewContentFragment);
            transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.container, viewContentFragment);
            transaction.commitNowAllowingStateLoss();
        }
    }


}
