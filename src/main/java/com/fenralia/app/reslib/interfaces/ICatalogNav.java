/*
 * Read-only view shared by Navigate and its CategoryChildren, so screens can take either a
 * top-level entry or a child column. Each method returns the like-named field unchanged, with 0/1
 * ints left as the server sent them.
 */
package com.fenralia.app.reslib.interfaces;

import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What a navigation entry (or one of its child columns) tells about the column it opens.
 */
public interface ICatalogNav {
    /**
     * Both implementations return the object itself, which gives access to fields the interface
     * omits.
     */
    Navigate getNavigate();

    int getStyle();

    String getId();

    String getCatid();

    String getLbsNavigateDataId();

    String getCategory();

    String getName();

    String getLbs_ide();

    LBSItem getLbsItem();

    int getSnavigate_type();

    List<LBSItem> getLbsItemList();

    ArrayList<Ambush> getAmbushList();

    StyleOther getStyleOther();

    AfpAdCatalog getAfpAdCatalog();

    int getIs_second_navigate();

    int getIs_select_politics_spider();

    int getSecond_is_home();

    Navigate.SecondIconInfo getSecondIconInfo();

    String getPolitics_type();

    String getPolitics_identification();

    int getPolitics_class_show();
}
