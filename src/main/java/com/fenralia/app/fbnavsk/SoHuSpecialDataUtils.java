/*
 * Shows one featured article in a pull-down header area and in a separate top view. The
 * constructor stores the refresh layout as the root view, plus the top view, logo URL and nid. It
 * then calls initView, which looks up the views, sets the click handlers, loads the logo and
 * requests the article at once. The response arrives in success(BaseMessageReceiver), which takes
 * the first article either from an ArticleListData list or from the "meta" JSON array. It stores
 * that article in articleItem, which the click handlers read later. The article image loads
 * asynchronously, and this object is also the image listener, so success(Drawable) and failed()
 * finish the image step.
 */
package com.fenralia.app.fbnavsk;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.SpecialEffectDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.json.JSONObject;

import java.util.List;

/**
 * Serves as both the data callback for SpecialEffectDataInvoker and the image-load listener passed
 * to GlideUtils.
 */
public class SoHuSpecialDataUtils implements DataInvokeCallBack<BaseMessageReceiver>, GlideUtils.GlideLoadListener {

    private static final String TAG = SoHuSpecialDataUtils.class.getSimpleName();
    private SpecialEffectDataInvoker specialEffectDataInvoker;
    private View rootView;
    ImageView top_image;
    TextView top_title;

    private SecondFloorNewsDesHolder secondFloorNewsDesHolder;
    private CatalogItem catalogItem;

    /**
     * Stays null until a response is parsed; both open-article click handlers return early while
     * it is null.
     */
    private ArticleItem articleItem;
    private ImageView secondFloorImage;
    /**
     * Read on every refreshSpecialData call; setNid only changes what the next request uses.
     */
    private String nid;

    private Drawable defaultLoading;

    private TextView tvSecondFloorTitle;
    View image_second_floor_share;
    View topView;
    String logo;

    public SoHuSpecialDataUtils(XSmartRefreshLayout refreshLayout,
                                View top, String logo, String nid) {

        // The refresh layout is the root view, and every second-floor view is looked up inside it.
        rootView = refreshLayout;
        this.nid = nid;
        this.topView = top;
        this.logo = logo;

        initView();
    }


    private void initView() {

        top_image = topView.findViewById(R.id.top_logo);
        top_title = topView.findViewById(R.id.top_title);


        image_second_floor_share = rootView.findViewById(R.id.image_second_floor_share);

        image_second_floor_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // articleItem and catalogItem are read at click time, so values set after
                // construction are still used.
                ShareGridPopUtils.show(view.getContext(), articleItem, catalogItem, false, false,
                        ViewUtils.searchTintContextHostActivity(view.getContext()));
            }
        });

        secondFloorNewsDesHolder = new SecondFloorNewsDesHolder(rootView);
        secondFloorNewsDesHolder.getView();

        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        // The top logo is loaded once from the constructor argument and is never reloaded by a
        // data refresh.
        GlideUtils.loadUrl(logo, top_image, null, defaultLoading, false, false);

        rootView.findViewById(R.id.relative_sou_hu_second_floor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleItem == null) return;
                NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);
            }
        });


        secondFloorImage = rootView.findViewById(R.id.secondFloorImage);
        tvSecondFloorTitle = rootView.findViewById(R.id.tv_secondFloor_title);

        // The invoker must exist before refreshSpecialData below; with the two lines swapped, that
        // call would hit a null invoker.
        specialEffectDataInvoker = new SpecialEffectDataInvoker(this);

        refreshSpecialData();


        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleItem == null) return;
                NewsItemClickUtils.OpenItemNewsHandle(v.getContext(),
                        articleItem.getType(), articleItem, catalogItem);
            }
        });
    }

    public void refreshSpecialData() {
        Log.d(TAG, "refreshSpecialData");
        // Asks for page 1 with one item, because only the first article of the result is ever
        // shown.
        specialEffectDataInvoker.getSpecialEffect(1, 1, nid);
    }

    /**
     * Does not start a request; call refreshSpecialData afterwards to load data for the new nid.
     */
    public void setNid(String nid) {
        this.nid = nid;


    }

    @Override
    public void success(BaseMessageReceiver data) {
        // A null or unsuccessful response is only logged, so whatever article and image were shown
        // before stay in place.
        if (data != null && data.state) {
            // Stays empty and serves as the URL for the placeholder load in the catch blocks.
            String title = "";

            if (data instanceof ArticleListData) {
                ArticleListData adata = (ArticleListData) data;

                try {
                    // An empty list throws here, which skips the rest and falls through to the
                    // placeholder load below.
                    articleItem = adata.articleList.get(0);

                    String url = articleItem.getLogo();


                    // This inner try swallows a null custom style or image list, so the logo URL
                    // is kept instead of failing the whole update.
                    try {

                        // prefer the first custom style image over the logo
                        if (articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                            url = articleItem.getCmsCustomStyle().getImgPath().get(0);
                        }

                    } catch (Exception e) {
                    }

                    // The load is asynchronous; the result comes back through success(Drawable) or
                    // failed() on this object.
                    GlideUtils.loadUrl(url, rootView.getContext(), this);

                    PayTipsUtilsKt.payTips(tvSecondFloorTitle, tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem,
                            tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                            tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

                    top_title.setText(articleItem.getTitle());


                    secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);


                } catch (Exception e) {
                    title = "";
                    // Passes an empty URL together with the default loading drawable to
                    // secondFloorImage.
                    GlideUtils.loadUrl(title, secondFloorImage, null, defaultLoading, false, false);
                }

            } else {

                try {
                    // Parsing chain: orginData, then its "data" object, then the "meta" string as
                    // a JSON array of ArticleItem; any failure along it, or an empty list, ends in
                    // the catch.
                    JSONObject jsonObject = data.orginData;
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String arrStr = jsonObject1.optString("meta");

                    List<ArticleItem> itemList = JSONArray.parseArray(arrStr + "", ArticleItem.class);

                    // articleItem is assigned before the later steps, so if a later step throws,
                    // the click handlers still open this article.
                    articleItem = itemList.get(0);

                    String url = articleItem.getLogo();

                    try {

                        // prefer the first custom style image over the logo
                        if (articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                            url = articleItem.getCmsCustomStyle().getImgPath().get(0);
                        }

                    } catch (Exception e) {
                    }

                    GlideUtils.loadUrl(url, rootView.getContext(), this);

                    PayTipsUtilsKt.payTips(tvSecondFloorTitle, tvSecondFloorTitle.getResources().getText(R.string.pay_a_pei), articleItem,
                            tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                            tvSecondFloorTitle.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
                    top_title.setText(articleItem.getTitle());
                    secondFloorNewsDesHolder.setCMSStyleItemData(articleItem);

                } catch (Exception e) {
                    e.printStackTrace();
                    GlideUtils.loadUrl(title, secondFloorImage, null, defaultLoading, false, false);
                }

            }


        } else {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
        }
    }

    @Override
    public void fault(Object errormsg) {
        // Only the image falls back; articleItem keeps its previous value, so an earlier article
        // stays clickable.
        String url = "";
        GlideUtils.loadUrl(url, secondFloorImage, null, defaultLoading, false, false);
    }

    public void setCatalog(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }


    @Override
    public void failed() {
        // Called when the asynchronous image load fails; shows the default loading drawable
        // through an empty-URL load.
        GlideUtils.loadUrl("", secondFloorImage, null, defaultLoading, false, false);
    }

    @Override
    public void success(Drawable drawable) {

        // Applies the image fetched for the current article's custom style image or logo.
        secondFloorImage.setImageDrawable(drawable);

    }

    /**
     * This no-argument callback needs no action here.
     */
    @Override
    public void success() {

    }
}
