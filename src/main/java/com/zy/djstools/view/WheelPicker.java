/*
 * Draws a scrollable vertical list of values with the selected one centred and enlarged, and
 * reports the settled choice to an OnWheelChangeListener. Touch drags and flings, and programmatic
 * moves, all change scrollOffset. The scroller animation is stepped by a runnable on a main-looper
 * handler. When the motion ends, settle snaps the offset to the nearest row, updates
 * currentPosition and notifies the listener once. The animating flag is shared by touch handling,
 * setDataList and the animation code.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.zy.djstools.reminder.ColorGradient;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that shows the selected item in the centre and a few items above and below.
 * Scroll state is kept as a pixel offset: item i sits in the centre when offset == i * itemHeight.
 */
public class WheelPicker<T> extends View {
    /**
     * Five rows are visible in all: the centre plus two on each side, which also sets the measured
     * height.
     */
    private static final int HALF_VISIBLE = 2; // items drawn on each side of the centre
    /**
     * About 60 animation frames per second.
     */
    private static final int FRAME_DELAY = 16;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final List<T> dataList = new ArrayList<T>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Blends from the selected color at fraction 0 to the normal color at fraction 1 as a row
     * moves away from the centre.
     */
    private final ColorGradient textGradient = new ColorGradient(SELECTED_COLOR, NORMAL_COLOR);
    private final Scroller scroller;
    // Own handler on the main looper: View.post* would wait until the view is attached.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float selectedTextSize;
    private final float normalTextSize;
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private String itemMaximumWidthText;
    private OnWheelChangeListener<T> listener;
    /**
     * The last settled index; during a drag or animation the drawn position comes from
     * scrollOffset instead.
     */
    private int currentPosition;
    /**
     * Pixels scrolled from the first item, kept between 0 and maxOffset while dragging.
     */
    private int scrollOffset;
    /**
     * True while a drag or animation is under way, and also after a touch interrupts one, so a
     * settle is still owed.
     */
    private boolean animating;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    // 每帧推进滚动动画，结束时吸附并回调
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame copies the scroller's current Y and reposts itself; once the scroller is
            // done, the exact final Y is used and settle runs.
            if (scroller.computeScrollOffset() && !scroller.isFinished()) {
                scrollOffset = scroller.getCurrY();
                invalidate();
                handler.postDelayed(this, FRAME_DELAY);
            } else {
                scrollOffset = scroller.getFinalY();
                settle();
            }
        }
    };

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        // At a scaled density of 3, 18 sp is 54 px, so unselected text is 45.9 px and rows are
        // round(118.8) = 119 px; the minimum of 1 keeps divisions by itemHeight safe.
        normalTextSize = selectedTextSize * 0.85f;
        itemHeight = Math.max(1, Math.round(selectedTextSize * 2.2f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(selectedTextSize);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        requestLayout();
        invalidate();
    }

    /** Keeps the current index as it is; the caller moves it back into range if needed. */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        if (!animating) {
            // When idle, the offset is recomputed from the index so the drawing matches the new
            // list; during a drag or animation it is left alone.
            scrollOffset = currentPosition * itemHeight;
        }
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> l) {
        listener = l;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Ignored for an empty list; out-of-range positions are clamped. Without animation the
     * listener is called at once; with animation it is called from settle.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (dataList.isEmpty()) {
            return;
        }
        position = clampPosition(position);
        if (smoothScroll) {
            scrollToPosition(position);
        } else {
            stopAnimation();
            currentPosition = position;
            scrollOffset = position * itemHeight;
            invalidate();
            notifySelected();
        }
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, dataList.size() - 1));
    }

    private int maxOffset() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private void stopAnimation() {
        handler.removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        animating = false;
    }

    private void startAnimation() {
        animating = true;
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    private void scrollToPosition(int position) {
        stopAnimation();
        int dy = position * itemHeight - scrollOffset;
        // Duration grows by 50 ms per row on top of 200 ms and is capped at 600: a 3-row move
        // takes 350 ms, and a 10-row move takes 600. A zero distance uses 0 ms and still ends in
        // settle.
        int duration = Math.min(600, 200 + 50 * Math.abs(dy) / itemHeight);
        scroller.startScroll(0, scrollOffset, 0, dy, dy == 0 ? 0 : duration);
        startAnimation();
    }

    // 动画结束：对齐到最近一项，更新位置并回调一次
    private void settle() {
        animating = false;
        if (dataList.isEmpty()) {
            return;
        }
        // Rounds to the nearest row and clamps it to the list: an offset of 2.6 rows settles on
        // index 3.
        int position = clampPosition(Math.round(scrollOffset / (float) itemHeight));
        currentPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        // The bounds check keeps the listener from being called with an index that no longer fits
        // after the list has shrunk.
        if (listener != null && currentPosition >= 0 && currentPosition < dataList.size()) {
            listener.onWheelSelected(dataList.get(currentPosition), currentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(selectedTextSize);
        float textWidth = 0;
        // A fixed sample text, when set, decides the width instead of measuring every item.
        if (itemMaximumWidthText != null) {
            textWidth = textPaint.measureText(itemMaximumWidthText);
        } else {
            for (T item : dataList) {
                textWidth = Math.max(textWidth, textPaint.measureText(String.valueOf(item)));
            }
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        // Height always fits exactly five rows plus padding, whatever the list length.
        int height = (HALF_VISIBLE * 2 + 1) * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // One extra row is drawn beyond each side of the visible window, so rows entering or
        // leaving the clipped area are painted during scrolling.
        int centerIndex = Math.round(scrollOffset / (float) itemHeight);
        for (int i = centerIndex - HALF_VISIBLE - 1; i <= centerIndex + HALF_VISIBLE + 1; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            float offset = i * itemHeight - scrollOffset;
            // 0 at the centre and 1 from one row away: a row half a row off centre gets the size
            // midway between the two sizes and the midway color.
            float fraction = Math.min(1f, Math.abs(offset) / itemHeight);
            textPaint.setTextSize(selectedTextSize + (normalTextSize - selectedTextSize) * fraction);
            textPaint.setColor(textGradient.interpolate(fraction));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on the row's
            // centre line.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(dataList.get(i)), centerX, baseline, textPaint);
        }
        canvas.restore();
        float half = itemHeight / 2f;
        // The two dividers frame the centre row, half a row above and half a row below the centre.
        canvas.drawLine(left, centerY - half, right, centerY - half, dividerPaint);
        canvas.drawLine(left, centerY + half, right, centerY + half, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to default View handling.
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时停住正在进行的滚动
                boolean wasAnimating = animating;
                stopAnimation();
                // stopAnimation clears the flag, so it is restored here; a tap or cancel after an
                // interrupted motion then still snaps to a row and notifies.
                animating = wasAnimating; // remember that a settle is still owed
                downY = y;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    // Marks the drag as motion in progress so setDataList does not reset the
                    // offset under the finger; the parent is asked not to take over the gesture.
                    animating = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Moving the finger down lowers the offset and brings earlier items to the
                    // centre; the result is clamped between the first and last items.
                    scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset - Math.round(y - lastY)));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    fling((int) velocityTracker.getYVelocity());
                } else {
                    performClick();
                    // 点击中心上下方的项时滚动到该项
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    // Tap distance from the centre in whole rows: a tap 1.2 rows below the centre
                    // gives rows = 1, the next item.
                    int rows = Math.round((y - centerY) / itemHeight);
                    int target = Math.round(scrollOffset / (float) itemHeight) + rows;
                    // Scrolls when the tapped row is another valid item, or when an interrupted
                    // motion still needs to settle; a tap on the centre of a resting wheel does
                    // nothing.
                    if ((rows != 0 && target >= 0 && target < dataList.size()) || animating) {
                        scrollToPosition(clampPosition(target));
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || animating) {
                    // A cancelled gesture snaps to the nearest row instead of leaving the wheel
                    // between items.
                    scrollToPosition(clampPosition(Math.round(scrollOffset / (float) itemHeight)));
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void fling(int velocityY) {
        stopAnimation();
        if (Math.abs(velocityY) > minFlingVelocity) {
            // The velocity is negated because a downward finger motion must lower the offset; the
            // fling is bounded by the first and last items.
            scroller.fling(0, scrollOffset, 0, -velocityY, 0, 0, 0, maxOffset());
            // 让惯性停在整数项上
            int finalIndex = clampPosition(Math.round(scroller.getFinalY() / (float) itemHeight));
            // Moves the fling's end point to the nearest whole row, so the animation finishes
            // exactly on an item.
            scroller.setFinalY(finalIndex * itemHeight);
            startAnimation();
        } else {
            // Slow releases do not fling; they snap to the nearest row.
            scrollToPosition(clampPosition(Math.round(scrollOffset / (float) itemHeight)));
        }
    }

    /**
     * The tracker is obtained on the first event of a gesture and recycled here, so each gesture
     * starts with fresh velocity data.
     */
    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
