/*
 * Shows a channel editor for one catalog: a draggable grid of shown channels and a grid of other
 * channels grouped under category headers. setData merges the server's CatalogItem list with
 * channels stored through ChannelManage under CATA_LOG_ID, builds both adapters and saves the
 * result. Taps on the other grid move a channel into the user grid, and delete requests from
 * DragAdapter move one back. closeProcess hides the panel, saves both lists on a background thread
 * and passes the changed order to OnChangeListener. Call setCataLogId before setData, and call
 * setData before making the view visible, because the adapters are created in initData.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.editcolumn.ChannelManage;
import com.fenralia.app.editcolumn.SQLHelper;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Acts as the listener for its own close and commit buttons, for taps on either grid, for long
 * presses from DragGrid (ignored) and for delete requests from DragAdapter.
 */
public class EditColumnView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, DragGrid.OnGridLongClickListener, DragAdapter.OnDeleteListener {
    ImageView btn_close_the_exp;
    TextView mCommit;
    /**
     * Both lists are replaced in initData with the lists read from ChannelManage; userChannelList
     * then backs userAdapter and otherChannelList backs otherAdapter.
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    OnChannelSelectLisener mOnChannelSelectLisener;
    /**
     * Only the MoveAnim start callback sets this to true; while it is true, onItemClick ignores
     * every tap.
     */
    boolean isMove = false;
    public ScrollView scroll_view;
    DragAdapter userAdapter;
    OtherAdapter otherAdapter;
    private OtherGridView otherGridView;
    private DragGrid userGridView;
    private SQLHelper sqlHelper;
    /**
     * Key for every ChannelManage read and write; it stays null until setCataLogId is called.
     */
    private String CATA_LOG_ID = null;
    /**
     * Stays false while a channel is moving between the grids, so a second tap or delete during
     * the move is dropped.
     */
    private boolean isMoveEnd = true;

    public void setCataLogId(String catalogId) {
        CATA_LOG_ID = catalogId;
    }

    /**
     * Only the attribute constructors set mContext and mConfiguRation and inflate the layout; a
     * view built here has neither.
     */
    public EditColumnView(Context context) {
        super(context);
    }

    public EditColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned first, because ConfiguRation and the layout inflation both use
        // mContext.
        mContext = context;
        mConfiguRation = new ConfiguRation(mContext);
        initExpandView();
    }

    /**
     * mOldIds and mOldType are parallel lists (same index, same channel) read from storage before
     * setData overwrites it; mCatalogItems is the server list and mCurrCatalogItems is the list
     * currently on screen.
     */
    List<Integer> mOldIds;
    List<Integer> mOldType;
    List<CatalogItem> mCatalogItems;
    List<CatalogItem> mCurrCatalogItems;

    /**
     * When "isEditC" is false the user has not customised this catalog, so its stored channels are
     * wiped and the server order wins; otherwise the saved layout is kept and merged in initData.
     */
    public void setData(List<CatalogItem> list) {
        if (!mConfiguRation.getShardBoolean("isEditC", false))
            ChannelManage.getManage(getSQLHelper()).deleteAllChannel(CATA_LOG_ID);
        try {
            mCatalogItems = list;
            // The old ids and types must be read before ChannelManage.setData stores the new list,
            // or initData would have nothing to compare against.
            mOldIds = ChannelManage.getManage(getSQLHelper()).getSaveOldID(CATA_LOG_ID);
            mOldType = ChannelManage.getManage(getSQLHelper()).getSaveOldType(CATA_LOG_ID);
            ChannelManage.getManage(getSQLHelper()).setData(list, CATA_LOG_ID);
            initData();
        } catch (Exception e) {
            // Any failure, such as a non-numeric id reaching Integer.parseInt, is printed and
            // swallowed, and the adapters keep their previous state.
            e.printStackTrace();
        }
    }

    /**
     * Calling sort again is harmless: sort drops the existing header and filler rows before
     * regrouping, so repeated calls do not duplicate them.
     */
    public void setCurrShowData(List<CatalogItem> list) {
        mCurrCatalogItems = list;
        sort(otherChannelList);
    }

    ConfiguRation mConfiguRation;
    private ArrayList<CatalogItem> mServiceOtherData;
    private ArrayList<CatalogItem> mServiceShowData;

    private void initData() {
        //缓存获取
        userChannelList = ((ArrayList<ChannelItem>) ChannelManage.getManage(getSQLHelper()).getUserChannel(CATA_LOG_ID));
        otherChannelList = ((ArrayList<ChannelItem>) ChannelManage.getManage(getSQLHelper()).getOtherChannel(CATA_LOG_ID));
        // Groups the other list by category before the merge below adds to it.
        sort(otherChannelList);

        mServiceShowData = new ArrayList<>();
        mServiceOtherData = new ArrayList<>();

        // The merge runs only when storage held channels earlier; otherwise both lists stay as
        // ChannelManage returned them.
        if (mOldIds != null && mOldIds.size() > 0) {
            for (int i = 0; i < mCatalogItems.size(); i++) {
                CatalogItem catalogitem = mCatalogItems.get(i);
                // Items with snavigate_type 3 belong to the other grid and all the rest to the
                // user grid; the running sizes of these two lists give each item's position among
                // the server items of its kind.
                if (catalogitem.getSnavigate_type() == 3) {
                    mServiceOtherData.add(catalogitem);
                } else {
                    mServiceShowData.add(catalogitem);
                }
                boolean isExit = false;
                for (int j = 0; j < mOldIds.size(); j++) {
                    Log.i("test", "catalogitem.getCatid():" + catalogitem.getId() + "    mOldIds.get(j):" + mOldIds.get(j));
                    // Ids are compared as ints, so a non-numeric id throws NumberFormatException
                    // here.
                    if (Integer.parseInt(catalogitem.getId()) == mOldIds.get(j)) {
                        isExit = true;
                        Log.i("test", "oldtype" + mOldType.get(j) + "  new type:" + catalogitem.getSnavigate_type());
                        // The server changed this channel's type since it was stored, so the
                        // stored channel is moved to the list that matches the new type, unless
                        // that list already holds it.
                        if (mOldType.get(j) != catalogitem.getSnavigate_type()) {
                            if (catalogitem.getSnavigate_type() == 3) {
                                boolean isHave = false;
                                for (int k = 0; k < otherChannelList.size(); k++) {
                                    if (otherChannelList.get(k).getId() == Integer.parseInt(catalogitem.getId())) {
                                        isHave = true;
                                    }
                                }
                                if (!isHave) {
                                    for (int k = 0; k < userChannelList.size(); k++) {
                                        if (userChannelList.get(k).getId() == Integer.parseInt(catalogitem.getId())) {
                                            otherChannelList.add(userChannelList.get(k));
                                            userChannelList.remove(k);
                                        }
                                    }
                                }
                            } else {
                                boolean isHave = false;
                                for (int k = 0; k < userChannelList.size(); k++) {
                                    if (userChannelList.get(k).getId() == Integer.parseInt(catalogitem.getId())) {
                                        isHave = true;
                                    }
                                }
                                if (!isHave) {
                                    for (int k = 0; k < otherChannelList.size(); k++) {
                                        if (otherChannelList.get(k).getId() == Integer.parseInt(catalogitem.getId())) {
                                            userChannelList.add(otherChannelList.get(k));
                                            otherChannelList.remove(k);
                                        }

                                    }
                                }

                            }
                        }
                        // Stops at the first stored id that matches.
                        break;
                    }
                }
                // A channel that is new on the server and in neither list is inserted at its
                // server position. Example: for the third type-3 item, mServiceOtherData.size() is
                // 3, so it goes to index 3 when otherChannelList has at least 3 entries and is
                // appended otherwise. The fourth ChannelItem argument is 0 for the other list and
                // 1 for the user list.
                if (!isExit && isItemRe(Integer.parseInt(catalogitem.getId()))) {
                    if (catalogitem.getSnavigate_type() == 3) {
                        if (mServiceOtherData.size() <= otherChannelList.size()) {
                            otherChannelList.add(mServiceOtherData.size(),new ChannelItem(Integer.parseInt(catalogitem.getId()),
                                    catalogitem.getCatname(), mServiceOtherData.size(), 0, catalogitem.getSnavigate_type()));
                        }else
                        otherChannelList.add(new ChannelItem(Integer.parseInt(catalogitem.getId()),
                                catalogitem.getCatname(), mServiceOtherData.size(), 0, catalogitem.getSnavigate_type()));
                    } else {
                        if(mServiceShowData.size()<=userChannelList.size())
                        userChannelList.add(mServiceShowData.size(),new ChannelItem(Integer.parseInt(catalogitem.getId()),
                                catalogitem.getCatname(), mServiceShowData.size(), 1, catalogitem.getSnavigate_type()));
                        else
                            userChannelList.add(new ChannelItem(Integer.parseInt(catalogitem.getId()),
                                    catalogitem.getCatname(), mServiceShowData.size(), 1, catalogitem.getSnavigate_type()));
                    }
                }
                // Copies the server's current type and name onto any matching entry in either
                // list, so server renames appear even for stored channels.
                for (int k =0;k<userChannelList.size();k++){
                    if(Integer.parseInt(catalogitem.getId())==userChannelList.get(k).getId()) {
                        userChannelList.get(k).setSnavigate_type(catalogitem.getSnavigate_type());
                        userChannelList.get(k).setName(catalogitem.getCatname());
                    }
                }
                for (int k =0;k<otherChannelList.size();k++){
                    if(Integer.parseInt(catalogitem.getId())==otherChannelList.get(k).getId()) {
                        otherChannelList.get(k).setSnavigate_type(catalogitem.getSnavigate_type());
                        otherChannelList.get(k).setName(catalogitem.getCatname());
                    }
                }

            }
        }

        //当服务器删除缓存数据时候删除缓存数据
        if (userChannelList.size() + otherChannelList.size() > mCatalogItems.size()) {

            // Runs only when the two lists together hold more entries than the server sent; that
            // count includes the header and filler rows of the sorted other list. Entries whose id
            // no server item has are removed, and i-- re-checks the element that shifted into slot
            // i.
            for (int i = 0; i < userChannelList.size(); i++) {
                if (isDataHaveOnServer(userChannelList.get(i).getId())) {
                    userChannelList.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < otherChannelList.size(); i++) {
                int otherId = otherChannelList.get(i).getId();
                // Header and filler rows have no server item, so they are skipped rather than
                // removed.
                if (otherId != 10086 && otherId != 1008611 && isDataHaveOnServer(otherId)) {
                    otherChannelList.remove(i);
                    i--;
                }
            }
        }

        // The exchange callback stores the adapter's flag under "isEditC", so dragging to reorder
        // marks the catalog as customised and setData will keep it.
        userAdapter = new DragAdapter(mContext, userChannelList);
        userAdapter.setOnExchangeListner(new DragAdapter.OnExchangeListner() {
            @Override
            public void onChanged(Boolean isExchanged) {
                mConfiguRation.shardBoolean("isEditC", isExchanged);
            }
        });
        userAdapter.setOnDeleteListener(this);
        // Unlike userAdapter, the other adapter is given its grid view as well.
        otherAdapter = new OtherAdapter(mContext, otherChannelList, otherGridView);

        // Both grids send taps to onItemClick, which ignores taps on the user grid.
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);

        // Saves the merged state at once, so the next setData reads the reconciled lists.
        saveChannel();

    }

    //对List分组
    private void sort(ArrayList<ChannelItem> sortLists) {
        // Groups by category name in a HashMap, so groups come out in HashMap iteration order, not
        // input order. Existing rows with id 10086 (headers) and 1008611 (fillers) are skipped, so
        // only real channels are regrouped.
        Map<String, List<ChannelItem>> map = new HashMap<>(10);
        for (ChannelItem list : sortLists) {
            if (list.getId() == 10086 || list.getId() == 1008611) {
                continue;
            }
            if (map.get(list.getCategoryName()) == null) {
                List<ChannelItem> lists = new ArrayList<>();
                lists.add(list);
                map.put(list.getCategoryName(), lists);
            } else {
                List<ChannelItem> lists = map.get(list.getCategoryName());
                lists.add(list);
            }
        }

        // The list is rebuilt in place, so callers that hold the same list instance see the
        // grouped result.
        sortLists.clear();

        for (String s : map.keySet()) {
            //添加 标题头
            for (int i = 0; i < 4; i++) {
                ChannelItem titleItem = new ChannelItem();
                titleItem.setId(10086);
                titleItem.setCategoryName(s);
                sortLists.add(titleItem);
            }
            sortLists.addAll(map.get(s));
            if (map.get(s).size() % 4 != 0) {  //不足四个时补齐占位
                int size = map.get(s).size();
                int remainder = size % 4;
                int supplementNum = 4 - remainder;
                for (int i = 0; i < supplementNum; i++) {
                    ChannelItem placeholder = new ChannelItem();
                    placeholder.setId(1008611);
                    sortLists.add(placeholder);
                }
            }
        }
        Log.e("alex测试",new Gson().toJson(sortLists));
    }

    @Override
    public void setVisibility(int visibility) {
        // Attaches the real adapters only while visible and swaps in empty ArrayAdapters
        // otherwise; userAdapter and otherAdapter must already exist, which means setData has run.
        if (visibility == VISIBLE) {
            userGridView.setAdapter(userAdapter);
            otherGridView.setAdapter(otherAdapter);
        } else {
            userGridView.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1));
            otherGridView.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1));
        }
        super.setVisibility(visibility);
    }

    Context mContext;

    /**
     * Returns true only when the id is in neither list, meaning the channel is new.
     */
    public boolean isItemRe(int id) {
        for (int i = 0; i < userChannelList.size(); i++) {
            if (id == userChannelList.get(i).getId()) {
                return false;
            }
        }
        for (int i = 0; i < otherChannelList.size(); i++) {
            if (id == otherChannelList.get(i).getId()) {
                return false;
            }

        }
        return true;
    }

    //服务器上没有这个id的数据时返回true
    private boolean isDataHaveOnServer(int id) {
        for (CatalogItem item : mCatalogItems) {
            if (id == Integer.parseInt(item.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the helper on first use. It is synchronized because closeProcess's background task
     * also reaches it through saveChannel. If the constructor throws, null is returned and the
     * next call tries again.
     */
    public synchronized SQLHelper getSQLHelper() {

        if (sqlHelper == null) {
            try {
                sqlHelper = new SQLHelper(mContext);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sqlHelper;
    }


    private void initExpandView() {
        // Inflated without a parent and then added as the only child of this FrameLayout with
        // default layout params.
        View expandView = LayoutInflater.from(mContext).inflate(R.layout.view_edit_column, null);

        scroll_view = expandView.findViewById(R.id.scroll_view);
        btn_close_the_exp = (ImageView) expandView.findViewById(R.id.btn_close_the_exp);

        mCommit = (TextView) expandView.findViewById(R.id.tx_commit);
        mCommit.setOnClickListener(this);
        btn_close_the_exp.setOnClickListener(this);
        userGridView = (DragGrid) expandView.findViewById(R.id.userGridView);
        userGridView.setOnGridLongClickListener(this);
        otherGridView = (OtherGridView) expandView.findViewById(R.id.otherGridView);
        addView(expandView);
    }


    public void updateCloseDrawableColor(int themeColor) {

        // Tints the close icon with the theme colour passed in.
        btn_close_the_exp.setImageDrawable(Utility.tintDrawable(themeColor, ContextCompat.getDrawable(mContext, R.drawable.second_edit_close)));

    }


    /**
     * Only spins the close button to 360 degrees over 800 ms with a bounce; it does not change
     * visibility.
     */
    public void show() {

        ViewCompat.animate(btn_close_the_exp).rotation(360).setInterpolator(new BounceInterpolator()).setDuration(800).start();


    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_close_the_exp) {
            // Resets the rotation to 0, because rotation(360) is absolute and the next show would
            // not spin from 360.
            ViewCompat.animate(btn_close_the_exp).rotation(0).setDuration(100).start();
            closeProcess();
        } else if (viewId == R.id.tx_commit) {
            // The commit button toggles the user adapter's edit mode; the label switches between
            // sort_delete and complete, and the grid redraws.
            if (userAdapter.isEdit) {
                userAdapter.isEdit = false;
                mCommit.setText(R.string.sort_delete);
                userAdapter.notifyDataSetChanged();
            } else {
                userAdapter.isEdit = true;
                mCommit.setText(R.string.complete);
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    AsyncTask lastTask;


    /**
     * Hides the panel first, which also detaches the real adapters, then cancels the previous task
     * (with interrupt) and does the save and comparison off the main thread. A new cached thread
     * pool is created on every call.
     */
    public void closeProcess() {
        setVisibility(GONE);
        if (lastTask != null) {
            lastTask.cancel(true);
        }
        lastTask = new AsyncTask<Void, Void, List<CatalogItem>>() {
            @Override
            protected List<CatalogItem> doInBackground(Void... params) {
                saveChannel();
                return getReultData();
            }

            @Override
            protected void onPostExecute(List<CatalogItem> list) {
                super.onPostExecute(list);
                if (mChangeListener != null) {
                    // Receives null when the user's order matches mCurrCatalogItems, as returned
                    // by getReultData.
                    mChangeListener.onChange(list);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }


    public void setOnChangeListener(OnChangeListener listener) {
        mChangeListener = listener;
    }

    OnChangeListener mChangeListener;

    public void setOnChannelSelectLisener(OnChannelSelectLisener listener) {
        mOnChannelSelectLisener = listener;
    }

    public interface OnChannelSelectLisener {
        void onSelect(int position);
    }

    public interface OnChangeListener {
        void onChange(List<CatalogItem> list);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

        if (isMove) {
            return;
        }
        ChannelItem channelItem;
        int parentId = parent.getId();
        // Taps in the user grid do nothing; channels leave that grid only through onDelete.
        if (parentId == R.id.userGridView) {
            return;
        }
        if (parentId == R.id.otherGridView) {
            channelItem = ((OtherAdapter) parent.getAdapter()).getItem(position);
            //点击项目不是类别标题或者占位符时

            if (channelItem.getId() != 10086 && channelItem.getId() != 1008611 && !isMove && getView(view) != null) {
                if(!isMoveEnd) {
                    return;
                }
                isMoveEnd = false;
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                // The user adapter is hidden while the channel is added and "isEditC" is set, then
                // shown and redrawn. setRemove and remove then take the tapped entry out of the
                // other adapter.
                userAdapter.setVisible(false);
                mConfiguRation.shardBoolean("isEditC", true);
                userAdapter.addItem(channelItem);
                mConfiguRation.shardBoolean("isEditC", true);
                userAdapter.setVisible(true);
                userAdapter.notifyDataSetChanged();
                otherAdapter.setRemove(position);
                otherAdapter.remove();
                isMoveEnd = true;
                isMove = false;
            }
        }
    }

    /**
     * 移动动画
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem
            moveChannel, final GridView clickGridView) {
        // Places the item view in an overlay container at its window position and runs a translate
        // animation with zero duration. On end it removes the view and finishes the pending
        // removal in whichever adapter the item left.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(0L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
                mConfiguRation.shardBoolean("isEditC", true);
                // A DragGrid source means the item left the user grid, so the other grid is shown
                // again and the user adapter removes its pending entry; otherwise it is the
                // reverse.
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                isMoveEnd = true;
                isMove = false;
            }
        });
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // A full-size overlay container that is added to this view on every call.
        ViewGroup moveViewGroup = new LinearLayout(mContext);
        LinearLayout.LayoutParams moveViewGroupLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(moveViewGroup, moveViewGroupLayoutParams);
        return moveViewGroup;
    }

    /**
     * 将要移动的View放入容器的初始位置
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        // The view's margins are set from its window coordinates, so it starts where it sat on
        // screen.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 获取点击的Item的对应View的截图
     */
    private ImageView getView(View view) {
        // The old drawing cache is destroyed first so the snapshot is fresh; Bitmap.createBitmap
        // copies the cache, so disabling the cache afterwards keeps the image.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }


    int CurrPag = 0;

    /**
     * 页面改变
     */
    public void currPage(int position) {
        // Stores the page index and passes it to the user adapter once initData has created it.
        CurrPag = position;
        if (userAdapter != null) {
            userAdapter.pageTag(position);
            userAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the user's current order when it differs from mCurrCatalogItems, and null when it is
     * the same. Example: current ids [1,2,3] and result [1,3,2] differ at index 1, so the result
     * is returned; a result of [1,2] differs in size and is also returned. setCurrShowData must
     * have been called first.
     */
    public List<CatalogItem> getReultData() {

        List<CatalogItem> result = getChangeData();
        if (mCurrCatalogItems != null) {
            if (result != null && result.size() == mCurrCatalogItems.size()) {
                for (int i = 0; i < result.size(); i++) {
                    if (!result.get(i).getId().equals(mCurrCatalogItems.get(i).getId())) {
                        return result;
                    }
                }
            }
        }
        if (result.size() > mCurrCatalogItems.size() || result.size() < mCurrCatalogItems.size()) {
            return result;
        }
        return null;
    }

    /*得到显示的原始Catalog*/
    public List<CatalogItem> getShowData() {
        // Maps userChannelList, in list order, to the server items with the same ids; ids the
        // server no longer has are dropped.
        List<CatalogItem> rsult = new ArrayList<>();
        for (int i = 0; i < userChannelList.size(); i++) {
            int itemId = userChannelList.get(i).getId();
            for (CatalogItem item : mCatalogItems) {
                if (itemId == Integer.parseInt(item.getId())) {
                    rsult.add(item);
                }
            }
        }
        return rsult;
    }

    /**
     * Same mapping as getShowData, but it reads the adapter's list, which reflects drags and
     * deletes.
     */
    private List<CatalogItem> getChangeData() {
        List<CatalogItem> changeData = new ArrayList<>();
        List<ChannelItem> channelLst = userAdapter.getChannnelLst();

        for (int i = 0; i < channelLst.size(); i++) {
            int itemId = channelLst.get(i).getId();
            for (CatalogItem item : mCatalogItems) {
                if (itemId == Integer.parseInt(item.getId())) {
                    changeData.add(item);
                }
            }
        }
        return changeData;
    }

    private void saveChannel() {
        // Clears the stored channels for this catalog, then writes the user and other lists as the
        // adapters now hold them.
        ChannelManage.getManage(getSQLHelper()).deleteAllChannel(CATA_LOG_ID);
        ChannelManage.getManage(getSQLHelper()).saveUserChannel(userAdapter.getChannnelLst(), CATA_LOG_ID);
        ChannelManage.getManage(getSQLHelper()).saveOtherChannel(otherAdapter.getChannnelLst(), CATA_LOG_ID);
    }

    @Override
    public void onLong() {

    }


    @Override
    public void onDelete(final DragAdapter adapter, final View view, final int position) {
        if (position > 3) { //第0，1，2，3位不可删除
            // Works like onItemClick in the other direction: the channel is added to the other
            // adapter, "isEditC" is set, and the entry is then removed from the user adapter at
            // this position.
            if (getView(view) != null) {
                if (!isMoveEnd) {
                    return;
                }
                isMoveEnd = false;
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final ChannelItem channelItem = adapter.getItem(position);//获取点击的频道内容
                otherAdapter.setVisible(false);
                otherAdapter.addItem(channelItem);
                mConfiguRation.shardBoolean("isEditC", true);
                otherAdapter.setVisible(true);
                otherAdapter.notifyDataSetChanged();
                userAdapter.setRemove(position);
                userAdapter.remove();
                isMoveEnd = true;
                isMove = false;
            }
        }
    }

    /*更新指定位置上的数据*/
    public void updateChannelItem(CatalogItem item, int position) {
        // Out-of-range positions are ignored. The new name is set on the channel in memory and
        // also written to storage.
        if (userChannelList == null || position >= userChannelList.size())
            return;
        userChannelList.get(position).setName(item.getCatname());
        ChannelManage.getManage(getSQLHelper()).updateUserChannel(userChannelList.get(position));
    }
}
