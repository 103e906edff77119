/*
 * Holds one navigation entry as the server describes it. Its fields cover identity (id, catid,
 * name), display flags kept as the server's 0/1 ints, backgrounds, second- and third-level tab
 * styles, location and ad data, and the nested child columns. Nav2ParserKt.parse writes the public
 * fields directly. The getters mostly serve ICatalogNav, so a Navigate or a CategoryChildren can
 * be handed to code that needs only that interface. Because CategoryChildren extends Navigate, a
 * child column carries every field of a top-level entry plus its icon size, its raw third-level
 * JSON and a link back to its parent.
 */
package com.fenralia.app.reslib.enums;

import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.model.NavBarBackground;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the configuration's bottom navigation (and, through categoryChildren, its child
 * columns). Filled by Nav2ParserKt.parse from the server's navigate object.
 */
public class Navigate implements ICatalogNav, Serializable, Cloneable {
    public String id;
    public String catid;
    public String name;
    public String sname;
    public String category;
    public int style;
    /**
     * Starts empty rather than null; parse replaces it with a fresh list on each call.
     */
    public List<String> icon = new ArrayList<>();
    public boolean isBigIco;
    public int is_home;
    /**
     * Stored as a boolean, true when the server's is_back_top is 1.
     */
    public boolean is_back_top;
    /**
     * 1 shows the second-level tabs on the tool bar (see secondNavOnToolBar).
     */
    public int is_top_bar;
    /**
     * 1 means the entry has second-level columns (see haveSecondNavigate).
     */
    public int is_second_navigate;
    public int second_is_home;
    public int is_select_politics_spider;
    public int snavigate_type;
    public NavBarBackground bottom_background;
    public NavBarBackground top_background;
    public NavigateTableStyle second_navigate;
    public ThreeNavigate three_navigate;
    public String quanguodangmei_tag;
    public String map_lng_lat;
    public String politics_type;
    public String politics_identification;
    public int politics_class_show;
    public int special_effect;
    /** Colour of the selected tab's text ("#RRGGBB"), or null. */
    public String font_selected;
    public int navigate_edit;
    public String more_navigate_logo;
    public String lbs_ide;
    /**
     * parse leaves these four fields untouched, so they stay null until they are assigned.
     */
    public String lbsNavigateDataId;
    public LBSItem lbsItem;
    public List<LBSItem> lbsItemList;
    public ArrayList<Ambush> ambushList;
    public StyleOther styleOther;
    public AfpAdCatalog afpAdCatalog;
    public SecondIconInfo second_icon_info;
    /**
     * Null until parse meets a children array; after that it is a list, which may be empty.
     */
    public List<CategoryChildren> categoryChildren;

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getFont_selected() {
        return font_selected;
    }

    public static class ThreeNavigate implements Serializable {
        public String background_color;
    }

    /** Icons of a second-level tab: selected ("on") and not selected ("un"). */
    public static class SecondIconInfo implements Serializable {
        public String on;
        public String un;
    }

    /** A child column of a navigation entry. */
    public static class CategoryChildren extends Navigate {
        /**
         * Both are 0 when the JSON lacks icon_width or icon_height.
         */
        public int icon_width;
        public int icon_height;
        public String three_navigate_string;
        /**
         * parseChild points this at the same list as categoryChildren.
         */
        public List<CategoryChildren> categoryChildrenList;
        /**
         * Back link set by parseChild. It is serialized with the child, so serializing a child
         * also serializes its parent and, through the parent's categoryChildren, its siblings.
         */
        public Navigate parent;

        public int getIcon_width() {
            return icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public String getThree_navigate_string() {
            return three_navigate_string;
        }

        public List<CategoryChildren> getCategoryChildrenList() {
            return categoryChildrenList;
        }

        @Override
        public Navigate getNavigate() {
            return this;
        }
    }

    @Override
    public Object clone() {
        // Shallow copy from Object.clone: lists, backgrounds and nested styles stay shared with
        // the original, so changing one of them through the copy changes both.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen here because Navigate is Cloneable; wrapping the exception keeps the
            // checked exception out of the signature.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Navigate getNavigate() {
        return this;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCatid() {
        return catid;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLbs_ide() {
        return lbs_ide;
    }

    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    @Override
    public int getSnavigate_type() {
        return snavigate_type;
    }

    @Override
    public List<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    @Override
    public ArrayList<Ambush> getAmbushList() {
        return ambushList;
    }

    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    @Override
    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    @Override
    public int getIs_select_politics_spider() {
        return is_select_politics_spider;
    }

    @Override
    public int getSecond_is_home() {
        return second_is_home;
    }

    @Override
    public SecondIconInfo getSecondIconInfo() {
        return second_icon_info;
    }

    @Override
    public String getPolitics_type() {
        return politics_type;
    }

    @Override
    public String getPolitics_identification() {
        return politics_identification;
    }

    @Override
    public int getPolitics_class_show() {
        return politics_class_show;
    }

    public List<CategoryChildren> getCategoryChildren() {
        return categoryChildren;
    }

    public NavigateTableStyle getSecond_navigate() {
        return second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }

    public void setThree_navigate(ThreeNavigate three_navigate) {
        this.three_navigate = three_navigate;
    }

    public void setPolitics_class_show(int politics_class_show) {
        this.politics_class_show = politics_class_show;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }
}
