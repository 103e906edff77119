/*
 * Opens a navigation catalog from either a URI with query parameters or intent extras, fetches its
 * child catalogs through NavigateDataInvoker, and shows them in a fragment. onCreate builds or
 * reads the CatalogItem and Navigate, sets the title, and starts the request with this activity as
 * the callback. Both success and fault end in initNavigateChild, which commits either a NestedNav
 * or a single content fragment into navigateContent and hides the loading view. For URI launches,
 * success swaps the locally built catalog for the first received one and may cut the list down to
 * that catalog. finish releases the invoker and the list.
 */
package com.fenralia.app.newsmodule.yong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.newslist.NestedNav;
import com.fenralia.app.newsmodule.model.NavigateListReceiver;
import com.fenralia.app.newsmodule.utils.NavigateDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;

public class NavigateActivityYong extends BaseBackActivity implements DataInvokeCallBack<NavigateListReceiver> {

    protected View mLoadingView;
    protected View mEmptyContent;
    protected Fragment navigateFragment;
    /**
     * Child catalogs filled in success and handed to the fragment; finish clears the list and sets
     * it to null.
     */
    protected ArrayList<CatalogItem> catalogs = new ArrayList<>();
    public static final String Catalogs = SecondNav.Catalogs;
    CatalogItem catalog;
    NavigateDataInvoker navigateDatainvoker;
    /**
     * Set by initNavigateChild when the only child has one of certain types; read by
     * needLoadTopSecondBgSkin and getNewsDetailNavigateBarStyle.
     */
    boolean needLoadSecondBg = false;
    public Navigate navigate = null;
    /**
     * True only after the URI branch finishes without an exception, because it is assigned last;
     * it is passed to the invoker and changes how success treats the result.
     */
    boolean isUriArgs = false;
    /**
     * Decides whether NestedNav receives the fetched children or an empty list.
     */
    boolean showSecondTag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("yong测试","NavigateActivityYong");
        mLoadingView =  Utility.findViewById(mRootView,R.id.mLoadingView);
        mEmptyContent = Utility.findViewById(mRootView,R.id.mEmptyContent);

        String title = "";
        if (getIntent().getData() != null){
            try {
                title = getIntent().getData().getQueryParameter("title");
                setTitle(title);
                String id = getIntent().getData().getQueryParameter("id");
                String name = getIntent().getData().getQueryParameter("navname");
                String showSecond = getIntent().getData().getQueryParameter("showSecond");
                // Boolean.valueOf yields true only for "true" in any case, so a missing parameter
                // gives false.
                showSecondTag = Boolean.valueOf(showSecond);

                catalog = new CatalogItem();
                // String.valueOf turns a missing type into the text "null" rather than null.
                String type = String.valueOf(getIntent().getData().getQueryParameter("type"));
                catalog.setCatalog_type(type);
                catalog.setId(id);
                // When navname is empty the title is used instead, so title=News with no navname
                // gives the name "News".
                catalog.setCatname(TextUtils.isEmpty(name) ? title : name);

                navigate = new Navigate();
                navigate.setCategory(catalog.getCatalog_type());
                navigate.sname = navigate.name = TextUtils.isEmpty(name) ? title : name;
                navigate.id = id;
                catalog.setNavigate(navigate);

                isUriArgs = true;
            }catch (Exception e){e.printStackTrace();}
        }else {
            catalog = getIntent().getParcelableExtra(Catalogs);
            showSecondTag = getIntent().getBooleanExtra("showSecondTag", false);
            title = getIntent().getStringExtra("title");
            navigate = (Navigate) getIntent().getSerializableExtra("navigate");
            catalog.setNavigate(navigate);
        }

        // Catalog type "43" clears the title; otherwise a non-empty title wins over the catalog
        // name.
        if ("43".equals(catalog.getCatalog_type())){
            setTitle("");
        }else{
            if(!TextUtils.isEmpty(title)){
                setTitle(title);
            }else{
                if(catalog!=null){
                    setTitle(catalog.getCatname());
                }
            }
        }

        if(catalog!=null){
            navigateDatainvoker = new NavigateDataInvoker(this);
            // The result comes back through success or fault on this activity.
            navigateDatainvoker.invokeChildNavigate(catalog.getId(),this,isUriArgs);
        }
    }


    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_navigate_activity;
    }


    protected void initNavigateChild(){

        // NestedNav is the default; Intent.ACTION_INSERT is only used as a bundle key here, set to
        // true.
        navigateFragment = new NestedNav();
        Bundle bundle = new Bundle();
        if(showSecondTag)
            bundle.putParcelableArrayList(Catalogs,catalogs);
        else{
            bundle.putParcelableArrayList(Catalogs, new ArrayList<CatalogItem>());}

        bundle.putSerializable("navigate", navigate);
        bundle.putBoolean(Intent.ACTION_INSERT,true);
        navigateFragment.setArguments(bundle);

        // With exactly one child, a content fragment from AppModuleUtils replaces NestedNav when
        // one is returned; types "9", "18" and "10" also enable the second skin background first.
        if (this.catalogs.size() == 1) {
            String type = catalogs.get(0).getCatalog_type();
            if ("9".equals(type)
                    || "18".equals(type)
                    || "10".equals(type)) {
                needLoadSecondBg = true;
                loadSecondSkinBg();
            }

            Fragment fragment = AppModuleUtils.getViewContentFragment(this, catalogs.get(0));
            if (fragment != null) {
                navigateFragment = fragment;
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.navigateContent,navigateFragment);
        transaction.show(navigateFragment);
        // The commit runs synchronously and tolerates a saved state, since this can run from a
        // network callback.
        transaction.commitNowAllowingStateLoss();

        mLoadingView.setVisibility(View.GONE);
    }


    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // Both this activity's flag and the base class setting must be true.
        return needLoadSecondBg && super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle(){

        if(needLoadSecondBg){
            return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
        }
        return null;
    }

    /**
     * Tries title sources in order: skipped entirely when the second skin is in use, then the
     * server config title, then the catalog name when isNavigateTitle, then the intent's title
     * extra.
     */
    protected void setNewsTitle(){
        if(needLoadTopSecondBgSkin()){
            return ;
        }

        if(!TextUtils.isEmpty(getServerConfigTitle())){
            setTitle(getServerConfigTitle());
            return;
        }


        if(isNavigateTitle()&& catalog!=null){
            setTitle(catalog.getCatname());
            return;
        }
        String title =getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }
    }

    @Override
    public void finish() {
        super.finish();

        if (navigateDatainvoker != null) {
            navigateDatainvoker.destory();
        }
        navigateDatainvoker = null;

        if (catalogs != null) {
            catalogs.clear();
        }
        catalogs = null;
    }

    @Override
    public void success(NavigateListReceiver rec) {

        // Only URI launches with a non-empty result reach this branch; the first received catalog
        // is removed from the list and becomes this page's catalog, while the remaining items stay
        // as its children.
        if(isUriArgs && rec.catalogs.size() > 0){
            catalog = rec.catalogs.remove(0);
            String nativeCatName = catalog.getCatname();

            navigate = catalog.getNavigate();

            // Types "43" and "40" turn off second navigation and always reduce the list to this
            // one catalog; the title depends on is_select_politics_spider and politics_type.
            if ("43".equals(catalog.getCatalog_type())
                    || "40".equals(catalog.getCatalog_type())) {
                showSecondTag = false;
                if(catalog.is_select_politics_spider != 1){
                    if ("4".equals(catalog.getPolitics_type()) || "5".equals(catalog.getPolitics_type())){
                        if("4".equals(catalog.getPolitics_type())){
                            setTitle("给书记写信");
                        }else{
                            setTitle("给专员写信");
                        }
                    }else{
                        setTitle(getResources().getString(R.string.iwant_ask_politic,catalog.getPolitics_identification()));
                    }
                    // Restyles the title bar text as not bold, without font padding, and sized
                    // from dimen20sp in pixels.
                    if (mTitlebar_name != null){
                        mTitlebar_name.getPaint().setFakeBoldText(false);
                        mTitlebar_name.setIncludeFontPadding(false);
                        mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dimen20sp));
                    }
                }
                else{
                    // When is_select_politics_spider is 1, the catalog type and navigate category
                    // are both rewritten to "Politics_Choose_Object", which changes the type seen
                    // by initNavigateChild.
                    catalog.setCatalog_type("Politics_Choose_Object");
                    navigate.setCategory("Politics_Choose_Object");
                    if ("4".equals(catalog.getPolitics_type()) || "5".equals(catalog.getPolitics_type())){
                        if("4".equals(catalog.getPolitics_type())){
                            setTitle("给书记写信");
                        }else{
                            setTitle("给专员写信");
                        }
                    }else{
                        setTitle(getResources().getString(R.string.politics_objects,catalog.getPolitics_identification()));
                    }
                }
                rec.catalogs.clear();
                catalogs.clear();
                rec.catalogs.add(catalog);
            } else {
                // The received catalog's own name is copied onto its Navigate's name and sname
                // when that name is not empty.
                if (!TextUtils.isEmpty(nativeCatName)) {
                    catalog.setCatname(nativeCatName);
                    navigate.setName(nativeCatName);
                    navigate.setSname(nativeCatName);
                    navigate.setSecond_navigate(catalog.getNavigate().getSecond_navigate());
                }

                // For example, with showSecondTag false and three received children, the list
                // becomes only the parent catalog, so initNavigateChild sees one catalog and may
                // load its content fragment directly.
                if(catalog.getIs_second_navigate() == 0 || !showSecondTag){
                    rec.catalogs.clear();
                    catalogs.clear();
                    rec.catalogs.add(catalog);
                }
            }

        }

        // Intent launches add every received catalog unchanged; URI launches add either the
        // remaining children or the single catalog.
        this.catalogs.addAll(rec.catalogs);
        initNavigateChild();
    }

    @Override
    public void fault(Object errmsg) {
        // On failure the fragment is still built from whatever catalogs exist, so the loading view
        // is hidden either way.
        initNavigateChild();
    }

    public void refreshNavBarColor(int navigateBarColor) {
        // The title bar and the status bar get the same color.
        mTitileBar.setBackgroundColor(navigateBarColor);
        StatusBarUtil.setColorNoTranslucent(this, navigateBarColor);
    }
    @Override
    public int getStatusBarColor() {
        // In full screen the status bar color is transparent; otherwise the base class color
        // applies.
        if ((getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }
}
