package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared work of the component holders: the component's title (its title text, or nothing when
 * the title is a picture that is not set) and its elements (the articles or entries in "element"),
 * each drawn from the holder's element layout into the content container. Tapping an element
 * opens it through ComponentClickUtils with the element's JSON; tapping the title ("more") opens
 * the component itself.
 */
public abstract class ComponentElementsHolder extends BaseViewHolder implements View.OnClickListener {

    /** set by the adaptor: the name of the page the component is on */
    public String otherData;
    /** set by the adaptor: the component container was just added to its page */
    public boolean parentIsFirstAdded;

    protected ComponentItem componentItem;
    protected final TextView titleView;
    protected final View moreView;
    protected final ViewGroup contentContainer;

    public ComponentElementsHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cptl);
        moreView = itemView.findViewById(R.id.more);
        contentContainer = itemView.findViewById(R.id.contentComponent);
        View.OnClickListener openComponent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentItem != null) {
                    ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, null);
                }
            }
        };
        if (moreView != null) moreView.setOnClickListener(openComponent);
    }

    /** layout of one element */
    protected int getElementLayout() {
        return R.layout.news_component_element_item;
    }

    /** How many elements are shown: element_count when set, else all. */
    protected int maxElements(ComponentItem item, int available) {
        return item.getElement_count() > 0 ? Math.min(item.getElement_count(), available) : available;
    }

    public void setViewHolderData(ComponentItem componentItem) {
        bindViewHolder(componentItem);
    }

    public void bindViewHolder(ComponentItem componentItem) {
        this.componentItem = componentItem;
        if (titleView != null) {
            boolean hasTitle = componentItem.title_type != 2 && !TextUtils.isEmpty(componentItem.getTitle());
            titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            titleView.setText(componentItem.getTitle());
        }
        if (moreView != null) {
            moreView.setVisibility(componentItem.show_more == 1 ? View.VISIBLE : View.GONE);
        }
        if (contentContainer == null) return;
        contentContainer.removeAllViews();
        List<JSONObject> elements = parseElements(componentItem);
        int count = maxElements(componentItem, elements.size());
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < count; i++) {
            JSONObject element = elements.get(i);
            View view = inflater.inflate(getElementLayout(), contentContainer, false);
            bindElement(view, element, i);
            view.setTag(R.id.recyclerItemTag, element);
            view.setOnClickListener(this);
            contentContainer.addView(view);
        }
        contentContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Fills one element view: its picture and its title. */
    protected void bindElement(View view, JSONObject element, int index) {
        ArticleItem item = ArticleItem.parse(element);
        TextView title = view.findViewById(R.id.title);
        ImageView image = view.findViewById(R.id.image);
        if (title != null) {
            String text = TextUtils.isEmpty(item.getTitle()) ? element.optString("name") : item.getTitle();
            title.setText(text);
        }
        if (image != null) {
            String logo = TextUtils.isEmpty(item.getLogo()) ? element.optString("icon", element.optString("logo")) : item.getLogo();
            image.setVisibility(TextUtils.isEmpty(logo) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(image.getContext()).load(logo).placeholder(R.drawable.default_load).into(image);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object element = v.getTag(R.id.recyclerItemTag);
        if (componentItem != null && element instanceof JSONObject) {
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, (JSONObject) element);
        }
    }

    /** The component's elements: the "element" array of its data, or its element text. */
    public static List<JSONObject> parseElements(ComponentItem componentItem) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = null;
        if (componentItem.orginDataObject != null) {
            array = componentItem.orginDataObject.optJSONArray("element");
        }
        if (array == null && !TextUtils.isEmpty(componentItem.getElement())) {
            try {
                array = new JSONArray(componentItem.getElement());
            } catch (Exception e) {
                array = null;
            }
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) list.add(object);
            }
        }
        return list;
    }
}
