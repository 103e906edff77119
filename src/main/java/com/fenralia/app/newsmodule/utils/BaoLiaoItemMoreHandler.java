/*
 * Opens the "more" menus and the report sheet for list items. Each menu method builds its labels,
 * attaches the item where one is given, and shows a bottom sheet that reports clicks to the
 * caller's listener. showReportDialog shares a single static report controller across calls but
 * creates a new ReportDialogFragment every time.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.baoyz.actionsheet.ActionSheet;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.ReportDialogFragment;

public class BaoLiaoItemMoreHandler {

    /**
     * In ActionSheet, other-button index 0 is block_baoliao_item and index 1 is jubaolable. The
     * host activity found from the context supplies the fragment manager, and a touch outside
     * cancels the sheet.
     */
    public static void showMoreAction(Context context, ActionSheet.ActionSheetListener listener) {
        String[] otheritems = {context.getResources().getString(R.string.block_baoliao_item),context.getResources().getString(R.string.jubaolable)};
        ActionSheet.createBuilder(ViewUtils.searchTintContextHostActivity(context), ViewUtils.searchTintContextHostActivity(context).getSupportFragmentManager())
                .setCancelButtonTitle(context.getResources().getString(R.string.cancel))
                .setOtherButtonTitles(otheritems)
                .setCancelableOnTouchOutside(true).setListener(listener).show();
    }

    /**
     * The item is attached with setTagData before show, so it is set on the dialog when it opens.
     * The menu adds baoliao_shield ahead of the two labels used above.
     */
    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener itemClickListener, BaoNiaoListItem item) {
        String[] otherItems = {context.getResources().getString(R.string.baoliao_shield), context.getResources().getString(R.string.block_baoliao_item), context.getResources().getString(R.string.jubaolable)};
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(context, itemClickListener);
        dialog.setTagData(item);
        dialog.show(otherItems);
    }

    /**
     * These labels are literal strings rather than resources, in this fixed order.
     */
    public static void showMoreActionPK(Context context, SimpleBottomSheetDialogPK.ItemClickListener itemClickListener, BaoNiaoListItem item) {
        String[] otherItems = {"不感兴趣", "举报", "屏蔽"};
        SimpleBottomSheetDialogPK dialog = new SimpleBottomSheetDialogPK(context, itemClickListener);
        dialog.setTagData(item);
        dialog.showPK(otherItems);
    }

    /**
     * This overload is the same as the one above but accepts any item type. Java picks the
     * BaoNiaoListItem overload when the argument's static type is BaoNiaoListItem.
     */
    public static void showMoreActionPK(Context context, SimpleBottomSheetDialogPK.ItemClickListener itemClickListener, Object item) {
        String[] otherItems = {"不感兴趣", "举报", "屏蔽"};
        SimpleBottomSheetDialogPK dialog = new SimpleBottomSheetDialogPK(context, itemClickListener);
        dialog.setTagData(item);
        dialog.showPK(otherItems);
    }

    /**
     * This menu is the same as the three-entry menu with cancel_attention placed first, so every
     * other entry moves down by one position.
     */
    public static void showMyAttentionMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener itemClickListener, BaoNiaoListItem item) {
        String[] otherItems = {context.getResources().getString(R.string.cancel_attention),context.getResources().getString(R.string.baoliao_shield), context.getResources().getString(R.string.block_baoliao_item), context.getResources().getString(R.string.jubaolable)};
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(context, itemClickListener);
        dialog.setTagData(item);
        dialog.show(otherItems);
    }

    /**
     * The controller is static and built once, then reused on every later call.
     */
    private static LanmeLorJuBaoController juBaoController;

    /**
     * The color key from the server config is read on each call and passed to newInstance. The
     * fragment is shown with its class name as the tag.
     */
    public static void showReportDialog(Context context, String authorId, FragmentManager fragmentManager) {
        if (juBaoController == null) {
            juBaoController = new LanmeLorJuBaoController();
        }
        // A new sheet for every call: one fragment instance can be shown in only one fragment
        // manager, and only once at a time.
        String colorkey = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getColor();
        ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(colorkey);
        reportDialogFragment.setJuBaoController(juBaoController, true);

        reportDialogFragment.setAuthorId(authorId);
        reportDialogFragment.show(fragmentManager, ReportDialogFragment.class.getName());
    }
}
