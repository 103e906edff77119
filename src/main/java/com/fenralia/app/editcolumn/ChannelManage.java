/*
 * Keeps a per-catalog channel list in SQLite and splits it into selected user channels and
 * unselected other channels. The one shared instance comes from getManage, and setData is expected
 * to run next: it builds defaultUserChannels and defaultOtherChannels from a CatalogItem list,
 * records each item in the old table, and fills the channel table when nothing is stored for that
 * cataID. The get methods read rows back as string maps and turn them into ChannelItem objects.
 * When no rows exist, they fall back to the defaults or an empty list. saveUserChannel and
 * saveOtherChannel write edited lists back with their selection flag and position.
 */
package com.fenralia.app.editcolumn;

import android.content.ContentValues;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.assembly.views.ChannelItem;
import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理类 : 负责管理频道的实体类和数据库之间交互的管理类
 */
public class ChannelManage {
    private ChannelDao channelDao;
    public List<ChannelItem> defaultUserChannels;
    public List<ChannelItem> defaultOtherChannels;
    public static ChannelManage channelManage;
    /**
     * Becomes true once getUserChannel finds stored user rows, and no code here resets it. From
     * then on, getOtherChannel and getAllChannel return an empty list instead of defaults when
     * nothing is stored.
     */
    private boolean userExist = false;
    public List<CatalogItem> mCatalogItem;
    /**
     * cataID follows the last id passed to setData or deleteAllChannel. defaultsCataID changes
     * only in setData and tells getUserChannel which catalog the default lists were built for.
     */
    String cataID = "";
    private String defaultsCataID;

    /**
     * Private, so instances come only from getManage; it reuses the Context held by the SQLHelper
     * to open the DAO.
     */
    private ChannelManage(SQLHelper paramDBHelper) throws SQLException {
        if (channelDao == null) {
            channelDao = new ChannelDao(paramDBHelper.getContext());
        }

    }

    /**
     * Rebuilds both default lists on every call, so lists returned by earlier calls are no longer
     * the ones held here.
     */
    public void setData(List<CatalogItem> mCatalogItem, String cataID) {

        this.cataID = cataID;
        this.defaultsCataID = cataID;
        int userOrder = 0, otherOrder = 0;
        this.mCatalogItem = mCatalogItem;
        defaultUserChannels = new ArrayList<ChannelItem>();
        defaultOtherChannels = new ArrayList<ChannelItem>();
        // A null list leaves both default lists empty and touches no table, so the old-table
        // snapshot and the channel table keep their rows.
        if (mCatalogItem == null) return;
        //每次更新时先清除后存入
        channelDao.clearOLDTable(cataID);


        for (int i = 0;  i < mCatalogItem.size(); i++) {
            // Items with an empty id are skipped. Any other id must parse as an int, or parseInt
            // throws midway after the old table has already been cleared.
            if (TextUtils.isEmpty(mCatalogItem.get(i).getId()))
                continue;
            int nid = Integer.parseInt(mCatalogItem.get(i).getId());
            Integer types = mCatalogItem.get(i).getSnavigate_type();
            Log.i("test", "types:" + types);
            //保存旧的栏目数据
            channelDao.saveOldData(nid, cataID, types, mCatalogItem.get(i).getTag_id());
            String name = mCatalogItem.get(i).getCatname();
            // Type 3 goes to the other list with selected 0. Every other type goes to the user
            // list with selected 1. userOrder and otherOrder count separately from 1; for example,
            // types 1,3,2 give user orders 1,2 and other order 1.
            if (mCatalogItem.get(i).getSnavigate_type() == 1) {
                userOrder++;
                defaultUserChannels.add(
                        new ChannelItem(Integer.parseInt(mCatalogItem.get(i).getId()), name, userOrder, 1, mCatalogItem.get(i).getSnavigate_type(), mCatalogItem.get(i).getTag_id(), mCatalogItem.get(i).getCategoryName()));
            } else if (mCatalogItem.get(i).getSnavigate_type() == 3) {
                otherOrder++;
                defaultOtherChannels.add(new ChannelItem((Integer.parseInt(mCatalogItem.get(i).getId())), name,
                        otherOrder, 0, mCatalogItem.get(i).getSnavigate_type(), mCatalogItem.get(i).getTag_id(), mCatalogItem.get(i).getCategoryName()));
            } else {
                userOrder++;
                defaultUserChannels.add(
                        new ChannelItem(Integer.parseInt(mCatalogItem.get(i).getId()), name, userOrder, 1, mCatalogItem.get(i).getSnavigate_type(), mCatalogItem.get(i).getTag_id(), mCatalogItem.get(i).getCategoryName()));

            }
        }

        // getAllChannel gives null, or an empty list once userExist is true, when no rows exist
        // for cataID. Either case fills the table from the defaults just built; stored rows are
        // otherwise left as the user saved them.
        List<ChannelItem> itemList = getAllChannel(cataID);
        if (itemList == null || itemList.size() <= 0) {
            initDefaultChannel(cataID);
        }

    }


    //将保存的栏目id读出来
    public List<Integer> getSaveOldID(String cid) {
        return channelDao.getOldId(cid);
    }

    //将保存的栏目Type读出来
    public List<Integer> getSaveOldType(String cid) {
        return channelDao.getOldType(cid);
    }


    //单例模式
    public static ChannelManage getManage(SQLHelper dbHelper) throws SQLException {
        // Creates the instance lazily without locking; the dbHelper passed on later calls is
        // ignored.
        if (channelManage == null) {
            channelManage = new ChannelManage(dbHelper);
        }
        return channelManage;
    }

    /**
     * 删除全部栏目
     */
    public void deleteAllChannel(String cataID) {
        this.cataID = cataID;
        channelDao.clearFeedTable(cataID);

    }

    /**
     * 获取用户选择栏目
     */
    public List<ChannelItem> getUserChannel(String cataID) {
        // Asks for rows with selected 1, the flag saveUserChannel writes.
        Object cacheList = channelDao.listCacheShowData(cataID, 1);
        if ((cacheList != null) && (!((List) cacheList).isEmpty())) {
            userExist = true;
            List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
            int count = maplist.size();
            List<ChannelItem> channelList = new ArrayList<ChannelItem>();
            for (int i = 0; i < count; i++) {
                ChannelItem navigate = new ChannelItem();
                Map<String, String> map = maplist.get(i);
                // Missing or empty numeric fields become 0. String.valueOf turns a missing
                // categoryName into the text "null".
                navigate.setId(Integer.parseInt(TextUtils.isEmpty(map.get("id")) ? "0" : map.get("id")));
                navigate.setName(map.get("name"));
                navigate.setOrderId(Integer.parseInt(TextUtils.isEmpty(map.get("orderId")) ? "0" : map.get("orderId")));
                navigate.setSelected(Integer.parseInt(TextUtils.isEmpty(map.get("selected")) ? "0" : map.get("selected")));
                navigate.setSnavigate_type(Integer.parseInt(TextUtils.isEmpty(map.get("type")) ? "0" : map.get("type")));
                navigate.setTag_id(Integer.parseInt(TextUtils.isEmpty(map.get("tag_id")) ? "0" : map.get("tag_id")));
                navigate.setCategoryName(String.valueOf(map.get("categoryName")));
                channelList.add(navigate);
            }

            return channelList;
        } else {
            // With no cached user rows, the table for this cataID is wiped and refilled from the
            // setData defaults when they were built for this cataID; otherwise nothing is written.
            if (mCatalogItem == null || !TextUtils.equals(defaultsCataID, cataID)) {
                return new ArrayList<ChannelItem>();
            }
            initDefaultChannel(cataID);
            return defaultUserChannels;
        }
    }

    /**
     * 获取其它的栏目
     */
    public List<ChannelItem> getOtherChannel(String cataID) {
        // Asks for rows with selected 0, the flag saveOtherChannel writes.
        Object cacheList = channelDao.listCacheShowData(cataID, 0);
        List<ChannelItem> channelList = new ArrayList<ChannelItem>();
        if ((cacheList != null) && (!((List) cacheList).isEmpty())) {
            List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
            int count = maplist.size();

            for (int i = 0; i < count; i++) {
                ChannelItem navigate = new ChannelItem();
                Map<String, String> map = maplist.get(i);
                navigate.setId(Integer.parseInt(TextUtils.isEmpty(map.get("id")) ? "0" : map.get("id")));
                navigate.setName(map.get("name"));
                navigate.setOrderId(Integer.parseInt(TextUtils.isEmpty(map.get("orderId")) ? "0" : map.get("orderId")));
                navigate.setSelected(Integer.parseInt(TextUtils.isEmpty(map.get("selected")) ? "0" : map.get("selected")));
                navigate.setSnavigate_type(Integer.parseInt(TextUtils.isEmpty(map.get("type")) ? "0" : map.get("type")));
                navigate.setTag_id(Integer.parseInt(TextUtils.isEmpty(map.get("tag_id")) ? "0" : map.get("tag_id")));
                navigate.setCategoryName(String.valueOf(map.get("categoryName")));
                channelList.add(navigate);
            }

            return channelList;
        } else {
            // Once user rows have been seen, an empty other list counts as real and no defaults
            // are offered. Before that the setData defaults are returned, which are null if
            // setData never ran.
            if (userExist) {
                return channelList;
            }
            return defaultOtherChannels;
        }
    }


    public List<ChannelItem> getAllChannel(String cataID) {
        // Reads every row for cataID, whatever its selected flag.
        Object cacheList = channelDao.getlistCacheShowData(cataID);
        List<ChannelItem> channelList = new ArrayList<ChannelItem>();
        if ((cacheList != null) && (!((List) cacheList).isEmpty())) {
            List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
            int count = maplist.size();
            for (int i = 0; i < count; i++) {
                ChannelItem navigate = new ChannelItem();
                Map<String, String> map = maplist.get(i);
                navigate.setId(Integer.parseInt(TextUtils.isEmpty(map.get("id")) ? "0" : map.get("id")));
                navigate.setName(map.get("name"));
                navigate.setOrderId(Integer.parseInt(TextUtils.isEmpty(map.get("orderId")) ? "0" : map.get("orderId")));
                navigate.setSelected(Integer.parseInt(TextUtils.isEmpty(map.get("selected")) ? "0" : map.get("selected")));
                navigate.setSnavigate_type(Integer.parseInt(TextUtils.isEmpty(map.get("type")) ? "0" : map.get("type")));
                navigate.setTag_id(Integer.parseInt(TextUtils.isEmpty(map.get("tag_id")) ? "0" : map.get("tag_id")));
                navigate.setCategoryName(String.valueOf(map.get("categoryName")));
                channelList.add(navigate);
            }

            return channelList;
        } else {
            if (userExist) {
                return channelList;
            }
            // null means no rows and no user rows seen so far, which setData treats as the signal
            // to fill the table.
            return null;
        }
    }


    /**
     * 保存用户频道到数据库
     *
     * @param userList
     */
    public void saveUserChannel(List<ChannelItem> userList, String cataID) {
        // Positions start at 0 here, unlike the 1-based orders from setData. Each item is changed
        // in place before addCache, so the caller's objects carry the new order and selection.
        for (int i = 0; i < userList.size(); i++) {
            ChannelItem channel = userList.get(i);
            channel.setOrderId(i);
            channel.setSelected(1);
            channelDao.addCache(channel, cataID);
        }
    }

    /**
     * Renames the channel in stored rows matched only by id=?, with no cataID filter, and in
     * defaultUserChannels so a later refill keeps the new name. defaultUserChannels must have been
     * set by setData, or the loop throws NullPointerException.
     */
    public void updateUserChannel(ChannelItem userChannel) {
        ContentValues cv = new ContentValues();
        cv.put(SQLHelper.NAME, userChannel.getName());
        channelDao.updateCache(cv, "id=?", new String[]{userChannel.getId() + ""});
        for (ChannelItem channelItem : defaultUserChannels) {
            if (channelItem.getId() == userChannel.getId()) {
                channelItem.setName(userChannel.getName());
            }
        }
    }

    /**
     * 保存其它频道到数据库
     *
     * @param usOtherChannels
     */
    public void saveOtherChannel(List<ChannelItem> usOtherChannels, String cataID) {
        for (int i = 0; i < usOtherChannels.size(); i++) {
            ChannelItem channel = usOtherChannels.get(i);

            // Channels with id 10086 or 1008611 are never stored. The others keep their list index
            // as order, so a skipped entry leaves a gap: ids 5, 10086, 7 get orders 0 and 2.
            if ("10086".equals(channel.getId() + "") || "1008611".equals(channel.getId() + "")) {
                continue;
            }
            channel.setOrderId(i);
            channel.setSelected(0);
            channelDao.addCache(channel, cataID);
        }
    }


    /**
     * Wipes the rows for cataID, then writes the user defaults with selected 1 and the others with
     * selected 0, the same split that setData built.
     */
    private void initDefaultChannel(String cataID) {
        Log.d("deleteAll", "deleteAll");
        deleteAllChannel(cataID);
        saveUserChannel(defaultUserChannels, cataID);
        saveOtherChannel(defaultOtherChannels, cataID);
    }
}
