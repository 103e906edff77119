/*
 * Lets the user pick a transition effect, its duration, random mode and apply-to-all, then hands
 * the result to the host activity. init and setResource must be called before onCreate, which
 * builds the presenter with those URLs and ids and starts the load. onDataLoaded stores the
 * category groups, and populateEffects builds one radio button per category and fills the item
 * adapter. A click resolves an item to a Transition, starting a download instead when a remote
 * item is not on disk. applyTransitions then sends one copy, or repeatCount copies, with the
 * slider duration to the host.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.models.Transition;
import com.vecore.models.TransitionType;
import com.dordavia.R;
import com.dordavia.TransitionEditorHost;
import com.dordavia.adapter.TransitionAdapter;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.manager.SessionManager;
import com.dordavia.model.ResourceGroup;
import com.dordavia.model.ResourceItem;
import com.dordavia.model.bean.TypeBean;
import com.dordavia.mvp.model.TransitionModel;
import com.dordavia.mvp.presenter.TransitionPresenter;
import com.dordavia.mvp.view.ResourceView;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.TransitionResourceManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件描述：转场效果。
 */
public class TransitionFragment extends BaseFragment2 implements ResourceView<ResourceGroup<ResourceItem>> {

    private RecyclerView recyclerView;
    private TransitionAdapter transitionAdapter;
    /**
     * Mirrors the apply-to-all checkbox. When true, applyTransitions sends repeatCount transitions
     * and the slider duration is applied to all of them.
     */
    private boolean applyToAll = false;
    private boolean isRandom = false;

    /**
     * Number of transitions sent when applying to all; it defaults to 1 and is set through
     * setRepeatCount.
     */
    private int repeatCount = 1;

    private TextView durationText;

    private RadioGroup rgMenu;
    private int padding;

    private CheckBox ckb_random;
    private String resTitle; //素材的标题
    private String resId; //素材的Id
    private SeekBar seekBar;
    private final float k = 0.1f; //转场的最短时间。
    private final float b = 1.9f; //转场时间的可调范围。
    /**
     * Set to false just before the code unchecks the random box itself, so the box's listener only
     * resets the flag and does not reselect the first item.
     */
    private boolean noNotify = true; //没有特别的变动不用刷新。
    private final DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    private TransitionEditorHost host;

    private Transition mCurrentTransition;

    /**
     * Duration in seconds, taken from the preset transition and then from the slider, and stamped
     * on every transition sent to the host.
     */
    private float duration;
    /**
     * Stays null until onDataLoaded; the category listener and populateEffects do nothing while it
     * is null or empty.
     */
    private List<ResourceGroup<ResourceItem>> items = null;
    private TransitionPresenter presenter;
    private String typeUrl;
    private String transitionUrl;

    @Override
    public void showLoading() {
        DialogUtils2.showLoading(activity, R.string.isloading);
    }

    @Override
    public void onLoadError(int loadMode, int errorCode) {
        showMessage(errorCode);
    }

    @Override
    public void onItemSelected(int groupPosition, ResourceItem child) {
        // The child is ignored; only the position is re-resolved and applied.
        showSelectedItem(groupPosition);
    }

    @Override
    public void onDataLoaded(List<ResourceGroup<ResourceItem>> datas) {
        items = datas;
        // If the view does not exist yet, populateEffects returns early, and onViewCreated calls
        // it again. The menu is therefore filled whichever comes first, the data or the view.
        populateEffects();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // TransitionEditorHost.
        host = ((TransitionEditorHost) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        debugName = TransitionFragment.class.getSimpleName();
        super.onCreate(savedInstanceState);
        SessionManager.getInstance().init(getContext());
        title = getString(R.string.transition);
        if (transitionAdapter == null) {
            transitionAdapter = new TransitionAdapter(getContext());
        }
        // A transition given through setCurrentTransition before onCreate is kept. Otherwise the
        // default is no transition lasting 1 second.
        if (mCurrentTransition == null) { //防止重复赋值。
            mCurrentTransition = new Transition(TransitionType.TRANSITION_NULL);
            mCurrentTransition.setDuration(1f);
        }
        if (TextUtils.isEmpty(mCurrentTransition.getTitle())) {
            mCurrentTransition.setTitle(getString(R.string.none)); //默认不添加转场。
        }
        // bindViews uses this value to set the slider and label to the preset duration.
        duration = mCurrentTransition.getDuration();
        // typeUrl and transitionUrl are whatever init stored, or null if init was not called
        // before this point.
        presenter = new TransitionPresenter<>(getContext(), typeUrl, transitionUrl);
        presenter.attachView(this);
        presenter.load(resTitle, resId);
    }

    public void setResource(String typeTitle, String typeId) { //方便加载对应内容：素材的标题，素材Id。
        this.resTitle = typeTitle;
        this.resId = typeId;
    }

    /** The template server's category list and transition list URLs. */
    public void init(String typeUrl, String transitionUrl) {
        this.typeUrl = typeUrl;
        this.transitionUrl = transitionUrl;
    }

    public void setRepeatCount(int repeat) { //分段转场的数目。
        this.repeatCount = repeat;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transition, container, false);
        rgMenu = (RadioGroup) findView(R.id.rgEffect); //分类列。
        bindViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(transitionAdapter);
        transitionAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, Object object) {
                // Position -1 means no item was hit.
                if (position != -1) {
                    // Picking a specific item ends random mode. noNotify is cleared first, so
                    // unchecking the box does not also trigger showSelectedItem(0).
                    if (ckb_random.isChecked()) {
                        noNotify = false;
                        ckb_random.setChecked(false);
                    }
                    showSelectedItem(position);
                }
            }

        });
        return rootView;
    }


    /**
     * Linear scan over the loaded groups by category id string. Returns null when no group
     * matches.
     */
    private ResourceGroup findItemById(String id) {
        ResourceGroup<ResourceItem> result = null;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            result = items.get(i);
            if (result.getTypeBean().getId().equals(id)) {
                return result;
            }
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (items != null && items.size() > 0) { //已经有数据了。
                    // Each button's view id is its category id parsed as an int, so the checked id
                    // is turned back into a string for lookup. For example, category "12" gives
                    // button id 12, and findItemById looks up "12".
                    if (checkedId != 0) {
                        // Position -1 loads the list with no item highlighted.
                        transitionAdapter.setData(findItemById(Integer.toString(checkedId)).getList(), -1);
                    }
                }
            }
        });

        populateEffects();
    }

    private void populateEffects() { //初始化分类列的的数据。
        if (rgMenu == null) {
            return;
        }

        // Clearing first stops a reload from duplicating the buttons, and leaves the menu empty
        // when there is no data.
        rgMenu.removeAllViews();
        if (items == null || items.size() <= 0) {
            return;
        }

        View horizontalScrollView = findView(R.id.hsvMenu);
        horizontalScrollView.measure(0, 0);
        // getWidth comes from the last layout pass and is 0 before layout, whatever measure()
        // computed.
        int width = horizontalScrollView.getWidth();
        if (width <= 0) { //尚未布局时按屏幕宽计算。
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int length = items.size();
        RadioGroup.LayoutParams param;
        // Example with width 1080: two categories each get 540 px with weight 1. Five categories
        // each get 360 px minus 10 dp, so the row scrolls.
        if (length <= 3) {
            param = new RadioGroup.LayoutParams(width / length, ViewGroup.LayoutParams.WRAP_CONTENT); //最短的占屏幕宽的1/3。或者占比刚好按个数算100%。例如2个，则占50%宽，3个占三分之一。
            param.weight = 1;
        } else {
            param = new RadioGroup.LayoutParams(width / 3 - CoreUtils.dpToPixel(10), ViewGroup.LayoutParams.WRAP_CONTENT); //最短的占屏幕宽的1/3。或者占比刚好按个数算100%。例如2个，则占50%宽，3个占三分之一。
        }

        // Must be set before addEffectButton reads it.
        padding = CoreUtils.dpToPixel(2);
        String id; //Id 是资源Id。
        for (int i = 0; i < length; i++) {
            ResourceGroup<ResourceItem> group = items.get(i);
            TypeBean typeBean = group.getTypeBean();
            id = typeBean.getId();
            // Category ids must be numeric strings, or parseInt throws NumberFormatException. The
            // id doubles as the button's view id.
            addEffectButton(typeBean.getName(), Integer.parseInt(id), param);
        }
        ResourceGroup<ResourceItem> firstItem = items.get(0);
        String firstId = firstItem.getTypeBean().getId();
        int _id = Integer.parseInt(firstId);
        // When the menu listener is attached, check() makes it load this group with no highlight.
        // updateAdapter then reloads the group with the preset item selected.
        rgMenu.check(_id); //默认加载第一个
        updateAdapter(firstItem.getList());
        findView(R.id.menuFrameLayout).setVisibility(View.GONE); //打开不需要。
    }

    /**
     * Picks the item whose key or name equals the current transition's tag, or position 0 if none
     * matches. toTransition tags resource transitions with the key and built-in types with the
     * name, so both are compared.
     */
    private void updateAdapter(List<ResourceItem> datas) { //将子类在Adapter中展示。
        int selectedPoistion = 0;
        if (mCurrentTransition != null) { //找出预设选中。
            Object tag = mCurrentTransition.getTag();

            if (tag != null) {
                ResourceItem subSticker;
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    subSticker = datas.get(i);
                    if (tag.equals(subSticker.getKey()) || tag.equals(subSticker.getName())) {
                        selectedPoistion = i;
                        break;
                    }
                }
            }
        }


        DialogUtils2.dismissLoading();
        if (transitionAdapter != null) {
            transitionAdapter.setData(datas, selectedPoistion);
            recyclerView.scrollToPosition(selectedPoistion); //选中项滚动至可视区域。
        }
    }

    private void addEffectButton(String name, int id, RadioGroup.LayoutParams param) {
        RadioButton bt = new RadioButton(getContext());
        bt.setId(id);
        bt.setText(name);
        bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // A transparent button drawable hides the radio circle, so only the state-coloured text
        // shows.
        bt.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        bt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ColorStateList colorStateList = getResources().getColorStateList(R.drawable.edit_menu_color);
        bt.setTextColor(colorStateList);
        bt.setGravity(Gravity.CENTER);
        bt.setPadding(padding, 0, padding, 0);
        rgMenu.addView(bt, param);
    }


    public void setCurrentTransition(Transition mTransition) { //预设的转场。
        mCurrentTransition = mTransition;
    }


    /**
     * A null result means a download was started or the network is off. The previous current
     * transition stays and nothing is applied.
     */
    private void showSelectedItem(int position) {
        Transition result = resolveTransition(position);
        if (result != null) {
            mCurrentTransition = result;
            applyTransitions();
        }
    }

    /**
     * When online, an item outside the local category that is not on disk is downloaded: the
     * network is checked, the item is highlighted, the download starts and null is returned. Any
     * other item is highlighted, unless in random mode, and converted at once.
     */
    private Transition resolveTransition(int position) {
        ResourceItem transition = transitionAdapter.getItem(position);
        if (presenter.isOnline()) { //可以下载
            int checkedId = rgMenu.getCheckedRadioButtonId();
            if (checkedId != TransitionModel.LOCAL_TYPE_ID && !transition.isExist()) { //不是无而且也不是存在的。
                if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
                    showMessage(R.string.please_check_network);
                    return null;
                }

                // In random mode the highlight is left as the random checkbox set it.
                if (!isRandom) {
                    transitionAdapter.setChecked(position);
                }
                DialogUtils2.showLoading(activity, getString(R.string.isloading));
                presenter.download(getContext(), position, transition);//从网络更新数据。
                return null;
            }
        }

        if (!isRandom) {
            transitionAdapter.setChecked(position);
        }
        return toTransition(transition);
    }

    /**
     * A null item maps to "none". Names equal to the localized built-in strings map to fixed
     * types. Other items use the resource manager and are gray when it has no resource for them.
     */
    private Transition toTransition(ResourceItem subSticker) {
        Transition transition = null;
        if (subSticker == null) { //为空作无处理。
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setTitle(getString(R.string.none));
            transition.setTag(transition.getTitle());
            return transition;
        }

        TransitionType type = null;
        String name = subSticker.getName();

        // Names are compared with string resources in the current locale, so item names must match
        // those texts exactly.
        if (name.equals(getString(R.string.none))) {
            type = TransitionType.TRANSITION_NULL;
        } else if (name.equals(getString(R.string.show_style_item_recovery))) {
            type = TransitionType.TRANSITION_OVERLAP;
        } else if (name.equals(getString(R.string.show_style_item_to_up))) {
            type = TransitionType.TRANSITION_TO_UP;
        } else if (name.equals(getString(R.string.show_style_item_to_down))) {
            type = TransitionType.TRANSITION_TO_DOWN;
        } else if (name.equals(getString(R.string.show_style_item_to_left))) {
            type = TransitionType.TRANSITION_TO_LEFT;
        } else if (name.equals(getString(R.string.show_style_item_to_right))) {
            type = TransitionType.TRANSITION_TO_RIGHT;
        } else if (name.equals(getString(R.string.show_style_item_flash_white))) {
            type = TransitionType.TRANSITION_BLINK_WHITE;
        } else if (name.equals(getString(R.string.show_style_item_flash_black))) {
            type = TransitionType.TRANSITION_BLINK_BLACK;
        } else {
            if (TransitionResourceManager.getInstance().hasResource(subSticker)) {
                // An id of -1 means the item is not yet loaded. It is loaded once and its id
                // registered under its key, so later calls skip this step.
                if (subSticker.getTransitionId() == -1) { //尚未加载，先加载并登记。
                    TransitionResourceManager.getInstance().load(getContext(), subSticker, null);
                    TransitionResourceManager.getInstance().register(subSticker.getKey(), subSticker.getTransitionId());
                }
                if (subSticker.getTransitionId() != -1) {
                    transition = new Transition(subSticker.getTransitionId());
                    transition.setTag(subSticker.getKey());
                } else {
                    // If loading still left no id, the item falls back to no transition.
                    type = TransitionType.TRANSITION_NULL;
                }

            } else { //作为灰色处理。
                type = TransitionType.TRANSITION_GRAY;
            }
        }

        if (type != null) {
            transition = new Transition(type, subSticker.getLocalPath());
            transition.setTag(subSticker.getName());
        }

        transition.setTitle(subSticker.getName());
        return transition;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending loads and downloads are cancelled when the view is torn down. onDestroy cancels
        // and recycles again before dropping the presenter.
        presenter.cancel();
        presenter.recycle();
    }

    @Override
    public void onDestroy() {
        presenter.cancel();
        presenter.recycle();
        if (transitionAdapter != null) {
            transitionAdapter.recycle();
        }
        transitionAdapter = null;
        super.onDestroy();
        // Pairs with the SessionManager init in onCreate.
        SessionManager.getInstance().release();
        presenter = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Offline, it picks a random index from 1 to count-1, which skips index 0 ("none"). For
     * example, 6 items give nextInt(5)+1, so 1 to 5. Online, it reuses the adapter's checked index
     * instead.
     */
    private Transition getRandomTransitionOrNull() { //随机转场。
        int id;
        Transition transition;
        if (!presenter.isOnline()) {
            Random random = new Random();
            id = random.nextInt(transitionAdapter.getItemCount() - 1) + 1; //不包括“无”
        } else {
            id = transitionAdapter.getChecked();
        }

        transition = resolveTransition(id);

        return transition;
    }


    /**
     * 绑定所有控件
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.gridview_transition);
        ckb_random = (CheckBox) findView(R.id.cbRandomTransition);
        durationText = (TextView) findView(R.id.tvTransitionDuration);

        seekBar = (SeekBar) findView(R.id.sbTransitionTime);
        // The loading dialog is shown only when a resource id was given through setResource.
        if (!TextUtils.isEmpty(resId)) {
            DialogUtils2.showLoading(getContext(), R.string.isloading);
        }

        ckb_random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRandom = isChecked;
                // This branch is reached when the code unchecked the box itself. The flag is reset
                // and nothing else is done.
                if (!noNotify) {
                    noNotify = true;
                } else {
                    if (isChecked) {
                        transitionAdapter.setChecked(-1); //取消转场选择。
                        applyTransitions();
                    } else {
                        // When the user unchecks random, the first item is selected and applied.
                        showSelectedItem(0);
                    }
                }
            }
        });

        ((CheckBox) findView(R.id.cbTransitionApplyToAll))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        applyToAll = isChecked;

                    }
                });

        findView(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transitions are applied before the checkboxes are reset, so apply-to-all still
                // holds for this apply. Unchecking the apply-to-all box then sets applyToAll back
                // to false through its listener.
                applyTransitions();
                if (ckb_random.isChecked()) {
                    noNotify = false;
                    ckb_random.setChecked(false);
                }
                ((CheckBox) findView(R.id.cbTransitionApplyToAll)).setChecked(false);//应用完全选所有项目的情况。
                host.refreshTimeline();
            }
        });

        findView(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckb_random.isChecked()) {
                    noNotify = false;
                    ckb_random.setChecked(false);
                }
                ((CheckBox) findView(R.id.cbTransitionApplyToAll)).setChecked(false);//应用完全选所有项目的情况。
                // Cancel resets both checkboxes in the same way as confirm, then asks the host to
                // undo the changes.
                host.restoreTransitions();
            }
        });


        SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float number = seekBar.getMax() + 0.0f;
                    float numerator = progress + 0.0f;
                    // Maps the slider linearly onto 0.1 to 2.0 s. For example, max 100 and
                    // progress 50 give 50/100*1.9+0.1 = 1.05 s.
                    double result = numerator / number * b + k;
                    durationText.setText(getString(R.string.long_s, decimalFormat.format(result)));

                    duration = (float) result;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The host gets the duration once, when the finger lifts, not at every progress
                // step.
                host.applyDuration(duration, applyToAll);
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        final double _Second = duration + 0.0f;
        durationText.setText(getString(R.string.long_s, decimalFormat.format(_Second)));
        // Inverse of the slider mapping. A 1.0 s duration with max 100 gives 100*0.9/1.9 ≈ 47.
        seekBar.setProgress((int) (seekBar.getMax() * (_Second - k) / b));
    }


    /***
     * 应用所有的转场特效
     */
    private void applyTransitions() {
        // In random mode, one or repeatCount separately resolved random transitions are built.
        // Otherwise the same mCurrentTransition instance is added once or repeatCount times, so
        // they all share one duration.
        ArrayList<Transition> transitions = new ArrayList<>();
        if (isRandom) {
            if (applyToAll) {
                for (int i = 0; i < repeatCount; i++) {
                    transitions.add(getRandomTransitionOrNull());
                }
            } else {
                transitions.add(getRandomTransitionOrNull());
            }
        } else {
            // mCurrentTransition is null only if setCurrentTransition was given null; the first
            // adapter item is then used.
            if (mCurrentTransition == null) { //部分情况没有点击过。
                mCurrentTransition = toTransition(transitionAdapter.getItem(0));
            }

            if (applyToAll) {
                for (int i = 0; i < repeatCount; i++) {
                    transitions.add(mCurrentTransition);
                }
            } else {
                transitions.add(mCurrentTransition);
            }
        }
        for (Transition transition : transitions) {
            // A single null entry stops the whole apply, so entries already resolved are not sent
            // either.
            if (transition == null) { //需要下载或无网络，暂不应用。
                return;
            }
            transition.setDuration(duration);
        }

        host.applyTransitions(transitions, applyToAll);
    }


}
