/*
 * Lets the user type a line of text and draws it centred in a 720×1280 picture, white text colour
 * set aside, on a black-and-white scheme read from its info. The picture is saved as a PNG and
 * returned as a one-item media list, with the ext-picture flag and its ExtPicInfo, under
 * SelectMediaActivity's extra keys. Empty text keeps the screen open with an error. A failed save,
 * or a file the media object refuses, finishes with RESULT_CANCELED.
 */
package com.dordavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dordavia.model.ExtPicInfo;
import com.dordavia.utils.PathUtils;
import com.vecore.base.lib.utils.BitmapUtils;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.MediaObject;

import java.util.ArrayList;

/**
 * Makes a text picture to use as a scene: the typed text, centred on a plain background. Returns
 * it as a picked media ("extra_media_list"), flagged as a text picture with its info.
 */
public class ExtPhotoActivity extends Activity {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    /**
     * The context must be an Activity, or the cast throws; both openForResult and start just
     * forward here.
     */
    public static void openForResult(Context context, int requestCode) {
        startForResult((Activity) context, requestCode);
    }

    public static void start(Context context, int requestCode) {
        startForResult((Activity) context, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExtPhotoActivity.class), requestCode);
    }

    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_ext_photo);
        textInput = findViewById(R.id.editor_et_ext_text);
        findViewById(R.id.editor_btn_ext_done).setOnClickListener(v -> done());
    }

    private void done() {
        String text = textInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInput.setError(getString(R.string.editor_ext_text_empty));
            return;
        }
        // The info holds the colours and size that the drawing below reads back, and it travels
        // with the result.
        ExtPicInfo info = new ExtPicInfo(text, Color.WHITE, Color.BLACK, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(info.getBgColor());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(info.getTextColor());
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y coordinate is the text baseline, so the glyphs sit just above the vertical middle.
        // One line is drawn with no wrapping, so long text can run past the 720-pixel edges.
        canvas.drawText(text, WIDTH / 2f, HEIGHT / 2f, paint);
        String path = PathUtils.createPath("ext_pic_", "png");
        boolean saved = BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
        // The pixels are freed once written; only the file path is used after this.
        bitmap.recycle();
        ArrayList<MediaObject> list = new ArrayList<>();
        try {
            // saved also serves as the failure flag: a false save, or a MediaObject that throws on
            // the path, both lead to the cancelled result below.
            if (saved) {
                list.add(new MediaObject(path));
            }
        } catch (InvalidArgumentException e) {
            saved = false;
        }
        if (!saved) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, list);
        data.putExtra(SelectMediaActivity.EXTRA_IS_EXT_PIC, 1);
        data.putExtra(SelectMediaActivity.EXTRA_EXT_PIC_INFO, info);
        setResult(RESULT_OK, data);
        finish();
    }
}
