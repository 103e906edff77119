/*
 * Checks how StickerExportHandler turns a placed sticker into timed captions. Each shown frame
 * becomes one CaptionLiteObject, recorded on the VirtualVideo and on the sticker. Templates are
 * registered with StickerManager under a style id. placedSticker puts each sticker in a 1280 x 720
 * parent with a fixed rect, so the timing and rect results can be checked against known numbers.
 */
package com.dordavia.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.dordavia.manager.StickerManager;
import com.dordavia.model.StickerInfo;
import com.dordavia.model.StickerTemplate;
import com.dordavia.model.TemplateSegment;
import com.vecore.VirtualVideo;
import com.vecore.models.caption.CaptionLiteObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerExportHandlerTest {

    /**
     * The rect spans 320 to 640 by 180 to 360 in a 1280 x 720 frame, which is 0.25 to 0.5 of the
     * width and 0.25 to 0.5 of the height.
     */
    private static StickerInfo placedSticker(int styleId, long start, long end) {
        StickerInfo sticker = new StickerInfo(styleId, start, end);
        sticker.setParentSize(1280, 720);
        sticker.setShowRect(new Rect(320, 180, 640, 360));
        return sticker;
    }

    @Test
    public void introPlaysOnceThenTheLoopFillsTheStickersTime() {
        // The first argument acts as the time per frame in ms, as the expected times show: 100 ms
        // here.
        StickerTemplate template = new StickerTemplate(100, "Hi", 0xFFFFFFFF);
        template.addFrame("/stickers/a/0.png");
        template.addFrame("/stickers/a/1.png");
        template.addFrame("/stickers/a/2.png");
        // The 0 to 200 ms segment covers frames 0 and 1 at 100 ms each; the 200 to 300 ms segment
        // covers frame 2, which then repeats.
        template.segments.add(new TemplateSegment(0, 200));
        template.segments.add(new TemplateSegment(200, 300));
        StickerManager.getInstance().register(41, template);
        StickerInfo sticker = placedSticker(41, 1000, 1750);
        VirtualVideo video = new VirtualVideo();

        new StickerExportHandler(RuntimeEnvironment.getApplication(), sticker, 1280, 720).export(video);

        List<CaptionLiteObject> captions = video.getCaptions();
        // Intro: frames 0 and 1 at 1000 and 1100; loop: frame 2 from 1200 every 100 ms up to 1750.
        assertEquals(8, captions.size());
        assertEquals("/stickers/a/0.png", captions.get(0).getPath());
        assertEquals(1.0f, captions.get(0).getTimelineStart(), 1e-4);
        assertEquals("/stickers/a/2.png", captions.get(2).getPath());
        assertEquals(1.2f, captions.get(2).getTimelineStart(), 1e-4);
        CaptionLiteObject last = captions.get(7);
        assertEquals(1.7f, last.getTimelineStart(), 1e-4);
        // The last caption is cut at the sticker's end, 1.75 s, instead of running a full 100 ms.
        assertEquals(1.75f, last.getTimelineEnd(), 1e-4);
        // The show rect is given as fractions of the export frame.
        assertEquals(0.25f, last.getShowRectF().left, 1e-4);
        assertEquals(0.5f, last.getShowRectF().bottom, 1e-4);
    }

    @Test
    public void exportingAgainReplacesTheStickersCaptions() {
        StickerTemplate template = new StickerTemplate(250, "Hi", 0xFFFFFFFF);
        template.addFrame("/stickers/b/0.png");
        template.addFrame("/stickers/b/1.png");
        StickerManager.getInstance().register(42, template);
        StickerInfo sticker = placedSticker(42, 0, 1000);
        VirtualVideo video = new VirtualVideo();
        StickerExportHandler handler = new StickerExportHandler(RuntimeEnvironment.getApplication(), sticker, 1280, 720);

        handler.export(video);
        // Exporting twice must replace the captions, not add to them: 1000 / 250 = 4 in both the
        // video and the sticker.
        handler.export(video);

        // Two frames looping every 500 ms over 1000 ms: four captions, not eight.
        assertEquals(4, video.getCaptions().size());
        assertEquals(4, sticker.getCaptionObjects().size());
    }

    @Test
    public void aBlurStickerShowsItsMaskWithTheBlurFilter() {
        StickerTemplate template = new StickerTemplate(100, "", 0);
        template.addFrame("/stickers/c/0.png");
        template.filterType = "blur";
        template.maskPath = "/stickers/c/mask.png";
        StickerManager.getInstance().register(43, template);
        ArrayList<StickerInfo> list = new ArrayList<>();
        list.add(placedSticker(43, 500, 900));

        // A list of stickers and a null video; the captions are still recorded on the sticker
        // itself.
        new StickerExportHandler(RuntimeEnvironment.getApplication(), list, 1280, 720).export(null);

        CaptionLiteObject only = list.get(0).getCaptionObjects().get(0);
        assertEquals(1, list.get(0).getCaptionObjects().size());
        // The single caption shows the mask image rather than a frame, carries the blur filter and
        // is applied by mask.
        assertEquals("/stickers/c/mask.png", only.getPath());
        assertEquals(65548, only.getFilter().getId());
        assertTrue(only.isAppliedByMask());
    }
}
