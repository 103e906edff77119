/*
 * Turns a styled sticker into timed caption objects for a video export. export resets each
 * sticker, looks up its template through StickerManager and calls addSticker. addSticker picks a
 * placement rectangle as fractions of the export frame, then schedules one caption per template
 * frame, repeating frames so the animation fills the sticker's start-to-end window. renderSticker
 * re-measures the sticker when its stored aspect ratio no longer matches the export, and
 * createObject builds each caption from a frame path. In single-sticker mode the VirtualVideo is
 * updated around the rebuild; list mode only fills each StickerInfo.
 */
package com.dordavia.export;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.vecore.VirtualVideo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.VisualFilterConfig;
import com.vecore.models.caption.CaptionLiteObject;
import com.dordavia.manager.StickerManager;
import com.dordavia.model.StickerInfo;
import com.dordavia.model.StickerTemplate;
import com.dordavia.model.TemplateFrame;
import com.dordavia.model.TemplateSegment;
import com.dordavia.ui.StickerRenderer;
import com.dordavia.utils.TimeUtils;

import java.util.ArrayList;

/**
 * sticker导出模版
 *
 */
public class StickerExportHandler {
    private final String TAG = StickerExportHandler.class.getSimpleName();
    private Context context;
    private StickerInfo sticker;
    private ArrayList<StickerInfo> stickers;
    /**
     * Despite the names, these hold the export width and height, not ratios: dividing pixel
     * rectangles by them gives fractions of the frame, and multiplying fractional centers by them
     * gives pixels.
     */
    private final float scaleX, scaleY;

    /**
     * Single-sticker mode: stickers stays null, so export takes the branch that also updates the
     * VirtualVideo.
     */
    public StickerExportHandler(Context context, StickerInfo sticker, int exportWidth, int exportHeight) {
        this.context = context;
        this.sticker = sticker;
        scaleX = (float) exportWidth;
        scaleY = (float) exportHeight;
    }

    /**
     * List mode: export only rebuilds caption objects inside each StickerInfo and does not use its
     * VirtualVideo argument.
     */
    public StickerExportHandler(Context context, ArrayList<StickerInfo> stickers, int exportWidth, int exportHeight) {
        this.context = context;
        this.stickers = stickers;
        scaleX = (float) exportWidth;
        scaleY = (float) exportHeight;
    }

    /**
     * The mode is chosen by whether the list is set, and the list takes precedence. A sticker
     * whose style id has no template is still reset but gets no new captions.
     */
    public void export(VirtualVideo virtualVideo) {
        if (stickers != null) {
            for (StickerInfo sticker : stickers) {
                sticker.reset();
                StickerTemplate template = StickerManager.getInstance().getTemplate(sticker.getStyleId());
                if (template != null) {
                    addSticker(sticker, template);
                }
            }

        } else {
            if (sticker != null) {
                if (virtualVideo != null) {
                    // The sticker is detached from the video before it is reset and rebuilt, and
                    // its new captions are pushed to the video afterwards.
                    sticker.removeFrom(virtualVideo);
                }
                sticker.reset();
                StickerTemplate template = StickerManager.getInstance().getTemplate(sticker.getStyleId());
                if (template != null) {
                    addSticker(sticker, template);
                }
                if (virtualVideo != null) {
                    // Each caption object built by addSticker is handed to the video one by one.
                    ArrayList<CaptionLiteObject> captionObjects = sticker.getCaptionObjects();
                    final int size = captionObjects.size();
                    for (int i = 0; i < size; i++) {
                        virtualVideo.updateSubtitleObject(captionObjects.get(i));
                    }
                }
            }
        }
    }

    /**
     * Maps the sticker's pixel show rect to fractions of the export frame; e.g. left 108 on a
     * 1080-wide export becomes 0.1.
     */
    private RectF toRectF(StickerInfo stickerInfo) {
        final Rect rect = stickerInfo.getShowRect();
        return new RectF(rect.left / scaleX, rect.top / scaleY, rect.right / scaleX, rect.bottom / scaleY);
    }

    /**
     * 渲染出图
     */
    private void renderSticker(StickerInfo stickerInfo, StickerTemplate template, String text, int offX, int offY, RectF rectF) {
        // Renders the sticker at export size around its center offset to measure where it actually
        // lands. The visible rect is saved back as the sticker's show rect and written into the
        // caller's rectF as fractions, then the renderer is recycled since only the measurement is
        // kept. An empty sticker text falls back to the template's default text.
        StickerRenderer renderer;
        //字体颜色为 -1 时使用模版默认颜色
        renderer = new StickerRenderer(context,
                stickerInfo.getRotateAngle(),
                TextUtils.isEmpty(stickerInfo.getText()) ? template.getDefaultText() : stickerInfo.getText(),
                (stickerInfo.getTextColor() == -1) ? template.getDefaultTextColor() : stickerInfo.getTextColor(),
                stickerInfo.getFontPath(),
                stickerInfo.getScale(),
                new Point((int) scaleX, (int) scaleY), new Point(offX, offY),
                stickerInfo.isBold(),
                stickerInfo.isItalic(),
                template,
                text);
        Rect visibleRegion = renderer.getVisibleRect();
        stickerInfo.setShowRect(visibleRegion);
        rectF.set(visibleRegion.left / scaleX, visibleRegion.top / scaleY,
                visibleRegion.right / scaleX, visibleRegion.bottom / scaleY);
        renderer.recycle();
    }

    /**
     * Appends caption objects to stickerInfo without clearing earlier ones, which is why export
     * resets first. Sticker times and template durations are milliseconds and go through msToS
     * only when set on a caption.
     */
    private void addSticker(StickerInfo stickerInfo, StickerTemplate template) {
        float stickerScaleRatio = scaleX / scaleY;

        // True when the sticker was laid out at the export's aspect ratio, within 0.05. E.g. a
        // sticker placed at 16:9 (1.778) and exported at 1080x1920 (0.5625) differs by about 1.22,
        // so it is re-rendered instead of reusing its stored rect.
        boolean isInputScale = !(stickerInfo.getParentAspectRatio() != stickerScaleRatio &&
                Math.abs(stickerInfo.getParentAspectRatio() - stickerScaleRatio) >= 0.05F);
        // The center is stored as fractions; 0.5 on a 1080-wide export gives an offset of 540.
        int offX = (int) (stickerInfo.getCenter()[0] * scaleX);
        int offY = (int) (stickerInfo.getCenter()[1] * scaleY);
        RectF rectF;
        if (isInputScale) {
            rectF = toRectF(stickerInfo);
        } else {
            rectF = new RectF();
            /**
             *不是等比例的  需要计算出 外接矩形的相对大小和位置
             */
            {
                // Scale follows the width change; laid out at 720 wide and exported at 1080 wide,
                // a scale of 1.0 becomes 1.5. The first frame's path is then used to measure
                // placement.
                if (scaleX != stickerInfo.getParentWidth()) {
                    stickerInfo.setScale(scaleX / stickerInfo.getParentWidth() * stickerInfo.getScale());
                }
                renderSticker(stickerInfo, template, template.frames.valueAt(0).path, offX, offY, rectF);
                rectF = new RectF(rectF);
            }
        }
        //两帧最小帧之间的时间
        final int minFrameTime = template.getFrameDuration();
        int dTime = (int) (stickerInfo.getEnd() - stickerInfo.getStart());
        int textSize = template.segments.size();
        // With two or three segments, the first plays once from the start, the second repeats to
        // fill time, and a third, if present, is placed at the end. Any other count uses the whole
        // frame list as one repeating loop below.
        if (textSize == 2 || textSize == 3) {
            TemplateSegment segment1 = template.segments.get(0);
            // Integer division gives the frame count; a 500 ms first segment with 100 ms frames
            // gives frames 0 to 4 at start, start+100, up to start+400, each clipped at the
            // sticker end.
            int segment1FrameCount = segment1.getDuration() / minFrameTime;
            for (int i = 0; i < segment1FrameCount; i++) {
                final TemplateFrame templateFrame = template.frames.valueAt(i);
                if (templateFrame != null) {
                    CaptionLiteObject stickerItem = createObject(stickerInfo, templateFrame, rectF);
                    int startTime = (int) (stickerInfo.getStart()) + i * minFrameTime;
                    if (startTime < stickerInfo.getEnd()) {
                        stickerItem.setTimelineRange(TimeUtils.msToS(startTime),
                                TimeUtils.msToS(Math.min(stickerInfo.getEnd(), startTime + minFrameTime)));
                        stickerInfo.addCaptionObject(stickerItem);
                    }
                }
            }
            final int segment1Duration = (int) (stickerInfo.getStart() + segment1.getDuration());
            // Later segments are scheduled only when the sticker outlasts the first segment.
            if (segment1Duration < stickerInfo.getEnd()) {
                int dt;
                if (textSize == 2) {
                    dt = (int) (stickerInfo.getEnd() - segment1Duration);
                    TemplateSegment segment2 = template.segments.get(1);
                    int startIndex = segment2.getStart() / minFrameTime;
                    int seg2Duration = segment2.getDuration();
                    // num is how many passes of segment two cover the rest; e.g. start 0, first
                    // segment 500, end 2000 and a 300 ms second segment give dt 1500 and 5 passes,
                    // frame i of pass n starting at 500 + 300n + 100(i - startIndex). Copies
                    // starting at or after the end are skipped.
                    final int num = (int) Math.ceil((0d + dt) / seg2Duration);
                    int endIndex = seg2Duration / minFrameTime + startIndex;
                    // The loop also stops at the last frame the template has.
                    for (int i = startIndex; i < endIndex && i < template.frames.size(); i++) {
                        final TemplateFrame templateFrame = template.frames.valueAt(i);
                        if (templateFrame != null) {
                            CaptionLiteObject stickerItem = createObject(stickerInfo, templateFrame, rectF);
                            for (int n = 0; n < num; ++n) {
                                // Each pass gets its own clone so every copy carries its own
                                // timeline range.
                                CaptionLiteObject clipCaptionObject = stickerItem.clone();
                                int startTime = segment1Duration + seg2Duration * n + minFrameTime * (i - startIndex);
                                if (startTime < stickerInfo.getEnd()) {
                                    clipCaptionObject.setTimelineRange(TimeUtils.msToS(startTime), TimeUtils.msToS(
                                            Math.min(stickerInfo.getEnd(), startTime + minFrameTime)));
                                    stickerInfo.addCaptionObject(clipCaptionObject);
                                }
                            }
                        }
                    }
                } else if (textSize == 3) {
                    TemplateSegment segment3 = template.segments.get(2);
                    // Only when the time left after segment one is longer than segment three does
                    // segment three get its own slot at the end, with segment two repeating in
                    // between; otherwise the else branch plays segment-three frames straight after
                    // segment one.
                    if (segment3.getDuration() < stickerInfo.getEnd() - stickerInfo.getStart() - template.segments.get(0).getDuration()) {
                        int startIndex = segment3.getStart() / minFrameTime;
                        int endIndex = segment3.getEnd() / minFrameTime;
                        // Segment three is placed so it ends with the sticker; with end 3000 and a
                        // 400 ms segment it starts at 2600.
                        final int seg3StartTime = (int) (stickerInfo.getEnd() - segment3.getDuration());
                        for (int i = startIndex; i < endIndex; i++) {
                            final TemplateFrame templateFrame = template.frames.valueAt(i);
                            if (templateFrame != null) {
                                CaptionLiteObject captionLiteObject = createObject(stickerInfo, templateFrame, rectF);
                                captionLiteObject = captionLiteObject.clone();
                                int startTime = seg3StartTime + minFrameTime * (i - startIndex);
                                if (startTime < stickerInfo.getEnd()) {
                                    captionLiteObject.setTimelineRange(TimeUtils.msToS(startTime),
                                            TimeUtils.msToS(Math.min(stickerInfo.getEnd(), startTime + minFrameTime)));
                                    stickerInfo.addCaptionObject(captionLiteObject);
                                }
                            }
                        }

                        int timeMs = (int) (stickerInfo.getEnd() - segment3.getDuration());
                        TemplateSegment segment2 = template.segments.get(1);
                        int seg2Duration = segment2.getDuration();
                        int seg2StartIndex = segment2.getStart() / minFrameTime;
                        // Segment two fills the gap from the end of segment one to timeMs, where
                        // segment three starts; copies starting at or after timeMs are dropped.
                        final int num = (int) Math.ceil((0d + (timeMs - segment1Duration)) / seg2Duration);
                        int endIndex2 = seg2Duration / minFrameTime + seg2StartIndex;
                        for (int i = seg2StartIndex; i < endIndex2; i++) {
                            final TemplateFrame templateFrame = template.frames.valueAt(i);
                            if (templateFrame != null) {
                                CaptionLiteObject stickerItem = createObject(stickerInfo, templateFrame, rectF);
                                for (int n = 0; n < num; ++n) {
                                    CaptionLiteObject clipCaptionObject = stickerItem.clone();
                                    final int startTime = (i - seg2StartIndex) * minFrameTime + segment1Duration + seg2Duration * n;
                                    if (startTime < timeMs) {
                                        clipCaptionObject.setTimelineRange(TimeUtils.msToS(startTime), TimeUtils.msToS(
                                                Math.min(stickerInfo.getEnd(), startTime + minFrameTime)));
                                        stickerInfo.addCaptionObject(clipCaptionObject);
                                    }
                                }
                            }
                        }
                    } else {
                        // Not enough room for the whole third segment: as many of its frames as
                        // whole frame durations fit play right after segment one, e.g. 250 ms left
                        // with 100 ms frames gives 2 frames.
                        int stickerToTime = (int) (stickerInfo.getStart() + segment1.getDuration());

                        int startIndex = segment3.getStart() / minFrameTime;
                        int endIndex = startIndex + (int) ((stickerInfo.getEnd() - stickerToTime) / minFrameTime);
                        int stickerFrameSize = template.frames.size();
                        for (int i = startIndex; i < endIndex; i++) {
                            // Frames past the end of the template are skipped.
                            if (i < stickerFrameSize) {
                                final TemplateFrame templateFrame = template.frames.valueAt(i);
                                if (templateFrame != null) {
                                    CaptionLiteObject stickerItem = createObject(stickerInfo, templateFrame, rectF).clone();
                                    int startTime = stickerToTime + minFrameTime * (i - startIndex);
                                    if (startTime < stickerInfo.getEnd()) {
                                        stickerItem.setTimelineRange(TimeUtils.msToS(startTime),
                                                TimeUtils.msToS(Math.min(stickerInfo.getEnd(), startTime + minFrameTime)));
                                        stickerInfo.addCaptionObject(stickerItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A single frame yields one static caption spanning the whole sticker time.
            if (template.frames.size() == 1) {
                //预先定义 不生成动画

                CaptionLiteObject stickerItem;
                VisualFilterConfig visualFilterConfig = null;
                // For the pixelate and blur filter types the caption is built from the template's
                // mask path, and a filter config with an id chosen by that type is applied to it.
                if (!TextUtils.isEmpty(template.filterType) &&
                        (template.filterType.equals("pixelate") || template.filterType.equals("blur"))) {
                    if (template.filterType.equals("pixelate")) {
                        visualFilterConfig = new VisualFilterConfig(65554);
                    } else if (template.filterType.equals("blur")) {
                        visualFilterConfig = new VisualFilterConfig(65548);
                    }
                    stickerItem = createObject(stickerInfo, template.maskPath, rectF);
                } else {
                    stickerItem = createObject(stickerInfo, template.frames.valueAt(0), rectF);
                }

                if (stickerItem != null) {
                    stickerItem.setTimelineRange(TimeUtils.msToS(stickerInfo.getStart()),
                            TimeUtils.msToS(stickerInfo.getEnd()));
                    if (visualFilterConfig != null) {
                        // If the filter is rejected the caption is still added, without the
                        // filter.
                        try {
                            stickerItem.changeFilter(visualFilterConfig);
                            stickerItem.setAppliedByMask(true);
                        } catch (InvalidArgumentException e) {
                        }
                    }
                    stickerInfo.addCaptionObject(stickerItem);
                }
            } else {
                // Whole-template loop: numCount passes cover the sticker duration; e.g. 2500 ms
                // with a 1000 ms loop needs 3 passes, frame i of pass n starting at start + i *
                // frame time + n * 1000. Copies starting at or past the end are skipped.
                int numCount = (int) Math.ceil((0d + dTime) / template.loopDuration);
                int stickerFrameSize = template.frames.size();
                for (int i = 0; i < stickerFrameSize; i++) {
                    final TemplateFrame templateFrame = template.frames.valueAt(i);
                    if (templateFrame != null) {
                        CaptionLiteObject stickerItem = createObject(stickerInfo, templateFrame, rectF);
                        for (int n = 0; n < numCount; n++) {
                            int startTime = (int) stickerInfo.getStart() + i * minFrameTime + n * template.loopDuration;
                            if (startTime < stickerInfo.getEnd()) {
                                CaptionLiteObject clipCaptionObject = stickerItem.clone();
                                clipCaptionObject.setTimelineRange(
                                        TimeUtils.msToS(startTime),
                                        TimeUtils.msToS(
                                                Math.min(startTime + minFrameTime, stickerInfo.getEnd())
                                        ));
                                stickerInfo.addCaptionObject(clipCaptionObject);
                            }
                        }
                    }
                }
            }
        }
        // With the export size recorded, a later export at the same size passes the aspect check
        // and skips the width rescale.
        stickerInfo.setParentSize(scaleX, scaleY);//prevent size changed at next.
    }

    /**
     * Forwards the frame's path to the string variant.
     */
    private CaptionLiteObject createObject(StickerInfo info, TemplateFrame frame, RectF rectF) {
        return createObject(info, frame.path, rectF);
    }

    private CaptionLiteObject createObject(StickerInfo stickerInfo, String data, RectF rectF) {
        CaptionLiteObject stickerItem = new CaptionLiteObject(context, data);
        stickerItem.setShowRectF(new RectF(rectF));//copy 实例 避免状态改变
        // The rotation is truncated to an int before negation, so 30.7 degrees becomes -30.
        stickerItem.setAngle(-(int) stickerInfo.getRotateAngle());//交换方向
        return stickerItem;
    }
}
