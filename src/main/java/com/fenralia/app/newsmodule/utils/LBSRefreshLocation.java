/*
 * Picks a city item for a location-based catalog and hands it to a host object through reflection.
 * start reads the catalog from the host's fragment arguments. It then either reuses the location
 * cached in AppFactoryGlobalConfig or requests a new fix. matchCheck maps the address to an item
 * in the catalog's list; on a match, changeNavigate runs on the UI thread, rewrites the catalog
 * and calls the host's onActivityResult. With no match, a failed fix or an unchanged city,
 * goDefault asks the host to doRefresh. The host must provide getFragmentArguments, doRefresh,
 * onActivityResult(int,int,Intent) and a public FGTag field, and the context must be an Activity.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;
import com.utils.AppLocationUtils;

import java.lang.reflect.Field;

public class LBSRefreshLocation implements AppLocationUtils.AppLocationListener {
    AppLocationUtils appLocationUtils;
    CatalogItem catalogItem;
    Context context;
    LBSItem lastChoosedItem;
    /**
     * The host is stored untyped and reached only through reflective calls.
     */
    public LBSRefreshLocation(Object refernce){
        this.refernce = refernce;
    }
    public void start(Context context){
        this.context = context;
        appLocationUtils = new AppLocationUtils(context);
        // matchCheck and goDefault read catalogItem, so the host's arguments are expected to carry
        // a "catalog" parcelable.
        Bundle bundle = (Bundle) Utility.invokeMethod(refernce, "getFragmentArguments",new Object[0],new Class<?>[0]);
        if(bundle!= null&&bundle.getParcelable("catalog")!= null){
            catalogItem =  bundle.getParcelable("catalog");
            // The previously chosen item is looked up by the navigate id of the catalog's current
            // item; it is null when nothing was stored.
            lastChoosedItem = LBSUtils.getChoosedLBSItemData(context,catalogItem.getLbsItem().getNavigateId());
        }

        // While the last fix is still within the allowed interval, no new fix is requested and the
        // coordinates already in AppFactoryGlobalConfig are matched directly.
        if(!AppLocationUtils.overMaxDelay()){
            Log.w("LBS","未超过最大定位间隔 暂用缓存");
            if(!matchCheck()){
                goDefault();
            }
        }else{
            appLocationUtils.start(context,this);
        }

    }
    @Override
    public void getLocationSuccess(AppLocationUtils.LocationModel model) {
        // Only status 1 counts as success; the coordinates are stored globally so later calls
        // within the interval can reuse them.
        if (model.status == 1) {
            AppFactoryGlobalConfig.locationAddress = model.address;
            AppFactoryGlobalConfig.latitude = model.latitude;
            AppFactoryGlobalConfig.longitude = model.longitude;
            if(!matchCheck()){
                getLocationFailed();
            }
        }else {
            getLocationFailed();
        }
    }
    boolean matchCheck(){
        String city_nid = "";
        if(AppFactoryGlobalConfig.locationAddress!= null){
            city_nid = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress, catalogItem.getLbs_ide());
        }
        LBSItem matchedItem = LBSItem.matchCityFromList(catalogItem.getLbsItemList(), city_nid);
        if(matchedItem != null){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no earlier choice the previous city id is null, so same_id in
                    // changeNavigate comes out false and the catalog is switched.
                    changeNavigate(catalogItem,lastChoosedItem != null ? lastChoosedItem.getCity_nid():null,lastChoosedItem, matchedItem);
                }
            });

            return true;
        }
        return false;
    }
    protected final void changeNavigate(CatalogItem catalog, String lastChooseCityID, LBSItem lastItem, LBSItem newItem){
        if(lastItem!= null){
            LBSUtils.deleteChoosedLBSItemData(context,lastItem.getNavigateId());
        }
        // If the matched city equals the last chosen one, nothing in the catalog changes and the
        // flow falls back to a plain refresh through getLocationFailed.
        boolean same_id = newItem.getCity_nid().equals(lastChooseCityID);
        // The stored choice is replaced even when the city is the same, after any earlier entry
        // was deleted above.
        LBSUtils.addOrUpdateChoosedLBSItemData(context,newItem);
        if(same_id){
            getLocationFailed();
        }else{
            catalog.setLbsItem(newItem);
            catalog.setCatalog_type(newItem.getCategory());
            catalog.setCatalogStyle(newItem.getStyle());
            catalog.setId(newItem.getCity_nid());
            catalog.setCatname(newItem.getName());
            catalog.setLbsNavigateDataId(newItem.getCity_nid());
            Intent i = new Intent();
            try {
                Field field = refernce.getClass().getField("FGTag");
                field.setAccessible(true);
                FragmentTag fragmentTag = (FragmentTag) field.get(refernce);
                i.putExtra("tag",fragmentTag.TagID);
                i.putExtra("sameId",same_id);
                i.putExtra("catalog", catalog);
                LBSChooseListener.getInstance().hadHandle = false;
                // hadHandle is reset just before this so the listener treats the result as new; -1
                // equals Activity.RESULT_OK, and the Intent carries the tag, sameId and the
                // rewritten catalog.
                Utility.invokeMethod(refernce, "onActivityResult",new Object[]{10086,-1,i},new Class<?>[]{int.class,int.class,Intent.class});

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (appLocationUtils != null){
                    appLocationUtils.dispose();
                }
                appLocationUtils = null;
                context = null;
                refernce = null;
            }
        }

    }
    protected void goDefault(){
        // The host refresh happens only when the catalog has at least one item to choose from.
        if(catalogItem.getLbsItemList() != null&& catalogItem.getLbsItemList().size()>0){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.invokeMethod(refernce, "doRefresh",new Object[]{},new Class<?>[]{});
                }
            });

        }
    }

    @Override
    public void getLocationFailed() {
        if (appLocationUtils != null){
            appLocationUtils.dispose();
        }
        appLocationUtils = null;
        goDefault();
    }
    Object refernce = null;
}
