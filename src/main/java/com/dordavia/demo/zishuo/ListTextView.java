/*
 * A custom view that draws one of two kinds of content from one scroll value, scrollOffset. In
 * list mode, the item at the centre is highlighted and the other items are drawn above and below
 * it. In text mode, the text is wrapped to the view width and drawn from the top. setItems and
 * setText choose the mode through multiLine, and both reset the offset. Dragging changes
 * scrollOffset, and a release can start a fling animation. Each draw then clamps the offset and
 * sets atBoundary, which stops later moves and fling steps from pushing past an edge.
 */
package com.dordavia.demo.zishuo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.dordavia.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ListTextView extends View {

    private Paint highlightPaint;
    private Paint normalPaint;
    private Rect textBounds = new Rect();
    /**
     * Measured once from sample text; textHeight + lineSpacing is the row pitch used by scrolling
     * and drawing.
     */
    private int textHeight ;
    private ArrayList<String> items = new ArrayList<>();
    private int currentIndex = 0;
    private VelocityTracker velocityTracker;
    private int lastTouchY ;
    /**
     * Keys are line numbers from 0 upward in order, so get(i) and size() can be used like a list.
     */
    private SparseArray<String> wrappedLines = new SparseArray<>();
    private String text ;
    /**
     * With a textHeight of 40, each row takes 100 px.
     */
    private int lineSpacing = 60; // 行间距
    /**
     * Used as the left margin in text mode, and taken twice off the width when wrapping.
     */
    private int horizontalPadding = 100; // 水平内边距
    private OnTextActionListener listener;
    private boolean  multiLine = false;
    private float touchDownX, touchDownY;
    private int singleCharWidth;
    /**
     * In list mode, scrollOffset / pitch gives the centred item; in text mode, it is the number of
     * pixels scrolled past the first row.
     */
    private int scrollOffset = 0; // 累积的滚动偏移量
    /**
     * Set only by onDraw, so it describes the offset as of the last draw.
     */
    private boolean atBoundary = false; // 是否到达边界

    public interface OnTextActionListener {
        void onTextClick(String text);  // 多行文本被短按时的回调
        void onEmptyChanged(boolean isEmpty);  // 列表空状态改变时的回调
    }

    public ListTextView(Context context) {
        super(context);
        initPaints();
    }

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        highlightPaint = new Paint();
        highlightPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_18));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getContext().getResources().getColor(R.color.white));

        normalPaint = new Paint();
        normalPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_18));
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(getContext().getResources().getColor(R.color.speed_line_button_text_color));
        
        // 计算文字高度
        normalPaint.getTextBounds("两边的文字", 0, 5, textBounds);
        textHeight = textBounds.height();
        singleCharWidth = (int) normalPaint.measureText("两");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no content, touches are taken but nothing scrolls.
        if (items.size() <= 0 && TextUtils.isEmpty(text)) {
            return true;
        }
        if (velocityTracker == null) {
            // Obtained on the first event and recycled on a release that flings, or on detach.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 点击时停止正在进行的惯性滚动
                stopFling();
                // Raw screen coordinates are used, so the view's own movement does not count as
                // drag distance.
                lastTouchY = (int) event.getRawY();
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getRawY();
                // 如果已经到达边界，检查是否需要继续拖动
                if (atBoundary) {
                    // 已到达顶部且没有向上拖动，或已到达底部且没有向下拖动，则不处理
                    if ((scrollOffset <= 0 && lastTouchY - currentY <= 0) || 
                        (scrollOffset > 0 && lastTouchY - currentY >= 0)) {
                        // At an edge, moves toward that edge are taken but ignored; an offset of 0
                        // or less counts as the top edge, and anything above 0 as the bottom.
                        return true;
                    }
                }
                // 添加摩擦力系数，使拖动更顺滑
                // 距离乘以0.7来增加阻力
                scrollOffset += (lastTouchY - currentY) * 0.7;
                // Moving the reference point each time makes every move add only its own change,
                // scaled by 0.7.
                lastTouchY = currentY;
                // Velocity is in pixels per second and is read on release.
                velocityTracker.computeCurrentVelocity(1000);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 如果是多行文本且移动距离很小，则认为是点击事件
                if (multiLine && listener != null && !TextUtils.isEmpty(text) && 
                    Math.abs(event.getRawX() - touchDownX) < 20 && 
                    Math.abs(event.getRawY() - touchDownY) < 20) {
                    // In text mode, a release within 20 px of the down point on both axes counts
                    // as a tap and reports the whole text; no fling starts.
                    listener.onTextClick(text);
                    break;
                }
                // A downward finger gives positive velocity, and the fling subtracts it, just as a
                // drag does.
                flingVelocity = velocityTracker.getYVelocity();
                startFling();
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!multiLine) {
            if (items.size() == 0) return;
            
            // 计算当前应该显示的项目索引
            int itemIndex = scrollOffset / (textHeight + lineSpacing);
            // Example with a pitch of 100: an offset of 250 selects item 2 with a remainder of 50,
            // so item 2 is drawn 50 px above centre.
            int remainingOffset = 0;
            
            // 确保索引在有效范围内
            if (itemIndex >= items.size()) {
                // Past the last item, the offset is pinned one pitch beyond it; for 5 items with a
                // pitch of 100 that is 500, which clamps again on every later draw.
                itemIndex = items.size() - 1;
                // 如果超出最大索引，将偏移量固定为最后一个位置
                scrollOffset = (itemIndex + 1) * (textHeight + lineSpacing); // 加 1，表示在边界
                remainingOffset = textHeight + lineSpacing;
                atBoundary = true;
            } else if (itemIndex < 0) {
                // Integer division rounds toward zero, so an offset of -50 falls into the else
                // branch with a remainder of -50; only offsets of -100 or less are reset here.
                itemIndex = 0;
                // 如果小于最小索引，将偏移量固定为第一个位置
                scrollOffset = 0;
                // Puts the first item one row below centre, matching the top-edge position.
                remainingOffset = -(textHeight + lineSpacing);
                atBoundary = true;
            } else {
                remainingOffset = scrollOffset % (textHeight + lineSpacing);
                atBoundary = false;
            }
            
            // currentIndex is updated only here, so it changes only after a draw.
            currentIndex = itemIndex;

            // 绘制当前选中项（居中显示）
            String currentItem = items.get(itemIndex);
            highlightPaint.getTextBounds(currentItem, 0, currentItem.length(), textBounds);
            // Each item is centred by its own measured width.
            int x = (getWidth() - textBounds.width()) / 2;
            // y is the baseline passed to drawText; the remainder moves the centred item up or
            // down.
            int y = (getHeight() - textHeight) / 2 - remainingOffset;
            canvas.drawText(currentItem, x, y, highlightPaint);

            // 绘制上方项
            int count = 1;
            // Items above are placed one row apart going up, and drawing stops once a baseline
            // goes above the top of the view.
            for (int i = itemIndex - 1; i >= 0; i--) {
                String item = items.get(i);
                normalPaint.getTextBounds(item, 0, item.length(), textBounds);
                x = (getWidth() - textBounds.width()) / 2;
                // Uses each item's own text height, so rows with short glyphs sit slightly closer
                // together.
                int upperY = y - (textBounds.height() + lineSpacing) * count; // 使用统一的字间距
                if (upperY < 0) break;
                canvas.drawText(item, x, upperY, normalPaint);
                count++;
            }

            // 绘制下方项
            int lowerStartY = y + textHeight + lineSpacing; // 从当前选中项开始
            // count starts at 0 here because lowerStartY is already one row below the centred
            // item.
            count = 0;
            for (int i = itemIndex + 1; i < items.size(); i++) {
                String item = items.get(i);
                normalPaint.getTextBounds(item, 0, item.length(), textBounds);
                x = (getWidth() - textBounds.width()) / 2;
                int lowerY = (textBounds.height() + lineSpacing) * count + lowerStartY; // 使用统一的字间距
                // Drawing stops at the first item whose baseline is past the bottom of the view.
                if (lowerY > getHeight()) break;
                canvas.drawText(item, x, lowerY, normalPaint);
                count ++;
            }
        } else {
            // 多行文本处理
            if (wrappedLines.size() <= 0) {
                return;
            }
            
            // For example, 30 lines with a pitch of 100 are 3000 px tall.
            int totalHeight = wrappedLines.size() * (textHeight + lineSpacing); // 多行文本总高度
            int visibleHeight = getHeight(); // 可见区域高度
            int remainingOffset = 0;
            
            // Clamps in order: a negative offset goes to the top, text shorter than the view never
            // scrolls, and an offset past the end is pinned to the bottom.
            if(scrollOffset < 0) {
                scrollOffset = 0;
                atBoundary = true;
            } else if(totalHeight < visibleHeight) {
                scrollOffset = 0;
                atBoundary = true;
            } else if(totalHeight - visibleHeight <= scrollOffset) {
                // 调整偏移量使最后一行完全可见
                // 已滑动到底部边界
                scrollOffset = totalHeight - visibleHeight;
                // With 3000 px of text in a 1200 px view, the offset is pinned at 1800, and every
                // line is drawn one pitch higher.
                remainingOffset = textHeight + lineSpacing;
                atBoundary = true;
            } else {
                // The remainder within the current row shifts every line up by the same amount.
                remainingOffset = scrollOffset % (textHeight + lineSpacing);
                atBoundary = false;
            }
            
            // 计算实际开始显示的行索引
            int startLineIndex = scrollOffset / (textHeight + lineSpacing);
            
            // 起始Y坐标
            int startY = (textHeight + lineSpacing);
            // The first visible line's baseline starts one pitch below the top of the view.
            int y = startY;
            int x = horizontalPadding; // 距离左边100像素

            // 从计算出的起始索引开始，直到屏幕底部
            for (int i = startLineIndex; i < wrappedLines.size(); i++) {
                // 绘制当前行
                y = startY + (textHeight + lineSpacing) * (i - startLineIndex) - remainingOffset;
                // 如果行已经超出屏幕底部，则不再绘制后续行
                if (y > getHeight()) {
                    // Lines below the view are not drawn.
                    break;
                }
                
                String line = wrappedLines.get(i);
                canvas.drawText(line, x, y, normalPaint);
            }
        }
    }

    private float flingVelocity = 0;
    private Animation flingAnimation;

    private void startFling() {
        // Releases slower than 300 px/s do not start a fling.
        if (Math.abs(flingVelocity) < 300) {
            return;
        }

        if (flingAnimation == null) {
            // Created once and reused by later flings until clear() drops it.
            flingAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Ends the fling once the last draw found an edge.
                    if (atBoundary) {
                        stopFling();
                        return;
                    }

                    // Each frame moves the offset by velocity × (1 - t) / 100. At t = 0 with -2000
                    // px/s, that is +20 px, so the total distance depends on the frame count.
                    scrollOffset -= flingVelocity * (1 - interpolatedTime) / 100;
                    invalidate();
                }
            };
            flingAnimation.setInterpolator(new DecelerateInterpolator());
        }

        // Cancels a fling that is still running, so only one animation drives the offset.
        stopFling();
        flingAnimation.setDuration(1000);
        startAnimation(flingAnimation);
    }

    // 停止惯性滚动动画
    private void stopFling() {
        // Calls cancel and clearAnimation only while a fling is still running.
        if (flingAnimation != null && !flingAnimation.hasEnded()) {
            flingAnimation.cancel();
            this.clearAnimation();
        }
    }

    public void setItems(ArrayList<String> items) {
        // Clearing text makes the empty checks in hasContent and onTouchEvent depend on the items
        // alone.
        text = null;
        this.items.clear();
        multiLine = false; // 重置多行标记
        if (items != null) {
            this.items.addAll(items);
        }
        scrollOffset = 0;
        // 通知空状态改变
        if (listener != null && this.items.size() > 0) {
            listener.onEmptyChanged(false);
        }
        invalidate();
    }

    public void setText(String text) {
        // 断句
        items.clear();
        multiLine = true; // 设置多行标记
        this.text = text;
        wrappedLines.clear();
        if(!TextUtils.isEmpty(text)) {
            // Splits on newline characters; Pattern.split drops trailing empty strings, so
            // trailing newlines add no rows.
            String[] oldStaticLines = Pattern.compile("[\n]").split(text);
            int lineIndex = 0;
            for (String oldStaticLine : oldStaticLines) {
                // 空行直接保留
                if (oldStaticLine.isEmpty()) {
                    // Blank lines in the middle are kept as empty rows.
                    wrappedLines.put(lineIndex++, oldStaticLine);
                    continue;
                }
                int nowStart = 0;
                int nowEnd = 1;
                boolean ok;
                while (true) {
                    // Grows the chunk one character at a time until its width reaches the view
                    // width minus 200 px, or the line ends. The character that reaches the limit
                    // stays on this row. Before layout, the width is 0, so each character becomes
                    // its own row until onSizeChanged wraps the text again.
                    ok = normalPaint.measureText(oldStaticLine.substring(nowStart, nowEnd)) >= (getWidth() - horizontalPadding*2) || nowEnd >= oldStaticLine.length();
                    if (ok) {
                        wrappedLines.put(lineIndex++, oldStaticLine.substring(nowStart, nowEnd));
                        if (nowEnd >= oldStaticLine.length()) {
                            break;
                        }
                        nowStart = nowEnd;
                    }
                    nowEnd++;
                }
            }
        }
        // Any text change, including re-wrapping after a resize, scrolls back to the top.
        scrollOffset = 0;  // 文本变化时重置滚动
        // 通知空状态改变
        if (listener != null && this.text != null) {
            // A null text sends no callback; an empty string reports empty.
            listener.onEmptyChanged(TextUtils.isEmpty(this.text));
        }
        invalidate();
    }

    public void clear() {
        items.clear();
        wrappedLines.clear();
        text = null;
        scrollOffset = 0;
        // 通知空状态改变
        if (listener != null) {
            listener.onEmptyChanged(true);
        }
        // 停止任何正在进行的动画
        stopFling();
        // The next fling builds a new animation.
        flingAnimation = null;
        invalidate();
    }

    public ArrayList<String> getItems() {
        // Returns the internal list itself; changing it does not redraw the view.
        return items;
    }

    public String getText() {
        return text;
    }

    // 是否有内容
    public boolean hasContent() {
        return items.size() > 0 || !TextUtils.isEmpty(text);
    }

    public void setListener(OnTextActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 宽度变化时重新断句
        if (multiLine && w != oldw) {
            // Wrapping depends on getWidth, so the same text is wrapped again when the width
            // changes.
            setText(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理VelocityTracker
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


}
