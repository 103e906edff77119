/*
 * Bottom-anchored DialogFragment that shows one CommentFragment page for a given uid inside a
 * ViewPager. Height, uid and type are kept in the arguments bundle so they survive recreation and
 * are restored in onCreate; onStart then sizes the window to the screen height less the status bar
 * and the caller's offset.
 */
package com.fenralia.app.pk.dialog;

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
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.FragmentAdapter;
import com.fenralia.app.pk.activity.fragment.CommentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PLDialogFragment extends DialogFragment {

    private int height;

    private int type;

    private String uid;

    /**
     * Required for framework recreation; fields are refilled from arguments in onCreate.
     */
    public PLDialogFragment() {
    }

    public PLDialogFragment(int height, String uid, int type) {
        this.uid = uid;
        this.height = height;
        this.type = type;
        // Only the arguments bundle outlives recreation, so the fields are mirrored there.
        Bundle args = new Bundle();
        args.putInt("height", height);
        args.putString("uid", uid);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Bottom_Dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        // Arguments are null only if the no-arg constructor was used without setArguments; the
        // fields then keep their defaults of 0, null and 0.
        Bundle args = getArguments();
        if (args != null) {
            height = args.getInt("height");
            uid = args.getString("uid");
            type = args.getInt("type");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's own size attributes are ignored and onStart's
        // window size applies.
        View root = inflater.inflate(R.layout.dialog_introduce_chuanwang_yong_pk, null);
        ImageView close = root.findViewById(R.id.close);
        ViewPager viewPager = root.findViewById(R.id.viewPager);

        CommentFragment bePraisedFragment = new CommentFragment(null, uid, true);
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(bePraisedFragment);

        // The child fragment manager keeps the comment page owned by this dialog.
        FragmentAdapter adapter = new FragmentAdapter(mFragmentList, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        close.setOnClickListener((v)->{
                dismiss();
        });
        return root;
    }

    @Override
    public void onStart() {

        super.onStart();


        // Window settings go in onStart because the dialog window exists by then.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // screen height minus status bar and the caller's offset
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int displayHeight = dm.heightPixels;
        int statusbarheight = StatusBarUtil.getStatusBarHeight(getContext());
        // Example: a 2400 px display, 80 px status bar and height 400 give 1920 px; a height above
        // display minus status bar would make this negative.
        params.height = displayHeight - statusbarheight - height;



        window.setAttributes(params);
    }



}
