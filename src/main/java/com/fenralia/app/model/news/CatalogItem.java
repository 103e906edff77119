/*
 * A column's description as one flat set of public fields with getters and setters, carried
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel mirror each
 * other field by field: scalars first, then seven nested objects packed into one Object array,
 * then the child columns as a typed list that goes through the same CREATOR recursively. getTitle
 * chooses the shown name from three fields and getName reuses it, so tab titles and names agree.
 * The overridden getters serve ICatalogNav and IAdapterTitle; some map to differently named
 * fields, as getCategory returns catalog_type.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A column (catalog): what a list or tab shows and how. Built from a navigation entry by
 * AppModuleUtils or read from the server's column lists; passed between screens as a Parcelable.
 */
public class CatalogItem implements Parcelable, ICatalogNav, IAdapterTitle {
    /**
     * Starts as "" only through the no-arg constructor; the Parcel constructor replaces it with
     * whatever was written, which may be null.
     */
    public String id = "";
    public String catid;
    /**
     * Starts as "" so that getTitle on a fresh item skips it and falls through to name, then
     * title.
     */
    public String catname = "";
    public String name;
    public String title;
    /**
     * This is what getCategory returns; the separate category field travels through the Parcel but
     * is not returned by getCategory.
     */
    public String catalog_type = "";
    public String category;
    public int catalogStyle;
    public int snavigate_type;
    public int tag_id;
    public String categoryName;
    public String catalogCode;
    public String logo;
    public String url;
    public String icon;
    public int icon_width;
    public int icon_height;
    public String three_navigate_string;
    public String lbs_ide;
    public String lbsNavigateDataId;
    public int is_second_navigate;
    public int is_select_politics_spider;
    public int second_is_home;
    public String politics_type;
    public String politics_identification;
    public int politics_class_show;
    public Navigate navigate;
    public LBSItem lbsItem;
    public List<LBSItem> lbsItemList;
    /**
     * Also returned by getAmbushList; both getters hand back this same list.
     */
    public ArrayList<Ambush> ambushArrayList;
    public StyleOther styleOther;
    public AfpAdCatalog afpAdCatalog;
    public Navigate.SecondIconInfo second_icon_info;
    /**
     * Child columns; may be null, which writeTypedList and createTypedArrayList carry through as
     * null.
     */
    public ArrayList<CatalogItem> catalogItems;

    /**
     * Leaves id, catname and catalog_type as "" and every other field at its Java default, null or
     * 0.
     */
    public CatalogItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a Parcel has no field names, so adding,
     * moving or removing one read without the matching write shifts every later value into the
     * wrong field.
     */
    protected CatalogItem(Parcel in) {
        id = in.readString();
        catid = in.readString();
        catname = in.readString();
        name = in.readString();
        title = in.readString();
        catalog_type = in.readString();
        category = in.readString();
        catalogStyle = in.readInt();
        snavigate_type = in.readInt();
        tag_id = in.readInt();
        categoryName = in.readString();
        catalogCode = in.readString();
        logo = in.readString();
        url = in.readString();
        icon = in.readString();
        icon_width = in.readInt();
        icon_height = in.readInt();
        three_navigate_string = in.readString();
        lbs_ide = in.readString();
        lbsNavigateDataId = in.readString();
        is_second_navigate = in.readInt();
        is_select_politics_spider = in.readInt();
        second_is_home = in.readInt();
        politics_type = in.readString();
        politics_identification = in.readString();
        politics_class_show = in.readInt();
        // The seven nested objects come back as one array written after the scalars; CatalogItem's
        // class loader is passed so their classes can be found while unparcelling.
        Object[] objects = in.readArray(CatalogItem.class.getClassLoader());
        // Index positions follow the array literal in writeToParcel, 0 for navigate through 6 for
        // second_icon_info; the casts fail if that order changes on either side.
        navigate = (Navigate) objects[0];
        lbsItem = (LBSItem) objects[1];
        lbsItemList = (List<LBSItem>) objects[2];
        ambushArrayList = (ArrayList<Ambush>) objects[3];
        styleOther = (StyleOther) objects[4];
        afpAdCatalog = (AfpAdCatalog) objects[5];
        second_icon_info = (Navigate.SecondIconInfo) objects[6];
        // Each child is rebuilt by CREATOR, so children and their own children go through this
        // same constructor.
        catalogItems = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(catalog_type);
        dest.writeString(category);
        dest.writeInt(catalogStyle);
        dest.writeInt(snavigate_type);
        dest.writeInt(tag_id);
        dest.writeString(categoryName);
        dest.writeString(catalogCode);
        dest.writeString(logo);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeInt(icon_width);
        dest.writeInt(icon_height);
        dest.writeString(three_navigate_string);
        dest.writeString(lbs_ide);
        dest.writeString(lbsNavigateDataId);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_select_politics_spider);
        dest.writeInt(second_is_home);
        dest.writeString(politics_type);
        dest.writeString(politics_identification);
        dest.writeInt(politics_class_show);
        // Packed as one Object array so that a null element keeps its place; the reader relies on
        // these seven positions.
        dest.writeArray(new Object[]{navigate, lbsItem, lbsItemList, ambushArrayList, styleOther, afpAdCatalog, second_icon_info});
        // Written last, after the array, matching createTypedArrayList at the end of the Parcel
        // constructor.
        dest.writeTypedList(catalogItems);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Used by Android to unparcel single items and by the Parcel constructor to rebuild the child
     * list.
     */
    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    /** The tab title: the column name. */
    @Override
    public String getTitle() {
        // Takes catname when it is non-null and non-empty, else name when non-null, else title,
        // which may itself be null. Example: catname "", name null, title "Local" gives "Local";
        // catname "Sport" wins over any name.
        return catname != null && !catname.isEmpty() ? catname : (name != null ? name : title);
    }

    /**
     * Sets only title, which getTitle checks last; while catname or name is set, the shown title
     * does not change.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getName() {
        // Same fallback as getTitle, so the adapter title and the navigation name match.
        return getTitle();
    }

    @Override
    public String getCategory() {
        // Returns catalog_type, not the category field.
        return catalog_type;
    }

    @Override
    public int getStyle() {
        // Same value as getCatalogStyle.
        return catalogStyle;
    }

    @Override
    public ArrayList<Ambush> getAmbushList() {
        return ambushArrayList;
    }

    @Override
    public Navigate.SecondIconInfo getSecondIconInfo() {
        return second_icon_info;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    @Override
    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public int getIcon_height() {
        return icon_height;
    }

    public void setIcon_height(int icon_height) {
        this.icon_height = icon_height;
    }

    public String getThree_navigate_string() {
        return three_navigate_string;
    }

    public void setThree_navigate_string(String three_navigate_string) {
        this.three_navigate_string = three_navigate_string;
    }

    @Override
    public String getLbs_ide() {
        return lbs_ide;
    }

    public void setLbs_ide(String lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    @Override
    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    @Override
    public int getIs_select_politics_spider() {
        return is_select_politics_spider;
    }

    public void setIs_select_politics_spider(int is_select_politics_spider) {
        this.is_select_politics_spider = is_select_politics_spider;
    }

    @Override
    public int getSecond_is_home() {
        return second_is_home;
    }

    public void setSecond_is_home(int second_is_home) {
        this.second_is_home = second_is_home;
    }

    @Override
    public String getPolitics_type() {
        return politics_type;
    }

    public void setPolitics_type(String politics_type) {
        this.politics_type = politics_type;
    }

    @Override
    public String getPolitics_identification() {
        return politics_identification;
    }

    public void setPolitics_identification(String politics_identification) {
        this.politics_identification = politics_identification;
    }

    @Override
    public int getPolitics_class_show() {
        return politics_class_show;
    }

    public void setPolitics_class_show(int politics_class_show) {
        this.politics_class_show = politics_class_show;
    }

    /**
     * Written and read at index 0 of the nested-object array.
     */
    @Override
    public Navigate getNavigate() {
        return navigate;
    }

    public void setNavigate(Navigate navigate) {
        this.navigate = navigate;
    }

    /**
     * Index 1 of the nested-object array.
     */
    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    /**
     * Index 2 of the nested-object array.
     */
    @Override
    public List<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public void setLbsItemList(List<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public ArrayList<Ambush> getAmbushArrayList() {
        return ambushArrayList;
    }

    public void setAmbushArrayList(ArrayList<Ambush> ambushArrayList) {
        this.ambushArrayList = ambushArrayList;
    }

    /**
     * Index 4 of the nested-object array.
     */
    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    /**
     * Index 5 of the nested-object array.
     */
    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    public void setSecond_icon_info(Navigate.SecondIconInfo second_icon_info) {
        this.second_icon_info = second_icon_info;
    }

    /**
     * Returns the held list itself; changes made to it show in this item and in any later
     * writeToParcel.
     */
    public ArrayList<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(ArrayList<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

}
