/*
 * Gives callers typed access to the four views of cw_juji_banner and to one bindable config
 * variable. The views are the card, the looping pager inside it, the dot strip and the title. They
 * are assigned once in the constructor from what the concrete subclass maps, and they are final
 * from then on. Inflation and binding go through ViewDataBinding with this layout's id; the calls
 * without a component take DataBindingUtil's default one.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.view.LoopPager;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Abstract binding for the cw_juji_banner layout: the banner pager in its card, the title under it
 * and the dot indicator. Holds the config variable, which the concrete subclass applies.
 */
public abstract class CwJujiBannerBinding extends ViewDataBinding {
  // views
    @NonNull
    public final CardView bannerContainer;
    @NonNull
    public final LoopPager bannerViewPager;
    @NonNull
    public final LinearLayout indicator;
    @NonNull
    public final TextView title;
  // variables
    @Bindable
    protected AppFactoryGlobalConfig mConfig;

    /**
     * The arguments follow the field order, and each one is a distinct view type, so a subclass
     * must pass its mapped views already cast to these types.
     */
    protected CwJujiBannerBinding(Object bindingComponent, View root, int localFieldCount
        , CardView bannerContainer
        , LoopPager bannerViewPager
        , LinearLayout indicator
        , TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.bannerViewPager = bannerViewPager;
        this.indicator = indicator;
        this.title = title;
    }
    /**
     * Implemented by the subclass; getConfig returns only what that setter stored in mConfig, and
     * null before it is called.
     */
    public abstract void setConfig(@Nullable AppFactoryGlobalConfig Config);

    @Nullable
    public AppFactoryGlobalConfig getConfig() {
        return mConfig;
    }
    /**
     * Inflates with the default component; attachToRoot decides whether the banner is added to
     * root or only takes its layout params.
     */
    @NonNull
    public static CwJujiBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujiBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload with an explicit component; the other inflate calls funnel into this
        // one or its parentless twin.
        return (CwJujiBannerBinding)androidx.databinding.ViewDataBinding.<CwJujiBannerBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juji_banner, root, attachToRoot, component);
    }
    @NonNull
    public static CwJujiBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujiBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the banner root has no layout params until code adds it to a container.
        return (CwJujiBannerBinding)androidx.databinding.ViewDataBinding.<CwJujiBannerBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juji_banner, null, false, component);
    }
    public static CwJujiBannerBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from cw_juji_banner using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJujiBannerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Deprecated form that looks up the binding for the given view under this layout's id.
        return (CwJujiBannerBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_juji_banner);
    }
}
