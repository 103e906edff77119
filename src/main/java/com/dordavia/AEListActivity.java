/*
 * Lists templates grouped by category: it fetches the category list, builds one fragment per
 * category in a tabbed pager, and keeps tabs and pages in step. When only a custom template URL is
 * configured, it skips categories and shows a single fragment for that URL. The loading dialog
 * shown in onCreate is dismissed after the tabs are built, when the category request fails, or
 * right after the single fragment is added. OK results from the screens it starts are forwarded to
 * its own caller.
 */
package com.dordavia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vecore.base.lib.ui.ExtButton;
import com.dordavia.adapter.TemplatePagerAdapter;
import com.dordavia.fragment.AEFragmentFactory;
import com.dordavia.manager.UIConfiguration;
import com.dordavia.model.bean.TypeBean;
import com.dordavia.net.loader.TypeLoadCallback;
import com.dordavia.net.loader.TypeLoader;
import com.dordavia.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

public class AEListActivity extends BaseActivity {

    private UIConfiguration uiConfig;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TypeLoader typeLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "AEListActivity";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ae_list_layout);
        $(R.id.titlebar_layout).setBackgroundColor(getResources().getColor(R.color.transparent));
        initViews();
        DialogUtils2.showLoading(this, R.string.isloading);
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        String originUrl = "http://d.media.example/filemanage2/public/filemanage/file/appData";
        // Default used when no template URL is configured; the chosen URL is given to every
        // fragment.
        String aeUrl = TextUtils.isEmpty(uiConfig.mAEUrl) ? originUrl : uiConfig.mAEUrl;
        // 设置了分类地址，或两个地址都未设置时按分类分页加载
        if (!TextUtils.isEmpty(uiConfig.mResTypeUrl) || (TextUtils.isEmpty(uiConfig.mResTypeUrl) && TextUtils.isEmpty(uiConfig.mAEUrl))) {
            String typeUrl = TextUtils.isEmpty(uiConfig.mResTypeUrl) ? "http://d.media.example/filemanage2/public/filemanage/file/typeData" : uiConfig.mResTypeUrl;
            $(R.id.pageLayout).setVisibility(View.VISIBLE);
            $(R.id.fragmentParent).setVisibility(View.GONE);
            typeLoader = new TypeLoader(new TypeLoadCallback<TypeBean>() {
                @Override
                public void onSuccess(List<TypeBean> entries) {
                    populateTabs(entries,aeUrl);
                }

                @Override
                public void onFailed() {
                    DialogUtils2.dismissLoading();
                }
            });
            typeLoader.load(typeUrl,"videoae");
        } else {//说明本地请求网络
            $(R.id.pageLayout).setVisibility(View.GONE);
            $(R.id.fragmentParent).setVisibility(View.VISIBLE);
            changeFragment(R.id.fragmentParent, AEFragmentFactory.newInstance(null,aeUrl));
            DialogUtils2.dismissLoading();
        }
    }

    private void populateTabs(List<TypeBean> typeList,String aeUrl) {
        // Tab titles and fragments are built in the same order, so title i belongs to page i; an
        // empty category list gives an empty pager.
        int count = typeList.size();
        String[] sdkTypes = new String[count];
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            sdkTypes[i] = typeList.get(i).getName();
            fragmentList.add(AEFragmentFactory.newInstance(typeList.get(i),aeUrl));

        }
        final TemplatePagerAdapter adapter = new TemplatePagerAdapter(getSupportFragmentManager(), sdkTypes, fragmentList);
        // Tabs take their titles from the adapter. The page listener moves the tab indicator on a
        // swipe, and the tab listener moves the pager on a tap, so both stay in step.
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setAdapter(adapter);
        DialogUtils2.dismissLoading();
    }

    private void initViews() {
        $(R.id.btnRight).setVisibility(View.GONE);
        ExtButton left = (ExtButton) $(R.id.btnLeft);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = (TextView) $(R.id.tvTitle);
        textView.setText(R.string.ae_list);
        tabLayout = (TabLayout) $(R.id.tabLayout);
        viewPager = (ViewPager) $(R.id.viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All request codes are handled alike: an OK result carries edit_result upward, and this
        // screen closes.
        if (resultCode == RESULT_OK) {
            String outPath = data.getStringExtra("edit_result");
            Intent intent = new Intent();
            intent.putExtra("edit_result", outPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The loader exists only in category mode, hence the null check; recycle releases it as
        // the screen is destroyed.
        if (typeLoader != null) {
            typeLoader.recycle();
        }
        super.onDestroy();
    }
}
