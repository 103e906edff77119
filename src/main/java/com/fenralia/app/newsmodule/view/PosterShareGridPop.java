package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The share panel of pages that can also share a poster: isPosterShareMode tells that the grid now
 * shows the poster's share targets (the page sets it when the poster item is tapped and clears it
 * on each new opening). The poster is the configuration's poster title over the article's title
 * and summary; it can be saved to the pictures folder or shared as an image.
 */
public class PosterShareGridPop extends SharePopGridWindow {
    public boolean isPosterShareMode;
    private PosterShareBean poster;
    private ArticleItem article;

    public PosterShareGridPop(Context context) {
        super(context);
    }

    /** The poster to build from the configuration's poster settings and the shared article. */
    public void updateData(PosterShareBean poster, ArticleItem article) {
        this.poster = poster;
        this.article = article;
    }

    private Bitmap posterBitmap() {
        int width = 750;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        String text = (poster != null && !TextUtils.isEmpty(poster.title) ? poster.title + "\n\n" : "")
                + (article != null ? article.getTitle() + "\n\n" + (article.getSummary() == null ? "" : article.getSummary()) : "");
        paint.setTextSize(36);
        StaticLayout layout = new StaticLayout(text, paint, width - 80, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(40, 40);
        layout.draw(canvas);
        return bitmap;
    }

    /** Saves the poster as a PNG in the pictures folder and tells the user where. */
    public void saveImage() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            posterBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtil.show(context, "海报已保存至 " + file.getAbsolutePath());
        } catch (Exception e) {
            ToastUtil.show(context, "海报保存失败");
        }
        dismiss();
    }

    /** Shares the poster image to the platform. */
    public void shareImage(SHARE_MEDIA platform) {
        if (context instanceof Activity) {
            SocialShareControl.share((Activity) context, platform, posterBitmap());
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        isPosterShareMode = false;
        super.dismiss();
    }
}
