/*
 * Turns this module's layout resource ids into data-binding objects for inflated views, and
 * answers the reverse and side lookups that the androidx data binding library asks of a mapper.
 * For a resource id, getDataBinder first finds a small local number (1 to 33) in
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is the exact string expected
 * for that layout and builds the matching binding class. getLayoutId runs the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString maps binding
 * variable ids to names through InnerBrLookup. All tables are static, filled once in static
 * initializers and only read afterwards, so the methods need no call order.
 */
package com.fenralia.app.newsmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterBindingImpl;
import com.fenralia.app.newsmodule.databinding.BaoniaoNavlistPurtextitemFooterPkBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwBaoliaotagitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwBaoliaotagitemPkBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwCpt37moreSearchheaderBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJujiBannerBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJujiBanneritemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJujitGroupTitleBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJujituijianBaoliaoItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJujituijianListItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem37cptitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem37moreBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwJuzuListitem47cptitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwScRdphBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwShichuangListitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwShichuangListitemYongBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwSingleItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwStarvideoListsliceBindingImpl;
import com.fenralia.app.newsmodule.databinding.CwYouliaoListtemBindingImpl;
import com.fenralia.app.newsmodule.databinding.FragmentTxqcLivenavBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcAudioliveNavlayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcLivenavVideoliveadapterBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcRaidoliveItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveChannelProgramBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveLeftviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBindingImpl;
import com.fenralia.app.newsmodule.databinding.TxqcVideovodChannelitemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuActivityOrgInvalidateBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterAddmemberBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterMsghomeOrgmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuAdapterOrgmsgItemBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBindingImpl;
import com.fenralia.app.newsmodule.databinding.YunfuStudyFormOrgitemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts of this module only. A null or 0 result from its lookups means the layout
 * or tag is not one of these 33, which lets the data binding library move on to other mappers such
 * as those listed by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must stay free to mean "not a layout of this module". Each constant is also a case label in
   * getDataBinder, so every value must be unique and positive.
   */
  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER = 1;

  private static final int LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERPK = 2;

  /**
   * The numbers run 1 to 33 with no gaps, in the same alphabetical order as the resource names,
   * and each one has exactly one put below and one case in getDataBinder.
   */
  private static final int LAYOUT_CWBAOLIAOTAGITEM = 3;

  private static final int LAYOUT_CWBAOLIAOTAGITEMPK = 4;

  private static final int LAYOUT_CWCPT37MORESEARCHHEADER = 5;

  private static final int LAYOUT_CWJUJIBANNER = 6;

  private static final int LAYOUT_CWJUJIBANNERITEM = 7;

  private static final int LAYOUT_CWJUJITGROUPTITLE = 8;

  private static final int LAYOUT_CWJUJITUIJIANBAOLIAOITEM = 9;

  private static final int LAYOUT_CWJUJITUIJIANLISTITEM = 10;

  private static final int LAYOUT_CWJUZULISTITEM37CPTITEM = 11;

  private static final int LAYOUT_CWJUZULISTITEM37MORE = 12;

  private static final int LAYOUT_CWJUZULISTITEM47CPTITEM = 13;

  private static final int LAYOUT_CWSCRDPH = 14;

  private static final int LAYOUT_CWSHICHUANGLISTITEM = 15;

  private static final int LAYOUT_CWSHICHUANGLISTITEMYONG = 16;

  private static final int LAYOUT_CWSINGLEITEM = 17;

  private static final int LAYOUT_CWSTARVIDEOLISTSLICE = 18;

  private static final int LAYOUT_CWYOULIAOLISTTEM = 19;

  private static final int LAYOUT_FRAGMENTTXQCLIVENAV = 20;

  private static final int LAYOUT_TXQCAUDIOLIVENAVLAYOUT = 21;

  private static final int LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER = 22;

  private static final int LAYOUT_TXQCRAIDOLIVEITEM = 23;

  private static final int LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM = 24;

  private static final int LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT = 25;

  private static final int LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT = 26;

  private static final int LAYOUT_TXQCVIDEOVODCHANNELITEM = 27;

  private static final int LAYOUT_YUNFUACTIVITYORGINVALIDATE = 28;

  private static final int LAYOUT_YUNFUADAPTERADDMEMBER = 29;

  private static final int LAYOUT_YUNFUADAPTERMSGHOMEORGMSG = 30;

  private static final int LAYOUT_YUNFUADAPTERORGMSGITEM = 31;

  private static final int LAYOUT_YUNFUORGMSGJOINORGNORMALMSG = 32;

  private static final int LAYOUT_YUNFUSTUDYFORMORGITEM = 33;

  /**
   * Maps R.layout resource ids (keys) to the local numbers above (values). The initial capacity of
   * 33 matches the number of entries put into it, so filling it does not grow the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Adding a layout takes four matching edits: a new LAYOUT_ constant, a put here, a case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup. If the put is missing, getDataBinder
    // returns null for that layout even though its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baoniao_navlist_purtextitem_footer_pk, LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_baoliaotagitem, LAYOUT_CWBAOLIAOTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_baoliaotagitem_pk, LAYOUT_CWBAOLIAOTAGITEMPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_cpt37more_searchheader, LAYOUT_CWCPT37MORESEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_juji_banner, LAYOUT_CWJUJIBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_juji_banneritem, LAYOUT_CWJUJIBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_jujit_group_title, LAYOUT_CWJUJITGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_jujituijian_baoliao_item, LAYOUT_CWJUJITUIJIANBAOLIAOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_jujituijian_list_item, LAYOUT_CWJUJITUIJIANLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_juzu_listitem_37cptitem, LAYOUT_CWJUZULISTITEM37CPTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_juzu_listitem_37more, LAYOUT_CWJUZULISTITEM37MORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_juzu_listitem_47cptitem, LAYOUT_CWJUZULISTITEM47CPTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_sc_rdph, LAYOUT_CWSCRDPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_shichuang_listitem, LAYOUT_CWSHICHUANGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_shichuang_listitem_yong, LAYOUT_CWSHICHUANGLISTITEMYONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_single_item, LAYOUT_CWSINGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_starvideo_listslice, LAYOUT_CWSTARVIDEOLISTSLICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_youliao_listtem, LAYOUT_CWYOULIAOLISTTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_txqc_livenav, LAYOUT_FRAGMENTTXQCLIVENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_audiolive_navlayout, LAYOUT_TXQCAUDIOLIVENAVLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_livenav_videoliveadapter, LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_raidolive_item, LAYOUT_TXQCRAIDOLIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_channel_program, LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_leftview_layout, LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videolive_rightview_layout, LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.txqc_videovod_channelitem, LAYOUT_TXQCVIDEOVODCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_activity_org_invalidate, LAYOUT_YUNFUACTIVITYORGINVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_addmember, LAYOUT_YUNFUADAPTERADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_msghome_orgmsg, LAYOUT_YUNFUADAPTERMSGHOMEORGMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_adapter_orgmsg_item, LAYOUT_YUNFUADAPTERORGMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_orgmsg_joinorg_normalmsg, LAYOUT_YUNFUORGMSGJOINORGNORMALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunfu_study_form_orgitem, LAYOUT_YUNFUSTUDYFORMORGITEM);
  }

  /**
   * Builds the binding for one root view. The resource id is turned into a local number, the
   * view's tag is checked against that layout's expected string, and the matching *BindingImpl is
   * constructed with the component and view. For example, R.layout.cw_sc_rdph gives 14, the tag
   * must equal "layout/cw_sc_rdph_0", and the result is a new CwScRdphBindingImpl. An id that is
   * not in the table gives 0 and the method returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The result is 0 for any id that was never put into the table, including ids from other
    // modules.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive value means a known layout; the tag is read and checked only in that case.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected outright, before any case is tried,
      // so the switch below always sees a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never falls from one case
      // into the next. Because all 33 local numbers have a case, a known id never leaves the
      // switch without a result.
      switch(localizedLayoutId) {
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTER: {
          // The comparison is called on the literal, so a tag of any type is accepted as an
          // argument; a tag that is not an equal String fails the test and leads to the exception
          // below.
          if ("layout/baoniao_navlist_purtextitem_footer_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterBindingImpl(component, view);
          }
          // The message carries the tag that was actually found, which tells apart a view inflated
          // from a different layout from a view whose tag was changed after inflation.
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer is invalid. Received: " + tag);
        }
        // The _pk layout has its own tag string and binding class. The tag test keeps a view of
        // one layout from being bound with the other's class even when the two layouts are close.
        case  LAYOUT_BAONIAONAVLISTPURTEXTITEMFOOTERPK: {
          if ("layout/baoniao_navlist_purtextitem_footer_pk_0".equals(tag)) {
            return new BaoniaoNavlistPurtextitemFooterPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baoniao_navlist_purtextitem_footer_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_CWBAOLIAOTAGITEM: {
          if ("layout/cw_baoliaotagitem_0".equals(tag)) {
            return new CwBaoliaotagitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_baoliaotagitem is invalid. Received: " + tag);
        }
        case  LAYOUT_CWBAOLIAOTAGITEMPK: {
          if ("layout/cw_baoliaotagitem_pk_0".equals(tag)) {
            return new CwBaoliaotagitemPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_baoliaotagitem_pk is invalid. Received: " + tag);
        }
        // Each case from here on follows the same pattern: one exact tag string, one binding
        // class, and one IllegalArgumentException naming the layout when the tag differs.
        case  LAYOUT_CWCPT37MORESEARCHHEADER: {
          if ("layout/cw_cpt37more_searchheader_0".equals(tag)) {
            return new CwCpt37moreSearchheaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_cpt37more_searchheader is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUJIBANNER: {
          if ("layout/cw_juji_banner_0".equals(tag)) {
            return new CwJujiBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_juji_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUJIBANNERITEM: {
          if ("layout/cw_juji_banneritem_0".equals(tag)) {
            return new CwJujiBanneritemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_juji_banneritem is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUJITGROUPTITLE: {
          if ("layout/cw_jujit_group_title_0".equals(tag)) {
            return new CwJujitGroupTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_jujit_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUJITUIJIANBAOLIAOITEM: {
          if ("layout/cw_jujituijian_baoliao_item_0".equals(tag)) {
            return new CwJujituijianBaoliaoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_jujituijian_baoliao_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUJITUIJIANLISTITEM: {
          if ("layout/cw_jujituijian_list_item_0".equals(tag)) {
            return new CwJujituijianListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_jujituijian_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUZULISTITEM37CPTITEM: {
          if ("layout/cw_juzu_listitem_37cptitem_0".equals(tag)) {
            return new CwJuzuListitem37cptitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_juzu_listitem_37cptitem is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUZULISTITEM37MORE: {
          if ("layout/cw_juzu_listitem_37more_0".equals(tag)) {
            return new CwJuzuListitem37moreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_juzu_listitem_37more is invalid. Received: " + tag);
        }
        case  LAYOUT_CWJUZULISTITEM47CPTITEM: {
          if ("layout/cw_juzu_listitem_47cptitem_0".equals(tag)) {
            return new CwJuzuListitem47cptitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_juzu_listitem_47cptitem is invalid. Received: " + tag);
        }
        case  LAYOUT_CWSCRDPH: {
          if ("layout/cw_sc_rdph_0".equals(tag)) {
            return new CwScRdphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_sc_rdph is invalid. Received: " + tag);
        }
        // This and the next case are separate layouts with separate tags:
        // "layout/cw_shichuang_listitem_0" does not satisfy the _yong case, and the reverse also
        // holds.
        case  LAYOUT_CWSHICHUANGLISTITEM: {
          if ("layout/cw_shichuang_listitem_0".equals(tag)) {
            return new CwShichuangListitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_shichuang_listitem is invalid. Received: " + tag);
        }
        case  LAYOUT_CWSHICHUANGLISTITEMYONG: {
          if ("layout/cw_shichuang_listitem_yong_0".equals(tag)) {
            return new CwShichuangListitemYongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_shichuang_listitem_yong is invalid. Received: " + tag);
        }
        case  LAYOUT_CWSINGLEITEM: {
          if ("layout/cw_single_item_0".equals(tag)) {
            return new CwSingleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_single_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CWSTARVIDEOLISTSLICE: {
          if ("layout/cw_starvideo_listslice_0".equals(tag)) {
            return new CwStarvideoListsliceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_starvideo_listslice is invalid. Received: " + tag);
        }
        case  LAYOUT_CWYOULIAOLISTTEM: {
          if ("layout/cw_youliao_listtem_0".equals(tag)) {
            return new CwYouliaoListtemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cw_youliao_listtem is invalid. Received: " + tag);
        }
        // The same check applies to the fragment root layout as to the list item layouts. The
        // resource id passed in must be the one the view was inflated from, or the tag test fails.
        case  LAYOUT_FRAGMENTTXQCLIVENAV: {
          if ("layout/fragment_txqc_livenav_0".equals(tag)) {
            return new FragmentTxqcLivenavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_txqc_livenav is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCAUDIOLIVENAVLAYOUT: {
          if ("layout/txqc_audiolive_navlayout_0".equals(tag)) {
            return new TxqcAudioliveNavlayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_audiolive_navlayout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCLIVENAVVIDEOLIVEADAPTER: {
          if ("layout/txqc_livenav_videoliveadapter_0".equals(tag)) {
            return new TxqcLivenavVideoliveadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_livenav_videoliveadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCRAIDOLIVEITEM: {
          if ("layout/txqc_raidolive_item_0".equals(tag)) {
            return new TxqcRaidoliveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_raidolive_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVECHANNELPROGRAM: {
          if ("layout/txqc_videolive_channel_program_0".equals(tag)) {
            return new TxqcVideoliveChannelProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_channel_program is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVELEFTVIEWLAYOUT: {
          if ("layout/txqc_videolive_leftview_layout_0".equals(tag)) {
            return new TxqcVideoliveLeftviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_leftview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOLIVERIGHTVIEWLAYOUT: {
          if ("layout/txqc_videolive_rightview_layout_0".equals(tag)) {
            return new TxqcVideoliveRightviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videolive_rightview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TXQCVIDEOVODCHANNELITEM: {
          if ("layout/txqc_videovod_channelitem_0".equals(tag)) {
            return new TxqcVideovodChannelitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for txqc_videovod_channelitem is invalid. Received: " + tag);
        }
        // The last seven cases cover the yunfu_ layouts; their local numbers 27 to 33 must stay in
        // step with the constants and the lookup table above.
        case  LAYOUT_YUNFUACTIVITYORGINVALIDATE: {
          if ("layout/yunfu_activity_org_invalidate_0".equals(tag)) {
            return new YunfuActivityOrgInvalidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_activity_org_invalidate is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERADDMEMBER: {
          if ("layout/yunfu_adapter_addmember_0".equals(tag)) {
            return new YunfuAdapterAddmemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_addmember is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERMSGHOMEORGMSG: {
          if ("layout/yunfu_adapter_msghome_orgmsg_0".equals(tag)) {
            return new YunfuAdapterMsghomeOrgmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_msghome_orgmsg is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUADAPTERORGMSGITEM: {
          if ("layout/yunfu_adapter_orgmsg_item_0".equals(tag)) {
            return new YunfuAdapterOrgmsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_adapter_orgmsg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUORGMSGJOINORGNORMALMSG: {
          if ("layout/yunfu_orgmsg_joinorg_normalmsg_0".equals(tag)) {
            return new YunfuOrgmsgJoinorgNormalmsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_orgmsg_joinorg_normalmsg is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNFUSTUDYFORMORGITEM: {
          if ("layout/yunfu_study_form_orgitem_0".equals(tag)) {
            return new YunfuStudyFormOrgitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunfu_study_form_orgitem is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known id
    // either returns or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose content is given as several root views. For this module it never
   * builds a binding: every path that returns gives null. For a known layout, the only effect is
   * that the first view must carry a tag, otherwise a RuntimeException is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so an empty input cannot cause
    // an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view overload; an unknown id skips the tag check and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to the layout resource id. For example,
   * "layout/cw_single_item_0" gives R.layout.cw_single_item. A null tag, or any string not in the
   * table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer objects and returns null for a missing key. The ternary turns that
    // into 0 instead of unboxing null, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local binding variable id to its name through InnerBrLookup. Ids 0 to 3 give "_all",
   * "component", "config" and "data"; any other id gives null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup, which runs its static block then; later calls read the
    // already filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on: the base adapters mapper from androidx.databinding
   * and the mapper of com.fenralia.app.reslib. The list has capacity 2 for exactly these entries,
   * and each call builds a new list with new mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are needed because both dependencies share the simple name
    // DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenralia.app.reslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variable ids used by this module. As a static nested class, it
   * is initialized only when convertBrIdToString first reads sKeys. That keeps this table from
   * being built when only the layout lookups are used.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries put below. Keys are dense from 0 to 3, with 0 bound to
     * "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "component");
      sKeys.put(2, "config");
      sKeys.put(3, "data");
    }
  }

  /**
   * The mirror of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the expected tag string instead of the
   * resource id. Each of its 33 tags is the same literal that getDataBinder compares against for
   * that layout. It is loaded only on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 33 covers the entries but is below what HashMap needs for 33 keys at
     * its default load factor, so the map may resize once while the static block fills it; lookups
     * are not affected.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key is "layout/" plus the resource name plus "_0", the same string getDataBinder
      // expects on the root view. The value is this module's resource id, named through the fully
      // qualified R class. A tag added or renamed here must match the literal in the corresponding
      // switch case, or getLayoutId and getDataBinder will disagree.
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_0", com.fenralia.app.newsmodule.R.layout.baoniao_navlist_purtextitem_footer);
      sKeys.put("layout/baoniao_navlist_purtextitem_footer_pk_0", com.fenralia.app.newsmodule.R.layout.baoniao_navlist_purtextitem_footer_pk);
      sKeys.put("layout/cw_baoliaotagitem_0", com.fenralia.app.newsmodule.R.layout.cw_baoliaotagitem);
      sKeys.put("layout/cw_baoliaotagitem_pk_0", com.fenralia.app.newsmodule.R.layout.cw_baoliaotagitem_pk);
      sKeys.put("layout/cw_cpt37more_searchheader_0", com.fenralia.app.newsmodule.R.layout.cw_cpt37more_searchheader);
      sKeys.put("layout/cw_juji_banner_0", com.fenralia.app.newsmodule.R.layout.cw_juji_banner);
      sKeys.put("layout/cw_juji_banneritem_0", com.fenralia.app.newsmodule.R.layout.cw_juji_banneritem);
      sKeys.put("layout/cw_jujit_group_title_0", com.fenralia.app.newsmodule.R.layout.cw_jujit_group_title);
      sKeys.put("layout/cw_jujituijian_baoliao_item_0", com.fenralia.app.newsmodule.R.layout.cw_jujituijian_baoliao_item);
      sKeys.put("layout/cw_jujituijian_list_item_0", com.fenralia.app.newsmodule.R.layout.cw_jujituijian_list_item);
      sKeys.put("layout/cw_juzu_listitem_37cptitem_0", com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37cptitem);
      sKeys.put("layout/cw_juzu_listitem_37more_0", com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37more);
      sKeys.put("layout/cw_juzu_listitem_47cptitem_0", com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_47cptitem);
      sKeys.put("layout/cw_sc_rdph_0", com.fenralia.app.newsmodule.R.layout.cw_sc_rdph);
      sKeys.put("layout/cw_shichuang_listitem_0", com.fenralia.app.newsmodule.R.layout.cw_shichuang_listitem);
      sKeys.put("layout/cw_shichuang_listitem_yong_0", com.fenralia.app.newsmodule.R.layout.cw_shichuang_listitem_yong);
      sKeys.put("layout/cw_single_item_0", com.fenralia.app.newsmodule.R.layout.cw_single_item);
      sKeys.put("layout/cw_starvideo_listslice_0", com.fenralia.app.newsmodule.R.layout.cw_starvideo_listslice);
      sKeys.put("layout/cw_youliao_listtem_0", com.fenralia.app.newsmodule.R.layout.cw_youliao_listtem);
      sKeys.put("layout/fragment_txqc_livenav_0", com.fenralia.app.newsmodule.R.layout.fragment_txqc_livenav);
      sKeys.put("layout/txqc_audiolive_navlayout_0", com.fenralia.app.newsmodule.R.layout.txqc_audiolive_navlayout);
      sKeys.put("layout/txqc_livenav_videoliveadapter_0", com.fenralia.app.newsmodule.R.layout.txqc_livenav_videoliveadapter);
      sKeys.put("layout/txqc_raidolive_item_0", com.fenralia.app.newsmodule.R.layout.txqc_raidolive_item);
      sKeys.put("layout/txqc_videolive_channel_program_0", com.fenralia.app.newsmodule.R.layout.txqc_videolive_channel_program);
      sKeys.put("layout/txqc_videolive_leftview_layout_0", com.fenralia.app.newsmodule.R.layout.txqc_videolive_leftview_layout);
      sKeys.put("layout/txqc_videolive_rightview_layout_0", com.fenralia.app.newsmodule.R.layout.txqc_videolive_rightview_layout);
      sKeys.put("layout/txqc_videovod_channelitem_0", com.fenralia.app.newsmodule.R.layout.txqc_videovod_channelitem);
      sKeys.put("layout/yunfu_activity_org_invalidate_0", com.fenralia.app.newsmodule.R.layout.yunfu_activity_org_invalidate);
      sKeys.put("layout/yunfu_adapter_addmember_0", com.fenralia.app.newsmodule.R.layout.yunfu_adapter_addmember);
      sKeys.put("layout/yunfu_adapter_msghome_orgmsg_0", com.fenralia.app.newsmodule.R.layout.yunfu_adapter_msghome_orgmsg);
      sKeys.put("layout/yunfu_adapter_orgmsg_item_0", com.fenralia.app.newsmodule.R.layout.yunfu_adapter_orgmsg_item);
      sKeys.put("layout/yunfu_orgmsg_joinorg_normalmsg_0", com.fenralia.app.newsmodule.R.layout.yunfu_orgmsg_joinorg_normalmsg);
      // The last entry. The map and INTERNAL_LAYOUT_ID_LOOKUP each hold 33 layouts, one entry for
      // each case in getDataBinder.
      sKeys.put("layout/yunfu_study_form_orgitem_0", com.fenralia.app.newsmodule.R.layout.yunfu_study_form_orgitem);
    }
  }
}
