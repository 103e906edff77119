/*
 * Bottom sheet dialog whose layout and behaviour are chosen by a type code: 1 shows the current
 * user's avatar and name with shoot, album and cancel actions, 16 shows only those actions, and 17
 * shows a two-option picker. Choices are reported back through the PKOnClickListener, while cancel
 * buttons just dismiss. After the layout, init anchors the window at the bottom at full width and,
 * when the stored grey-mode flag is 1, desaturates it.
 */
package com.fenralia.app.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cdvcloud.collect.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.view.PickerScrollView;
import com.fenralia.app.pk.view.SelectBean;
import com.fenralia.app.reslib.util.MoAiToolKt;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class PKDialog extends Dialog {

    private PKOnClickListener pkOnClickListener;

    public PKDialog(Context context, int type, PKOnClickListener pkOnClickListener) {
        super(context, R.style.Bottom_Dialog);
        this.pkOnClickListener = pkOnClickListener;
        // Any other type shows a toast, sets no content view, and still runs init on an empty
        // dialog.
        switch (type) {
            case 1:
                setContentView(R.layout.dialog_pai_ke);
                initPK(context, pkOnClickListener);
                break;
            case 16:
                setContentView(R.layout.dialog_pai_ke_edit);
                initPKEdit(context, pkOnClickListener);
                break;
            case 17:
                setContentView(R.layout.pop_picker_selector_bottom);
                initPKSex(context, pkOnClickListener);
                break;
            default:
                Toast.makeText(context, "无默认弹出框", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after the type branch so the window settings apply whichever layout was set.
        init();
    }


    private void initPKSex(Context context, PKOnClickListener pkOnClickListener) {
        // A fixed JSON literal parsed by Gson into SelectBean supplies the picker rows; its datas
        // list has two entries, so index 0 always exists.
        String jsonStr = "{\n" +
                "    \"ret\":0,\n" +
                "    \"msg\":\"succes,\",\n" +
                "    \"datas\":[\n" +
                "        {\n" +
                "            \"ID\":\"1\",\n" +
                "            \"categoryName\":\"男\",\n" +
                "            \"state\":\"1\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"ID\":\"2\",\n" +
                "            \"categoryName\":\"女\",\n" +
                "            \"state\":\"2\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";

        Gson gson = new Gson();
        SelectBean selectBean = gson.fromJson(jsonStr, SelectBean.class);


        // The lambdas below need an effectively final holder whose value the picker listener can
        // replace; it starts on entry 0 to match setSelected(0), so finish gets a value even if
        // the user never scrolls.
        AtomicReference<SelectBean.DatasBean> selectName = new AtomicReference<>();
        List<SelectBean.DatasBean> datas = selectBean.getDatas();
        selectName.set(datas.get(0));

        TextView img_guanbi = findViewById(R.id.img_guanbi);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        PickerScrollView pickerScrollView = findViewById(R.id.address);
        pickerScrollView.setData(datas);
        pickerScrollView.setSelected(0);
        pickerScrollView.setOnSelectListener(selectName::set);

        img_guanbi.setOnClickListener((v) -> {
            // Reports the current choice but does not dismiss; closing is left to the listener.
            pkOnClickListener.finish(selectName.get());
        });

        tv_cancel.setOnClickListener((v)->{
            dismiss();
        });
    }


    private void initPK(Context context, PKOnClickListener pkOnClickListener) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        ImageView img_head = findViewById(R.id.img_head);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.head_icon);
        GlideUtils.loadUrl(userInfo.getAvatar(), img_head, null, drawable, false, true);

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(userInfo.nickname);

        TextView tv_shot = findViewById(R.id.tv_shot);
        TextView tv_album = findViewById(R.id.tv_album);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_shot.setOnClickListener((v) -> {
            pkOnClickListener.shot();
        });

        tv_album.setOnClickListener((v) -> {
            pkOnClickListener.album();
        });

        tv_cancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    /**
     * Same shoot, album and cancel wiring as initPK, without the avatar and name header.
     */
    private void initPKEdit(Context context, PKOnClickListener pkOnClickListener) {
        TextView tv_shot = findViewById(R.id.tv_shot);
        TextView tv_album = findViewById(R.id.tv_album);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_shot.setOnClickListener((v) -> {
            pkOnClickListener.shot();
        });

        tv_album.setOnClickListener((v) -> {
            pkOnClickListener.album();
        });

        tv_cancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    public void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int displayHeight = dm.heightPixels;
        // WRAP_CONTENT lets whichever layout was set decide the height.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setAttributes(params);


        // grey mode: render the dialog desaturated
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(getContext(), "moai");
        // Only the exact value 1 turns grey mode on; any other stored value leaves colours
        // unchanged.
        int isGrey = preferencesHelper.getInt("mode_is_grey");
        if (isGrey == 1) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // A hardware layer painted with a zero-saturation colour filter makes the whole decor
            // view, and every child in it, draw in greyscale.
            window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }


    }


    @Override
    public void show() {
        // setMoAi runs on this dialog before super.show, so whatever it changes is in place when
        // the dialog appears.
        MoAiToolKt.setMoAi(this);
        super.show();
    }


}
