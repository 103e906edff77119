/*
 * Maps a navigation entry or catalog item to the Fragment that displays it and builds that
 * fragment's argument Bundle. The category string and numeric style pick a fully qualified class
 * name, either hard-coded or looked up in ModuleReferenceConfig.moduleRefence.
 * Fragment.instantiate then creates the fragment by reflection, and a failed instantiation is
 * retried with the default news-list fragment. getNavigateArgs and getCatalogChildren turn
 * navigation entries, recursively for nested children, into CatalogItem objects that become
 * fragment arguments.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.NewsType;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppModuleUtils {
    /**
     * Passes level 1, so child categories lead to the secondary navigation only when there are at
     * least two of them.
     */
    public static Fragment getNavigateFragment(Navigate nav, int position, Context context) {
        return getNavigateFragment(nav, position, context, 1);
    }


    /**
     * The checks run in a fixed order: second navigation, then child count, then the module table,
     * and finally the default news list. For example, category "6" with style 3 and no children
     * maps to the live fragment, but with three children at level 1 it maps to SecondNav. Any
     * exception, including a null nav, makes the method return null.
     */
    public static Fragment getNavigateFragment(Navigate nav, int position, Context context, int level) {
        try {

            String clazz_name = null;
            // Categories "49" and "13" never take the SecondNav branches, even when they have a
            // second navigation or children.
            if (!"49".equals(nav.category) && !"13".equals(nav.getCategory()) && Nav2ParserKt.haveSecondNavigate(nav)) {
                //当包含二级导航的时候
                clazz_name = "com.fenralia.app.fbnavsk.SecondNav";
            } else if (!"49".equals(nav.category) && !"13".equals(nav.getCategory())
                    && nav.getCategoryChildren() != null && nav.getCategoryChildren().size() > level) {
                //当包含二级栏目的时候
                clazz_name = "com.fenralia.app.fbnavsk.SecondNav";
            } else if (ModuleReferenceConfig.moduleRefence.containsKey(nav.getCategory())) {

                // Category "6" splits by style: 3 gives the live fragment, 1 or 2 gives the
                // component list, and any other style uses the table entry.
                if ("6".equals(nav.getCategory())) {//判断是资讯，组建还是直播
                    if (3 == nav.getStyle()) {
                        clazz_name = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                    } else if (1 == nav.getStyle()||2 == nav.getStyle()) {
                        clazz_name = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                    }else {
                        clazz_name = ModuleReferenceConfig.moduleRefence.get(nav.getCategory());
                    }
                } else if ("5".equals(nav.getCategory()) && nav.getStyle() == 3) {//判断是否为节目库
                    clazz_name = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";
                } else if ("5".equals(nav.getCategory()) && nav.getStyle() == 4) {//判断是否为小视频
                    clazz_name = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                } else if ("30".equals(nav.getCategory()) && nav.getStyle() == 1) {//单页扩展
                    clazz_name = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                } else if("20".equals(nav.getCategory()) && nav.getStyle() == 1) {
                    clazz_name = "com.fenralia.app.cw.CwShiChuangNav";
                }else {
                    clazz_name = ModuleReferenceConfig.moduleRefence.get(nav.getCategory());
                }
            } else {
                // Unmapped categories that do not qualify for SecondNav always get the news list
                // with banner.
                clazz_name = "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
            }

            Fragment fragmentItem = null;


            try {
                Log.e("yong测试", "当前加载的类：" + clazz_name);
                // The argument Bundle is handed to instantiate directly, so
                // setNewsFragmentCatalogArgs gets null and does not set arguments itself.
                fragmentItem = Fragment.instantiate(context,
                        clazz_name, setNewsFragmentCatalogArgs(nav, null));
            } catch (Exception e) {
                try {
                    Log.e("yong测试", "当前加载的类：" + "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                    fragmentItem = Fragment.instantiate(context,
                            "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment", setNewsFragmentCatalogArgs(nav, null));
                } catch (Exception ex) {
                }
            }

            if (fragmentItem != null) {
                // Only HqyNavFragment subclasses learn their tab position; other fragments ignore
                // it.
                if (fragmentItem instanceof HqyNavFragment) {
                    ((HqyNavFragment) fragmentItem).navigateIndex = position;
                }
            }
            if(nav != null && fragmentItem != null) {
                LogUtil.e("AppModuleUtils-getNavigateFragment->Category->" + nav.name+nav.getCategory() + ",,fragment->" + fragmentItem.getClass().getName());
            }
            return fragmentItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the arguments for a navigation fragment and, when a fragment is given, also sets them
     * on it. The Bundle always carries the Navigate itself under "navigate".
     */
    public static Bundle setNewsFragmentCatalogArgs(Navigate navigate, Fragment fragmentItem) {
        Bundle args = new Bundle();


        if ("Politics_Choose_Object".equals(navigate.getCategory())) {
            args.putBoolean("IsStep1Choose", true);
        }
        // A single "catalog" is used for category "49", or when there are no children and no
        // second navigation. Otherwise a "catalogs" list is used. For example, a non-null but
        // empty children list goes to the list branch and yields an empty "catalogs".
        if ("49".equals(navigate.category) || (navigate.getCategoryChildren() == null && !Nav2ParserKt.haveSecondNavigate(navigate))) {
            CatalogItem item = getNavigateArgs(navigate);
            args.putParcelable("catalog", item);
            args.putString("id", item.getId());
            args.putString("title", navigate.getName());
        } else {
            // getCatalogChildren returns an empty list for null children, so a second-navigation
            // entry without children still gets a non-null "catalogs".
            ArrayList<CatalogItem> list = getCatalogChildren(navigate.getCategoryChildren());
            args.putString("title", navigate.getName());
            args.putParcelableArrayList("catalogs", list);
        }
        args.putSerializable("navigate", navigate);

        // Callers that pass null must apply the returned Bundle themselves, as getNavigateFragment
        // does through instantiate.
        if (fragmentItem != null) {
            fragmentItem.setArguments(args);
        }
        return args;
    }

    /**
     * Converts child entries into CatalogItems in their original order, returning an empty list
     * for null input. Each child's own children become nested items through recursion, so the
     * result mirrors the tree depth.
     */
    public static ArrayList<CatalogItem> getCatalogChildren(List<Navigate.CategoryChildren> children) {
        ArrayList<CatalogItem> catalogItemArrayList = new ArrayList<>();
        if(children == null)return catalogItemArrayList;
        Iterator<Navigate.CategoryChildren> iterator = children.iterator();

        while (iterator.hasNext()) {
            Navigate.CategoryChildren item = iterator.next();
            CatalogItem catalogItem = getNavigateArgs(item);
            catalogItem.setIcon_width(item.getIcon_width());
            catalogItem.setIcon_height(item.getIcon_height());
            // Only the first icon is kept; a null or empty icon list leaves the item's icon unset.
            if (item.icon != null && !item.icon.isEmpty()) {
                catalogItem.setIcon(item.icon.get(0));
            }

            // Recurses only when the child has a non-empty child list, so leaf items keep their
            // default catalog list.
            if (item.getCategoryChildrenList() != null && item.getCategoryChildrenList().size() > 0) {
                catalogItem.setThree_navigate_string(item.getThree_navigate_string());
                catalogItem.setCatalogItems(getCatalogChildren(item.getCategoryChildrenList()));
            }
            catalogItemArrayList.add(catalogItem);
        }
        return catalogItemArrayList;
    }

    /**
     * Creates a new CatalogItem on each call by copying the navigation fields one by one. Any
     * field not listed here is not carried over, so a new navigation property must be added here
     * to reach the fragments.
     */
    public static CatalogItem getNavigateArgs(ICatalogNav navigate) {

        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setNavigate(navigate.getNavigate());
        catalogItem.setCatalogStyle(navigate.getStyle());
        catalogItem.setId(navigate.getId());
        catalogItem.catid = navigate.getCatid();
        catalogItem.setLbsNavigateDataId(navigate.getLbsNavigateDataId());
        catalogItem.setCatalog_type(navigate.getCategory());
        catalogItem.setCatname(navigate.getName());
        catalogItem.setLbs_ide(navigate.getLbs_ide());
        catalogItem.setLbsItem(navigate.getLbsItem());
        catalogItem.setSnavigate_type(navigate.getSnavigate_type());
        catalogItem.setLbsItemList(navigate.getLbsItemList());
        catalogItem.setAmbushArrayList(navigate.getAmbushList());//设置AMBUSH伏笔管理
        catalogItem.setStyleOther(navigate.getStyleOther());
        catalogItem.setAfpAdCatalog(navigate.getAfpAdCatalog());//设置第三方广告的catalog
        catalogItem.setIs_second_navigate(navigate.getIs_second_navigate());//是否走二级栏目
        catalogItem.setIs_select_politics_spider(navigate.getIs_select_politics_spider());//是否筛选
        catalogItem.setSecond_is_home(navigate.getSecond_is_home());
        catalogItem.setSecond_icon_info(navigate.getSecondIconInfo());//导航Icon
        catalogItem.setPolitics_type(navigate.getPolitics_type());//高级搜索的参数（党政）
        catalogItem.setPolitics_identification(navigate.getPolitics_identification());//高级搜索的参数（党政）
        catalogItem.setPolitics_class_show(navigate.getPolitics_class_show());//是否展示高级搜索（党政）
        return catalogItem;
    }


    /**
     * 获取详情页的Fragment
     */
    public static Fragment getViewContentFragment(Context activity, CatalogItem navigate) {
        // Picks the detail fragment for a catalog item using rules that mostly mirror
        // getNavigateFragment. Here any non-"49" item with children maps to the sub-navigation
        // fragment, and a SecondNav result or an unmapped type falls back to the news list.
        // Exceptions are printed, and the method returns whatever fragment was created so far,
        // possibly null.
        Fragment fragmentItem = null;
        Bundle mbundle = new Bundle();
        try {

            if (ModuleReferenceConfig.moduleRefence.containsKey(navigate.getCatalog_type())) {
                String clazzName;
                // Unlike getNavigateFragment, one child is enough here, because the count only has
                // to be greater than zero.
                if (!"49".equals(navigate.getCatalog_type()) && navigate.getCatalogItems() != null && navigate.getCatalogItems().size() > 0) {
                    clazzName = "com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub";
                } else if ("6".equals(navigate.getCatalog_type())) {//跳转类型：组建 内容
                    if (3 == navigate.getCatalogStyle()) {
                        clazzName = "com.fenralia.app.newsmodule.fragment.navlive.NavigateLiveFragment";
                    } else if (1 == navigate.getCatalogStyle()||2 == navigate.getCatalogStyle()) {
                        clazzName = "com.fenralia.app.newsmodule.fragment.component.ComponentListFragment";
                    }else {
                        clazzName = ModuleReferenceConfig.moduleRefence.get(navigate.getCatalog_type());
                    }
                } else if ("5".equals(navigate.getCatalog_type()) && navigate.getCatalogStyle() == 3) {//判断是否为节目库
                    clazzName = "com.torvarex.project.shanshipin.fragment.ShanShiPinProgramLib";
                } else if ("5".equals(navigate.getCatalog_type()) && navigate.getCatalogStyle() == 4) {//判断是否为小视频
                    clazzName = "com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
                } else if ("30".equals(navigate.getCatalog_type()) && navigate.getCatalogStyle() == 1) {//单页扩展
                    clazzName = "com.lanmelor.fragment.ZiMeiTi2NavType30Style1Fragment";
                } else {
                    // NewsType.HORIZONTAL_MORE is a shared static value. When it is "591", that
                    // key's table entry is used and the value is reset to "0", so only the next
                    // call takes this path.
                    if (NewsType.HORIZONTAL_MORE.equals("591")) {
                        clazzName = ModuleReferenceConfig.moduleRefence.get(NewsType.HORIZONTAL_MORE);
                        NewsType.HORIZONTAL_MORE = "0";
                    } else {
                        clazzName = ModuleReferenceConfig.moduleRefence.get(navigate.getCatalog_type());
                    }

                }
                Log.e("yongFragment", "当前加载的fragment:  " + clazzName);

                // A SecondNav mapping skips this block and falls through to the default news list
                // below.
                if (!"com.fenralia.app.fbnavsk.SecondNav".equals(clazzName)) {
                    try {
                        fragmentItem = Fragment.instantiate(activity,
                                clazzName);
                    } catch (Exception e) {
                        try {
                            fragmentItem = Fragment.instantiate(activity, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
                        } catch (Exception ex) {
                        }
                    }
                    // The arguments carry the item both as "catalog" and as a one-element
                    // "catalogs" list, along with its id.
                    ArrayList<CatalogItem> list = new ArrayList<>();
                    list.add(navigate);
                    if ("Politics_Choose_Object".equals(navigate.getCatalog_type())) {
                        mbundle.putBoolean("IsStep1Choose", true);
                    }
                    mbundle.putParcelable("catalog", navigate);
                    mbundle.putString("id", navigate.getId());
                    mbundle.putParcelableArrayList("catalogs", list);
                    fragmentItem.setArguments(mbundle);

                    if(navigate != null && fragmentItem != null) {
                        LogUtil.e("AppModuleUtils-getViewContentFragment->catalog_type->" + navigate.getTitle() + navigate.getCatalog_type() + ",,fragmentItem->" + fragmentItem.getClass().getName());
                    }
                    return fragmentItem;
                }
            }

            // Default path: the news list gets only "catalog" and "id", with no "catalogs" list.
            Log.e("yongFragment", "当前加载的fragment:  com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
            fragmentItem = Fragment.instantiate(activity, "com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
            mbundle.putParcelable("catalog", navigate);
            mbundle.putString("id", navigate.getId());
            fragmentItem.setArguments(mbundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(navigate != null && fragmentItem != null) {
        LogUtil.e("AppModuleUtils-getViewContentFragment->catalog_type->" + navigate.getTitle() + navigate.getCatalog_type() + ",,fragment->" + fragmentItem.getClass().getName());
        }
        return fragmentItem;
    }


}
