/*
 * Holds one page component's layout and content settings, filled from a JSON object by parse and
 * passed between Android components as a Parcelable. parse keeps the raw JSON both as text and as
 * the object, then copies each key through its setter, so setWidget and setColor normalize the
 * widget code and colour on the way in. The normalized widget code also serves as the recycler
 * item type, which lines up with the constants in ComponentType. The Parcel constructor and
 * writeToParcel must list fields in the same order, and fields that neither of them touches come
 * back at their defaults after a round trip.
 */
package com.fenralia.app.model.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.reslib.enums.StyleOther;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentItem implements Parcelable, IRecyclerViewComponent {
    public String share_title;
    public String share_abstract;
    /**
     * Normalized widget code: values below 1000 are stored with 9999 in front, so a raw 16 is held
     * as 999916 (see setWidget).
     */
    public int widget;
    /**
     * Raw component JSON as text; parse fills it from the JSONObject's string form, and
     * setOrginData also reads widget out of it.
     */
    public String orginData;
    public String title;
    public int title_type;
    public int row;
    public int width;
    public int height;
    /**
     * When set through setColor it always carries a leading '#'; a direct field write or the
     * Parcel constructor stores whatever it is given.
     */
    public String color;
    public int text_align;
    public String icon;
    public int col;
    public int category;
    public int show_more;
    public int page;
    public int id;
    public String element;
    public String logo;
    public String name;
    public int navigate_id;
    public int nid;
    public int type;
    public int tag;
    public int source;
    public String source1;
    /**
     * extra_1 and extra_2 are only carried through the Parcel; parse never fills them and they
     * have no accessors.
     */
    public int extra_1;
    public int extra_2;
    public String url;
    public String sname;
    public int style;
    public ShowSwitch mShowSwitch;
    public int big_title;
    public int display;
    public int have_big;
    public int element_count;
    public StyleOther style_other;
    public String show_hits;
    public String catalogName;
    public Object saveObj;//临时保存变量业务数据
    /**
     * Neither flag is written to the Parcel, and neither are saveObj, fragmentNavName,
     * componentIndex or orginDataObject; a copy rebuilt from a Parcel has null for those objects,
     * false for both flags and -1 for componentIndex.
     */
    public boolean needSetMargin = false;
    public boolean hasPadding = false;
    public String fragmentNavName;
    public int componentIndex = -1;
    /**
     * 页面原始数据包
     */
    public JSONObject orginDataObject;


    /**
     * Android reads this static field to rebuild instances; createFromParcel hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            return new ComponentItem(in);
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }


    public ComponentItem() {

    }


    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public int getElement_count() {
        return element_count;
    }

    public void setElement_count(int element_count) {
        this.element_count = element_count;
    }


    public int getBig_title() {
        return big_title;
    }

    public void setBig_title(int big_title) {
        this.big_title = big_title;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getHave_big() {
        return have_big;
    }

    public void setHave_big(int have_big) {
        this.have_big = have_big;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(int navigate_id) {
        this.navigate_id = navigate_id;
    }


    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getShow_more() {
        return show_more;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getShow_hits() {
        return show_hits;
    }

    public String getSource1() {
        return source1;
    }

    public void setSource1(String source1) {
        this.source1 = source1;
    }

    public void setShow_hits(String show_hits) {
        this.show_hits = show_hits;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    /**
     * Adds the '#' prefix if it is missing and stores the result back in the field, so a colour
     * assigned without setColor, e.g. "ff0000", is returned and kept as "#ff0000".
     */
    public String getColor() {
        if (!(color.contains("#")))
            color = "#" + color;
        return color;
    }

    /**
     * An empty or null colour becomes "00000000" before the prefix step, so parse on JSON with no
     * color key stores "#00000000"; a value like "#123456" passes through unchanged.
     */
    public void setColor(String color) {
        if (TextUtils.isEmpty(color))
            color = "00000000";
        this.color = color;
        if (!(this.color.contains("#")))
            this.color = "#" + this.color;
    }

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getOrginData() {
        return orginData;
    }

    /**
     * Parses the text only to pull out widget and pass it through setWidget; a missing widget key
     * gives optInt's 0, stored as 99990. Text that fails to parse prints a stack trace and leaves
     * widget as it was, but is still stored.
     */
    public void setOrginData(String orginData) {
        try {
            JSONObject jsonObject = new JSONObject(orginData);
            int widget = jsonObject.optInt("widget");
            setWidget(widget);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.orginData = orginData;
    }

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        // 小于1000的组件标识补上 9999 前缀
        if (widget >= 1000) {
            this.widget = widget;
        } else {
            this.widget = setappfacHammerType(widget);
        }
    }


    /* 在类型前拼接 9999 */
    public static int setappfacHammerType(int type) {
        // Joins 9999 and the decimal digits of type as text and parses the result: 16 gives 999916
        // and 0 gives 99990. A negative type yields text like "9999-5", which Integer.parseInt
        // rejects with NumberFormatException; a three-digit type gives at most 9999999, within int
        // range.
        return Integer.parseInt(9999 + "" + type);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read. Values are taken as written, so widget and
     * color skip their setters' normalization.
     */
    protected ComponentItem(Parcel in) {
        share_title = in.readString();
        share_abstract = in.readString();
        widget = in.readInt();
        orginData = in.readString();
        title = in.readString();
        title_type = in.readInt();
        row = in.readInt();
        width = in.readInt();
        height = in.readInt();
        color = in.readString();
        text_align = in.readInt();
        icon = in.readString();
        col = in.readInt();
        category = in.readInt();
        show_more = in.readInt();
        page = in.readInt();
        id = in.readInt();
        element = in.readString();
        logo = in.readString();
        name = in.readString();
        navigate_id = in.readInt();
        nid = in.readInt();
        type = in.readInt();
        tag = in.readInt();
        source = in.readInt();
        extra_1 = in.readInt();
        extra_2 = in.readInt();
        mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
        big_title = in.readInt();
        display = in.readInt();
        have_big = in.readInt();
        element_count = in.readInt();
        style_other = in.readParcelable(StyleOther.class.getClassLoader());
        url = in.readString();
        sname = in.readString();
        style = in.readInt();
        show_hits = in.readString();
        catalogName = in.readString();
        source1 = in.readString();
    }

    /**
     * Returns a shallow copy from Object.clone, so nested objects such as orginDataObject,
     * mShowSwitch and style_other are shared with the original; if cloning throws, the stack trace
     * is printed and this same instance is returned instead of a copy.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            obj = this;
        }
        return obj;
    }


    /**
     * Fills this instance from a component JSON object and returns it for chaining. Missing keys
     * give optInt's 0 and optString's empty string, so an absent widget becomes 99990 and an
     * absent color "#00000000". An exception from any setter is caught and printed, leaving the
     * fields set before it filled and the rest unchanged.
     */
    public ComponentItem parse(JSONObject jsonObject) {
        // Sets orginData directly from the object's string form rather than through setOrginData,
        // which would parse it again; widget is set explicitly below.
        orginData = jsonObject + "";

        this.orginDataObject = jsonObject;

        Log.i("msg", "组件的data === " + orginData.toString());

        try {
            setWidget(jsonObject.optInt("widget"));
            setIcon(jsonObject.optString("icon"));
            setHeight(jsonObject.optInt("height"));
            setWidth(jsonObject.optInt("width"));

            setText_align(jsonObject.optInt("text_align"));
            setRow(jsonObject.optInt("row"));
            setTitle(jsonObject.optString("title"));

            setColor(jsonObject.optString("color"));
            setTitle_type(jsonObject.optInt("title_type"));
            setCol(jsonObject.optInt("col"));
            setCategory(jsonObject.optInt("category"));

            setShow_more(jsonObject.optInt("show_more"));
            setPage(jsonObject.optInt("page"));
            setId(jsonObject.optInt("id"));
            setElement(jsonObject.optString("element"));
            setLogo(jsonObject.optString("logo"));
            setName(jsonObject.optString("name"));

            setStyle(jsonObject.optInt("style"));
            setSname(jsonObject.optString("sname"));
            setNavigate_id(jsonObject.optInt("navigate_id"));
            setNid(jsonObject.optInt("nid"));
            setUrl(jsonObject.optString("url"));
            setType(jsonObject.optInt("type"));
            setTag(jsonObject.optInt("tag"));
            setHave_big(jsonObject.optInt("have_big"));
            setDisplay(jsonObject.optInt("display"));
            setBig_title(jsonObject.optInt("big_title"));
            setElement_count(jsonObject.optInt("element_count"));
            setSource(jsonObject.optInt("source"));

            // Optional nested object: when it is absent, show_hits, catalogName and source1 keep
            // their previous values; when present, its custom_valvue key feeds catalogName and its
            // source key feeds source1, apart from the integer source read above.
            JSONObject other_field = jsonObject.optJSONObject("other_field");
            if (other_field != null) {
                setShow_hits(other_field.optString("show_hits"));
                setCatalogName(other_field.optString("custom_valvue"));
                setSource1(other_field.optString("source"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public boolean isappfacComponent() {
        return true;
    }

    @Override
    public boolean isappfacArticleItem() {
        return false;
    }

    /**
     * Uses the normalized widget code as the item type, so it can be matched against ComponentType
     * constants such as Type16 = 999916.
     */
    @Override
    public int getItemType() {
        return getWidget();
    }

    @Override
    public String getComponentOriginData() {
        return getOrginData();
    }

    @Override
    public ComponentItem getComponentModel() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; the flags argument is
     * passed on to both nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(share_title);
        parcel.writeString(share_abstract);
        parcel.writeInt(widget);
        parcel.writeString(orginData);
        parcel.writeString(title);
        parcel.writeInt(title_type);
        parcel.writeInt(row);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(color);
        parcel.writeInt(text_align);
        parcel.writeString(icon);
        parcel.writeInt(col);
        parcel.writeInt(category);
        parcel.writeInt(show_more);
        parcel.writeInt(page);
        parcel.writeInt(id);
        parcel.writeString(element);
        parcel.writeString(logo);
        parcel.writeString(name);
        parcel.writeInt(navigate_id);
        parcel.writeInt(nid);
        parcel.writeInt(type);
        parcel.writeInt(tag);
        parcel.writeInt(source);
        parcel.writeInt(extra_1);
        parcel.writeInt(extra_2);
        parcel.writeParcelable(mShowSwitch, i);
        parcel.writeInt(big_title);
        parcel.writeInt(display);
        parcel.writeInt(have_big);
        parcel.writeInt(element_count);
        parcel.writeParcelable(style_other, i);
        parcel.writeString(url);
        parcel.writeString(sname);
        parcel.writeInt(style);
        parcel.writeString(show_hits);
        parcel.writeString(catalogName);
        parcel.writeString(source1);
    }


}
