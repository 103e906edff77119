/*
 * Shows an article's comment list in a dialog anchored to the bottom of the screen, whose height
 * leaves a gap of a given size under the status bar. The constructor packs height, article and
 * type into the arguments bundle, and onCreate reads them back. onCreateView hands the article and
 * type to a single XCommentFragment inside a ViewPager, and onStart then sizes and places the
 * window.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.FragmentAdapter;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PinLunDialogFragment extends DialogFragment {

    private int height;
    private int type;
    private ArticleItem articleItem;

    /**
     * Values go into the arguments bundle as well as the fields because a fragment re-created by
     * the system goes through the no-argument constructor and gets only its arguments back.
     */
    public PinLunDialogFragment(int height, ArticleItem articleItem, int type) {
        this.articleItem = articleItem;
        this.height = height;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("height", height);
        args.putParcelable("data", articleItem);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used on re-creation; the fields are then filled in onCreate from the arguments.
     */
    public PinLunDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(),R.style.Bottom_Dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //设置Dialog的样式
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        // Fields are refilled from the arguments here so both construction paths end with the same
        // values; with no arguments they keep their defaults of 0 and null.
        Bundle args = getArguments();
        if (args != null) {
            height = args.getInt("height");
            type = args.getInt("type");
            articleItem = args.getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_introduce_chuanwang_yong, null);
        ImageView close = view.findViewById(R.id.close);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The ViewPager gets one page: an XCommentFragment given the article, the type, and the
        // HIDE_COMMENT_ICO and yong flags set to true.
        XCommentFragment mHot = new XCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putBoolean("HIDE_COMMENT_ICO", true);
        bundle.putBoolean("yong", true);
        bundle.putInt("type", type);
        mHot.setArguments(bundle);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mHot);
        // The child fragment manager ties the comment page to this dialog's lifecycle, so it goes
        // away with the dialog.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(fragmentList, getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        close.setOnClickListener(v -> dismiss());
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog显示的位置
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置dialog显示占屏幕宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //拿到屏幕的高度
        DisplayMetrics displayMetrics = (new DisplayMetrics());
        window.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        // Window height is the real display height minus the status bar and the requested gap. For
        // example, a 2340 px display, an 80 px status bar and height 600 give 1660 px, placed at
        // the bottom by the gravity set above.
        attributes.height = heightPixels - StatusBarUtil.getStatusBarHeight(getContext()) - height;
        window.setAttributes(attributes);
    }

}
