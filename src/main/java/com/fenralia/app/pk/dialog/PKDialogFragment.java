/*
 * Bottom-anchored DialogFragment hosting one XCommentFragment for an ArticleItem inside a
 * ViewPager. Height, article and type are written to the arguments bundle so they survive
 * recreation and are read back in onCreate. onCreateView hands the article and type on to the
 * comment fragment, and onStart sizes the window below the status bar and reapplies grey mode from
 * shared preferences.
 */
package com.fenralia.app.pk.dialog;

import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cdvcloud.collect.util.SharedPreferencesHelper;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.FragmentAdapter;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PKDialogFragment extends DialogFragment {

    private int height;

    private ArticleItem articleItem;

    private int type;

    /**
     * Used when the framework recreates the fragment; the values then come from arguments.
     */
    public PKDialogFragment() {
    }

    public PKDialogFragment(int height, ArticleItem articleItem, int type) {
        this.articleItem = articleItem;
        this.height = height;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("height", height);
        // putParcelable requires ArticleItem to be Parcelable for it to be stored and restored
        // with the arguments.
        args.putParcelable("articleItem", articleItem);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Bottom_Dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            height = args.getInt("height");
            articleItem = args.getParcelable("articleItem");
            type = args.getInt("type");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_introduce_chuanwang_yong_pk, null);
        ImageView close = root.findViewById(R.id.close);
        ViewPager viewPager = root.findViewById(R.id.viewPager);

        XCommentFragment commentFragment = new XCommentFragment();
        // The comment fragment gets the article under data, two true flags and the forwarded type;
        // it reads these keys itself, so renaming one here breaks that handoff.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putBoolean("HIDE_COMMENT_ICO", true);
        bundle.putBoolean("yong", true);
        bundle.putInt("type", type);
        commentFragment.setArguments(bundle);
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(commentFragment);

        // The child fragment manager ties the comment page's lifecycle to this dialog.
        FragmentAdapter adapter = new FragmentAdapter(mFragmentList, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        close.setOnClickListener((v) -> {
            dismiss();
        });


        return root;
    }

    @Override
    public void onStart() {

        super.onStart();


        // Sized in onStart, once the dialog window exists; requireNonNull throws if getDialog
        // returns null.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // screen height minus status bar and the caller's offset
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int displayHeight = dm.heightPixels;
        int statusbarheight = StatusBarUtil.getStatusBarHeight(getContext());
        // Example: a 2340 px display, 90 px status bar and height 250 give a 2000 px dialog;
        // height must stay below display minus status bar.
        params.height = displayHeight - statusbarheight - height;


        window.setAttributes(params);
        // grey mode: render the dialog desaturated
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(getContext(), "moai");
        // Checked on every onStart, so a flag changed while the dialog is hidden applies when it
        // is shown again; only the value 1 enables it.
        int isGrey = preferencesHelper.getInt("mode_is_grey");
        if (isGrey == 1) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }


}
