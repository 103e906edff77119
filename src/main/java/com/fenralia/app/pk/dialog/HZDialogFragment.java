/*
 * Bottom-anchored DialogFragment that shows one BePraisedFragment1 page for a given uid inside a
 * ViewPager. Its height, uid and type travel through the arguments bundle, so the constructor's
 * values survive recreation and are restored in onCreate. onCreateView builds the page and close
 * button, and onStart sizes the window to the screen height less the status bar and the caller's
 * offset.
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
import com.fenralia.app.pk.activity.fragment.BePraisedFragment1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HZDialogFragment extends DialogFragment {

    private int height;

    private int type;

    private String uid;

    /**
     * Needed so the framework can recreate the fragment; fields are then refilled from the
     * arguments in onCreate.
     */
    public HZDialogFragment() {
    }

    public HZDialogFragment(int height, String uid, int type) {
        this.uid = uid;
        this.height = height;
        this.type = type;
        // The same values go into arguments because only the bundle survives recreation; the
        // fields alone would be lost.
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

        // Inflated with no parent, so the root's own layout size is not used; the window size set
        // in onStart decides it.
        View root = inflater.inflate(R.layout.dialog_introduce_chuanwang_yong_hz, null);
        ImageView close = root.findViewById(R.id.close);
        ViewPager viewPager = root.findViewById(R.id.viewPager);

        BePraisedFragment1 bePraisedFragment = new BePraisedFragment1(null, uid, true);
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(bePraisedFragment);

        // Uses the child fragment manager so the page is owned by this dialog and goes away with
        // it.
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


        // Done in onStart because the dialog's window exists by then; requireNonNull throws if no
        // dialog was created.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // screen height minus status bar and the caller's offset
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int displayHeight = dm.heightPixels;
        int statusbarheight = StatusBarUtil.getStatusBarHeight(getContext());
        // Example: a 2400 px display, 80 px status bar and height 300 give 2020 px. The caller's
        // height must stay below display minus status bar for a positive size.
        params.height = displayHeight - statusbarheight - height;



        window.setAttributes(params);
    }



}
