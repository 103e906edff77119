/*
 * Feeds a ListView with ComponentItem rows, choosing a layout, a recycling type and a holder class
 * from each item's numeric widget code. getView first reads a trigger value and a show_hits string
 * from the item's other_field JSON. When no recycled view is given, it inflates the layout that
 * getLayoutResID picks, then hands the row to decideShowComponentItem, which binds it through a
 * holder cached in the view's tag. getItemViewType must agree with both steps: getViewTypeX groups
 * widget codes into recycling types, and rows hidden by trigger get ITEM_VIEW_TYPE_IGNORE. The
 * adaptor's catalogItem, fragmentName and small-video listener are copied into holders on every
 * bind, so changes to them reach rows the next time those rows are shown.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvarex.project.qinghai.adpater.Component33Holder;
import com.torvarex.project.shanshipin.listadpter.ShanShiPinLiveComponent;
import com.fenralia.app.assembly.banner.NetImageBanner4Component;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.cw.CwComponent37Holder;
import com.fenralia.app.cw.CwComponent47Holder;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.component.ComponentType;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.fenralia.app.newsmodule.interfaces.ComponentParent;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

public class ComponentListItemStyleAdaptor extends NewsListItemBaseAdaptor<ComponentItem> {



    /**
     * Copied as otherData into the Gongge, Table1 and equal-banner holders on each bind; it stays
     * null until a caller assigns it.
     */
    public String fragmentName;

    /**
     * Handed to SmallVideoHolder on each bind of a 999913 row; it is null when the setter has not
     * been called.
     */
    OnSmallVideoPlayListner mOnSmallVideoPlayListner;


    /**
     * Only stores the listener; rows already on screen receive it when getView next binds them.
     */
    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        mOnSmallVideoPlayListner = onSmallVideoPlayListner;
    }

    /**
     * Leaves catalogItem as the base adaptor sets it, and the holders that copy catalogItem
     * receive that value.
     */
    public ComponentListItemStyleAdaptor(Context ctx) {
        super(ctx);
    }

    /**
     * The only constructor here that assigns catalogItem, which many show and set methods copy
     * into their holders.
     */
    public ComponentListItemStyleAdaptor(Context ctx, CatalogItem catalogItem) {
        super(ctx);
        this.catalogItem = catalogItem;
    }

  
    /**
     * Passes no Context to the base class; getView inflates through mContext, so this adaptor
     * depends on whatever the base no-argument constructor leaves in that field.
     */
    public ComponentListItemStyleAdaptor() {
        super();
    }


    /**
     * Builds or reuses the row view. Example: an item with no other_field keeps trigger 1 and
     * show_hits "0"; when convertView is null it is inflated from its widget's layout, and it is
     * then bound by decideShowComponentItem.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("dev组件", "ComponentListItemStyleAdaptor");
        //是否今日头条新加的类型2的组件
        int trigger=1;
        String showHits="0";


        // Any exception while reading other_field, including one from a null item, is printed and
        // ignored. trigger stays 1 and showHits keeps whatever was read so far, so control goes on
        // to the inflation below.
        try {
            // optJSONObject gives null when the key is absent or not an object, and optInt falls
            // back to 1 when trigger is missing or not a number, so only a trigger of 2 can hide
            // the row.
            if(getItem(position).orginDataObject.optJSONObject("other_field")!=null)
        {
            trigger = getItem(position).orginDataObject.optJSONObject("other_field").optInt("trigger",1);

        }
            if(getItem(position).orginDataObject.optJSONObject("other_field")!=null)
            {
                showHits=getItem(position).orginDataObject.optJSONObject("other_field").optString("show_hits","0");

            }

            // With isTodayFirst off, a trigger-2 row gets an empty view that is never recycled.
            // This return runs before any inflation or binding.
            if (trigger==2)
            {
                if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst)
                    return new View(mContext);
            }
            // Stored on the item before any holder binds it, so holders that read show_hits see
            // the value parsed just above. This runs on every call, not only when a view is
            // inflated.
            if(getItem(position)!=null)
                getItem(position).setShow_hits(showHits);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A recycled convertView is used as is, because ListView hands back only views created for
        // rows with the same getItemViewType value, and its tag may already hold a holder.
        if (convertView == null) {
           if (getItem(position) == null) {
                // A null item with no recycled view yields null instead of a view.
                return  null;
            } else {
               // Inflating with a null root means the root's own layout_ attributes from the XML
               // are not applied. The layout comes from getLayoutResID: for example, 99993 gives
               // assembly_equalbanner, and any code without a case gives the none layout.
               convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position).getWidget()), null);

               // Extra spacing for the first row: a top margin from dimen5 and side margins from
               // dimen12 on the banner, and a top margin from dimen5 on titleContainer. It is
               // applied only when this row is freshly inflated at position 0, not when a recycled
               // view is used there.
               if(position==0){
                   View banner = convertView.findViewById(R.id.banner);
                   ViewGroup titleContainer = (ViewGroup) convertView.findViewById(R.id.titleContainer);
                   // The instanceof test also rules out null and limits the margins to
                   // NetImageBanner4Component. The cast to MarginLayoutParams requires the
                   // banner's parent to give it margin-aware params.
                   if(banner !=null && banner instanceof NetImageBanner4Component){
                       ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                       params.topMargin = ((int) mContext.getResources().getDimension(R.dimen.dimen5));
                       params.leftMargin = ((int) mContext.getResources().getDimension(R.dimen.dimen12));
                       params.rightMargin = ((int) mContext.getResources().getDimension(R.dimen.dimen12));
                       banner.setLayoutParams(params);
                   }

                   // Only the top margin is changed here; the side margins stay as the layout sets
                   // them.
                   if(titleContainer !=null){
                       ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams();
                       params.topMargin = ((int) mContext.getResources().getDimension(R.dimen.dimen5));
                       titleContainer.setLayoutParams(params);
                   }
               }
            }
        }
        // Runs for fresh and recycled views alike, so each row is rebound to the item at this
        // position.
        decideShowComponentItem(parent, convertView, getItem(position));
        return convertView;
    }


    /**
     * Dispatches on the widget code to one show or set method, which reuses a holder from the view
     * tag or creates one. Codes without a case are left unbound. Any exception from a holder,
     * including a ClassCastException when the tag holds another holder class, is saved through
     * FileUtil instead of reaching the ListView, and the row keeps whatever content it had when
     * the exception was thrown.
     */
    public void decideShowComponentItem(ViewGroup parent, View convertView, ComponentItem componentItem) {
        Log.i(getClass().getSimpleName(),"decideShowComponentItem  componentItem.getWidget()==>"+componentItem.getWidget());
        try {
            // The codes here must match those in getLayoutResID and getViewTypeX, because each
            // holder is built on the layout inflated for its code and is reused only among views
            // of the same view type.
            switch (componentItem.getWidget()) {

                // The names cross over here: 99991 inflates assenbly_viewpager and is bound by
                // GonggeHolder, while 99992 inflates assembly_gongge and is bound by
                // Groupingpalacehodler.
                case 99991:// 轮播图
                    showgonggeComponent(parent, convertView, componentItem);
                    break;
                case 99992:// 功能宫格
                    showGroupingpalaceComponent(parent, convertView, componentItem);
                    break;
                // 99993 and 999912 share the equal-banner holder, not a layout or a view type.
                case 99993:// 等比轮播
                case 999912:// 表格切换形式2
                    showEqualbannerComponent(parent, convertView, componentItem);
                    break;
                case 99994: // 独立标题
                    showAloneTitileComponent(convertView, componentItem);
                    break;
                case 99995: // 切片线条
                    showSliceLineComponent(convertView, componentItem);
                    break;
                case 99996: // 目录精华
                    showCatalogEssenceComponent(convertView, componentItem);
                    break;
                case 99997: // 同栏样式
                    showTongLanStyleComponent(convertView, componentItem);
                    break;
                case 99998: // 同栏恒孚
                    showTongLanHengFuComponent(convertView, componentItem);
                    break;

                case 999911: // 表格列表
                    showTable1Component(convertView, componentItem);
                    break;


                case 999913: // 短视频
                    showSmallVideoComponent(convertView, componentItem);
                    break;
                case 999916: // 订阅组件
                    showSubscribe16Data(convertView, componentItem);
                    break;

                case 99999: //滚动播报(样式风格)
                    showScrollbroadcastStyleComponent(convertView, componentItem);
                    break;
                case 999910: //滚动播报,预留选择列表样式
                    showScrollbroadcastComponent(convertView, componentItem);
                    break;

                // 1000008 rows inflate the jinghualist grid layout, use view type 7, and bind
                // through JingHuaItemViewHolder.
                case 1000008://精华( 原 推荐内容)
                    showCatalogEssenceGridComponent(convertView, componentItem);
                    break;
                case 9999110://精彩活动列表
                    setCPType110Data(convertView, componentItem);
                    break;
                case 999917:
                    showSubscribe17Data(convertView, componentItem);
                    break;
                case 999919:
                    setCPType19Data(convertView, componentItem);
                    break;
                case 999925:
                    setCPType25Data(convertView, componentItem);
                    break;
                case 999926:
                    setCPType26Data(convertView, componentItem);
                    break;
                case 999927:
                    setCPType27Data(convertView, componentItem);
                    break;
                case 999928:
                    setCPType28Data(convertView, componentItem);
                    break;
                case 999929:
                case 999933:
                    setCPType29Data(convertView, componentItem);
                    break;
                case 999930:
                    setCPType30Data(convertView, componentItem);
                    break;
                case 999931:
                    setCPType31Data(convertView, componentItem);
                    break;
                case 999932:
                    setCPType32Data(convertView, componentItem);
                    break;
                case 999920://公共组件，下拉取数据
                    showPreViewComponent(convertView, componentItem);
                    break;
                case 999921:
                    setCPType21Data(convertView, componentItem);
                    break;
                case 999922:
                    setCPType22Data(convertView, componentItem);
                    break;
                case 999923:
                    setCPType23Data(convertView, componentItem);
                    break;
                case 999924:
                    setCPType24Data(convertView, componentItem);
                    break;
                case 999934:
                    setCPType34Data(convertView, componentItem);
                    break;
                case 999935:
                    setCPType35Data(convertView, componentItem);
                    break;
                case 999936:
                    setCPType36Data(convertView, componentItem);
                    break;
                case 999937:
                    setCPType37Data(convertView, componentItem);
                    break;
                case 999947:
                    setCPType47Data(convertView, componentItem);
                    break;
            }
        } catch (Exception e) {
            FileUtil.saveCrashInfo2FileDaemon(e);
        }
    }

    /**
     * The show and set methods below follow one pattern. The holder lives in the view tag, so it
     * is created once per inflated view and later calls only rebind it. The cast works only if the
     * view was made for a code that uses the same holder class.
     */
    private void setCPType36Data(View convertView, ComponentItem componentItem) {
        Component36Holder holder = (Component36Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component36Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    /**
     * The CW holders for 999937 and 999947 bind through setViewHolderData rather than
     * bindViewHolder; their layouts are cw_component37 and cw_component47, with view types 32 and
     * 33.
     */
    private void setCPType37Data(View convertView, ComponentItem componentItem) {
        CwComponent37Holder holder = (CwComponent37Holder) convertView.getTag();
        if (holder == null) {
            holder = new CwComponent37Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    private void setCPType47Data(View convertView, ComponentItem componentItem) {
        CwComponent47Holder holder = (CwComponent47Holder) convertView.getTag();
        if (holder == null) {
            holder = new CwComponent47Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    private void setCPType110Data(View convertView, ComponentItem componentItem) {
        Component110Holder holder = (Component110Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component110Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType33Data(View convertView, ComponentItem componentItem) {
        Component33Holder holder = (Component33Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component33Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType25Data(View convertView, ComponentItem componentItem) {
        Component25Holder holder = (Component25Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component25Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType26Data(View convertView, ComponentItem componentItem) {
        Component26Holder holder = (Component26Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component26Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType27Data(View convertView, ComponentItem componentItem) {
        Component27Holder holder = (Component27Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component27Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType28Data(View convertView, ComponentItem componentItem) {
        Component28Holder holder = (Component28Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component28Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    /**
     * Serves both 999929 and 999933, whose rows share the component29 layout and view type 25, so
     * recycled views and their holders are interchangeable between the two codes.
     */
    private void setCPType29Data(View convertView, ComponentItem componentItem) {
        ShanShiPinLiveComponent holder = (ShanShiPinLiveComponent) convertView.getTag();
        if (holder == null) {
            holder = new ShanShiPinLiveComponent(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType30Data(View convertView, ComponentItem componentItem) {
        Component30Holder holder = (Component30Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component30Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType31Data(View convertView, ComponentItem componentItem) {
        Component31Holder holder = (Component31Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component31Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType32Data(View convertView, ComponentItem componentItem) {
        Component32Holder holder = (Component32Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component32Holder(convertView);
            convertView.setTag(holder);
        }
        holder.bindViewHolder(componentItem);
    }

    private void setCPType34Data(View convertView, ComponentItem componentItem) {
        Component34Holder holder = (Component34Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component34Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }
    private void setCPType35Data(View convertView, ComponentItem componentItem) {
        Component35Holder holder = (Component35Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component35Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    //公共组件，下拉取数据
    private void showPreViewComponent(View convertView, ComponentItem componentItem) {
        // catalogItem is assigned before bindViewHolder, so the binding sees the adaptor's current
        // catalog; every method here that copies catalogItem does so before binding.
        Component20Holder holder = (Component20Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component20Holder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.bindViewHolder(componentItem);
    }


    /**
     * The true flag reaches Component19Style only when the holder is first created; a recycled
     * view keeps the holder built at that time.
     */
    public void setCPType19Data(View convertView, ComponentItem componentItem) {
        Component19Style holder = (Component19Style) convertView.getTag();
        if (holder == null) {
            holder = new Component19Style(convertView, true);
            convertView.setTag(holder);
        }
        holder.setData(componentItem);
    }

    //订阅样式组件2
    private void showSubscribe16Data(View convertView, ComponentItem componentItem) {
        ComponentSubscribe16Style holder = (ComponentSubscribe16Style) convertView.getTag();
        if (holder == null) {
            holder = new ComponentSubscribe16Style(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    /**
     * Used for 999921 rows, which inflate cpt_sub_switch_style and use view type 17.
     */
    public void setCPType21Data(View convertView, ComponentItem componentItem) {
        CptSubscribeSwitchStyle holder = (CptSubscribeSwitchStyle) convertView.getTag();
        if (holder == null) {
            holder = new CptSubscribeSwitchStyle(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    public void setCPType22Data(View convertView, ComponentItem componentItem) {
        Component22Holder holder = (Component22Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component22Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }
    private void setCPType24Data(View convertView, ComponentItem componentItem) {
        Component24Holder holder = (Component24Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component24Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    public void setCPType23Data(View convertView, ComponentItem componentItem) {
        Component23Holder holder = (Component23Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component23Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    //订阅样式组件
    private void showSubscribe17Data(View convertView, ComponentItem componentItem) {
        ComponentSubscribe17Style holder = (ComponentSubscribe17Style) convertView.getTag();
        if (holder == null) {
            holder = new ComponentSubscribe17Style(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }


    /***
     * 显示短视频
     * @param convertView
     * @param componentItem
     */
    private void showSmallVideoComponent(View convertView, ComponentItem componentItem) {
        SmallVideoHolder holder = (SmallVideoHolder) convertView.getTag();
        if (holder == null) {
            holder = new SmallVideoHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
        // The listener is set after the data on every bind, so a listener passed to
        // setOnSmallVideoPlayListner later still reaches a recycled holder when its row is next
        // shown.
        holder.setOnSmallVideoPlayListner(mOnSmallVideoPlayListner);
    }

    /*****
     * 滚动播报(预留选择列表样式)
     */
    private void showScrollbroadcastComponent(View convertView, ComponentItem componentItem) {
        ScrollbroadcastHolder holder = (ScrollbroadcastHolder) convertView.getTag();
        if (holder == null) {
            holder = new ScrollbroadcastHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    /*****
     * 滚动播报组件(样式风格)
     */
    private void showScrollbroadcastStyleComponent(View convertView, ComponentItem componentItem) {
        ScrollbroadcasStyletHolder holder = (ScrollbroadcasStyletHolder) convertView.getTag();
        if (holder == null) {
            holder = new ScrollbroadcasStyletHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    /****
     * 精华（原推荐内容）
     * @param convertView
     */
    protected void showCatalogEssenceGridComponent(View convertView, ComponentItem componentItem) {
        JingHuaItemViewHolder holder = (JingHuaItemViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new JingHuaItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        // A new JingHuaItem is built on each bind, carrying only the catalog. When the adaptor has
        // no catalogItem, an empty CatalogItem is used so setItemJingHuaData gets a non-null one,
        // while holder.catalogItem itself can still be null.
        JingHuaItem jingHuaItem = new JingHuaItem();
        jingHuaItem.catalogItem = this.catalogItem != null ? this.catalogItem : new CatalogItem();


        holder.catalogItem = this.catalogItem;
        holder.setItemJingHuaData(jingHuaItem, mContext);
       
    }

    /**
     * 分割线
     */

    protected void showSliceLineComponent(View convertView, ComponentItem componentItem) {
        SliceLineHolder holder = (SliceLineHolder) convertView.getTag();
        if (holder == null) {
            holder = new SliceLineHolder(convertView);
            convertView.setTag(holder);
        }
        holder.setViewHolderData(componentItem);
    }

    protected void showgonggeComponent(ViewGroup parent, View convertView, ComponentItem componentItem) {
        GonggeHolder holder = (GonggeHolder) convertView.getTag();
        if (holder == null) {
            holder = new GonggeHolder(convertView);
            convertView.setTag(holder);
        }

        // Copied on each bind, so assigning the public fragmentName field affects rows as they are
        // next bound.
        holder.otherData = fragmentName;


        // parentIsFirstAdded is updated only when the parent passed to getView implements
        // ComponentParent; otherwise the holder keeps the value from its previous bind.
        if (parent != null && parent instanceof ComponentParent) {
            holder.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }

        holder.setViewHolderData(componentItem);
    }

    /****
     * 表格列表
     * @param convertView
     * @param componentItem
     */
    protected void showTable1Component(View convertView, ComponentItem componentItem) {
        Table1ListHolder holder = (Table1ListHolder) convertView.getTag();
        if (holder == null) {
            holder = new Table1ListHolder(convertView);
            convertView.setTag(holder);
        }

        // Unlike the grid and banner holders, this one receives only fragmentName, with no
        // catalogItem and no parent flag.
        holder.otherData = fragmentName;

        holder.setViewHolderData(componentItem);
    }

    protected void showGroupingpalaceComponent(ViewGroup parent, View convertView, ComponentItem componentItem) {
        Groupingpalacehodler holder = (Groupingpalacehodler) convertView.getTag();
        if (holder == null) {
            holder = new Groupingpalacehodler(convertView);
            convertView.setTag(holder);
        }
        // This holder receives the parent flag and catalogItem but not fragmentName.
        if (parent != null && parent instanceof ComponentParent) {
            holder.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }


    protected void showEqualbannerComponent(ViewGroup parent, View convertView, ComponentItem componentItem) {
        EqualbannerHodler holder = (EqualbannerHodler) convertView.getTag();
        if (holder == null) {
            holder = new EqualbannerHodler(convertView);
            convertView.setTag(holder);
        }
        // The equal-banner holder receives the parent flag and fragmentName but not catalogItem,
        // for both 99993 and 999912 rows.
        if (parent != null && parent instanceof ComponentParent) {
            holder.parentIsFirstAdded = ((ComponentParent) parent).isFirstAdd();
        }
        holder.otherData = fragmentName;
        holder.setViewHolderData(componentItem);
    }

    protected void showCatalogEssenceComponent(View convertView, ComponentItem componentItem) {
        Component6Holder holder = (Component6Holder) convertView.getTag();
        if (holder == null) {
            holder = new Component6Holder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    protected void showAloneTitileComponent(View convertView, ComponentItem componentItem) {
        AloneTitileHolder holder = (AloneTitileHolder) convertView.getTag();
        if (holder == null) {
            holder = new AloneTitileHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    protected void showTongLanStyleComponent(View convertView, ComponentItem componentItem) {/***同栏样式**/
        TongLanStyleHolder holder = (TongLanStyleHolder) convertView.getTag();
        if (holder == null) {
            holder = new TongLanStyleHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }

    protected void showTongLanHengFuComponent(View convertView, ComponentItem componentItem) {
        TongLanHengFuHolder holder = (TongLanHengFuHolder) convertView.getTag();
        if (holder == null) {
            holder = new TongLanHengFuHolder(convertView);
            convertView.setTag(holder);
        }
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);
    }


    protected void showTableChooseNavigateComponent(View convertView, ComponentItem componentItem) {

        ChooseTableComponentHolder holder = (ChooseTableComponentHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChooseTableComponentHolder(convertView);
            convertView.setTag(holder);
        }

        // Follows the same tag pattern, with catalogItem copied in before the data is bound.
        holder.catalogItem = this.catalogItem;
        holder.setViewHolderData(componentItem);

    }

    /**
     * ListView accepts only item view types in [0, getViewTypeCount()). ComponetLength must
     * therefore stay above the largest value from getViewTypeX, which is currently 35.
     */
    @Override
    public int getViewTypeCount() {
        return ComponentType.ComponetLength;
    }


    @Override
    public int getItemViewType(int position) {
        // This hidden check must match getView's trigger test. If getView returned its bare View
        // under a normal type, that view could later be recycled into a row whose holder expects a
        // real layout.
        if (isHiddenTrigger(getItem(position)))
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        return getViewTypeX(getItem(position));
    }

    private boolean isHiddenTrigger(ComponentItem item) {
        try {
            // Uses the same key and default as getView: trigger counts as 1 unless other_field
            // holds 2, and even then the row is hidden only while isTodayFirst is false.
            JSONObject other = item.orginDataObject.optJSONObject("other_field");
            return other != null && other.optInt("trigger", 1) == 2
                    && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst;
        } catch (Exception e) {
            // Any failure reading the item, for example a null orginDataObject, counts as not
            // hidden, so the row goes on to getViewTypeX.
            return false;
        }
    }

    /**
     * Delegates to the int overload; for example, an item with widget 999913 gets type 12.
     */
    public int getViewTypeX(ComponentItem componentItem) {
        return getViewTypeX(componentItem.getWidget());
    }


    /**
     * Picks the inflated layout by widget code. 999929 and 999933 share component29, and a code
     * without a case, such as 12345, gets the none layout and then no binding in
     * decideShowComponentItem.
     */
    public int getLayoutResID(int widget) {
        switch (widget) {
            case 99991:
                return R.layout.assenbly_viewpager;
            case 99992:
                return R.layout.assembly_gongge;
            case 99993:
                return R.layout.assembly_equalbanner;
            case 99994: // 独立标题
                return R.layout.aappfactory_itemliststyle_component_alonetitle;
            case 99995: //切片线条
                return R.layout.aappfactory_itemliststyle_component_sliceline;
            case 99996: // 目录精华
                return R.layout.list_component_content;
            case 99997: // 同栏样式
                return R.layout.aappfactory_component_style_tonglanstyle;
            case 99998: // 同栏恒孚
                return R.layout.aappfactory_component_style_tonglanhengfu;

            case 99999: //滚动播报(样式风格)
                return R.layout.ass_scrollbraadcaststly;
            case 999910: //滚动播报(预留选择列表样式)
                return R.layout.ass_scrollbraadcast;
            case 1000008: // 精华,原推荐内容
                return R.layout.aappfactory_jinghualist_itemgridview;
            case 9999110: // 精彩活动列表
                return R.layout.component110;
            case 999947:
                return R.layout.cw_component47;
            case 999937:
                return R.layout.cw_component37;
            case 999911: //表格列表形式1
                return R.layout.component_tabstyle1;
            case 999912: //表格列表形式2
                return R.layout.component_tabstyle2;
            case 999913: //短视频
                return R.layout.small_video_list_layout;
            case 999916: //订阅组件样式2
                return R.layout.component_subcribe16;
            case 999917: //订阅组件样式
                return R.layout.component_subcribe17;
            case 999919:
                return R.layout.componenttype19;
            case 999920://公共组件，下拉取数据
                return R.layout.componenttype20;
            case 999921:
                return R.layout.cpt_sub_switch_style;
            case 999922:
                return R.layout.component_type22;
            case 999923:
                return R.layout.component_type23;
            case 999924:
                return R.layout.component_type24;
            case 999925:
                return R.layout.component_type25;
            case 999926:
                return R.layout.component_type26;
            case 999927:
                return R.layout.component27;
            case 999928:
                return R.layout.component28;
            case 999929:
            case 999933:
                return R.layout.component29;
            case 999930:
                return R.layout.component30;
            case 999931:
                return R.layout.component31;
            case 999932:
                return R.layout.component32;
            case 999934:
                return R.layout.component34;
            case 999935:
                return R.layout.component35;
            case 999936:
                return R.layout.component36;

        }
        return R.layout.aappfactory_itemliststyle_component_none;

    }

    /**
     * Maps a widget code to a recycling type. Codes that share a value share recycled views. Every
     * code without a case, such as 99995, falls into
     * type 0 together. Adding a code with its own layout needs a new value below ComponetLength.
     */
    public int getViewTypeX(int widget) {
        // Together the cases use every value from 0 to 35, so the next new code would take 36, and
        // ComponetLength would then need to be at least 37.
        switch (widget) {
            case 99991:
                return 2;
            case 99992:
                return 6;
            case 99993:
                return 3;
            case 999912:
                // Although 999912 shares the equal-banner holder with 99993, it needs its own type
                // because its layout, component_tabstyle2, differs from assembly_equalbanner.
                return 35;
            case 99994: // 独立标题
                return 4;
            case 99996: // 目录精华
                return 5;
            case 99997: // 同栏样式
                return 1;
            case 99998: // 同栏恒孚
                return 8;
            case 99999: //滚动播报
                return 10;
            case 999910: //滚动播报(预留选择列表样式)
                return 9;
            case 999911: //表格列表形式1
                return 11;
            case 999913: //短视频
                return 12;
            case 999919:
                return 13;
            case 999920://公共组件
                return 15;
            case 999916: //订阅组件样式2
                return 14;
            case 999917: //订阅组件样式
                return 16;
            case 999921:
                return 17;
            case 999922:
                return 18;
            case 999923:
                return 19;
            case 999924:
                return 20;
            case 999925:
                return 21;
            case 999926:
                return 22;
            case 999927:
                return 23;
            case 999928:
                return 24;
            case 999929:
            case 999933:
                return 25;
            case 999930:
                return 26;
            case 999931:
                return 27;
            case 999932:
                return 28;
            case 999934:
                return 29;
            case 999935:
                return 30;
            case 999936:
                return 31;
            case 999937:
                return 32;
            case 9999110: // 精彩活动列表
                return 34;
            case 999947:
                return 33;
            case 1000008: // 精华
                return 7;
            default:
                return 0;
        }
    }
}
