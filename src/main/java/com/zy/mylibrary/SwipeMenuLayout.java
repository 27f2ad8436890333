/*
 * Builds one list row from an adapter's content view and a horizontal strip of menu buttons, one
 * TextView per SwipeMenuItem, and slides both left by a clamped offset. SwipeMenuListView sets the
 * offset directly while a finger drags, and through smoothOpen or smoothClose afterwards. Those
 * run a Scroller that a main-looper Handler steps every frame. Each offset change places the two
 * children by hand in placeChildren instead of asking for a new layout pass, so the row's measured
 * size stays the same while it slides. Button taps go back to the list together with the button's
 * index.
 */
package com.zy.mylibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.List;

/**
 * One list row: the adapter's view as content, plus the menu laid out just right of it.
 * The offset (0 = closed, menu width = open) shifts both to the left.
 */
class SwipeMenuLayout extends ViewGroup {

    /**
     * Every smooth open or close takes this many ms, whatever the distance: a 300 px slide and a
     * 40 px one both take 250 ms.
     */
    private static final int DURATION = 250;
    /**
     * Delay in ms between animation steps, and before the first one.
     */
    private static final int FRAME = 16;

    private final SwipeMenuListView list;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    /**
     * Sum of the item widths, fixed at construction; it is the upper clamp of offset, so a menu
     * with no items gives a row that cannot open.
     */
    private final int menuWidth;
    private final Scroller scroller;
    /**
     * Posts to the main looper, so animation steps run on the UI thread like the touch code that
     * cancels them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View content;
    /**
     * How far both children are shifted left, in px; setOffset keeps it within 0..menuWidth.
     */
    private int offset;
    /**
     * Only read for the click callback; within this class only setPosition writes it.
     */
    private int position;

    // Animation step, re-posted every frame until the scroller is done.
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset must run before getCurrX so the position matches the current
            // time; on the last step it returns false, and that final position is still applied.
            boolean more = scroller.computeScrollOffset();
            setOffset(scroller.getCurrX());
            if (more) {
                handler.postDelayed(this, FRAME);
            }
        }
    };

    SwipeMenuLayout(SwipeMenuListView list, View content, SwipeMenu menu) {
        super(list.getContext());
        this.list = list;
        this.menu = menu;
        Context context = list.getContext();
        scroller = new Scroller(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            // A final copy of the loop index, so each listener reports its own button.
            final int index = i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // Zero means no drawable, so the TextView keeps its default background.
            if (item.getBackground() != 0) {
                tv.setBackgroundResource(item.getBackground());
            }
            if (item.getTitle() != null) {
                tv.setText(item.getTitle());
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuLayout.this.list.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            // Not explicitly focusable, so ListView still handles taps on the row.
            tv.setFocusable(false);
            // Each button is exactly its item's width and as tall as the strip, which onMeasure
            // makes the row height.
            menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            total += item.getWidth();
        }
        // For example, items 180 and 120 px wide give menuWidth 300, the offset at which the row
        // is fully open.
        menuWidth = total;
        // ListView children use AbsListView.LayoutParams; the row spans the full width and wraps
        // its content's height.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // setContentView puts the content at index 0, and the menu is added after it.
        setContentView(content);
        addView(menuView);
    }

    View getContentView() {
        return content;
    }

    /**
     * Replaces any earlier content and keeps the new one at index 0, ahead of the menu.
     */
    void setContentView(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0);
    }

    SwipeMenu getSwipeMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    /** Adapter position this row currently shows. */
    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getOffset() {
        return offset;
    }

    void setOffset(int value) {
        // With a 300 px menu, a value of -50 becomes 0 and 420 becomes 300; an unchanged result
        // skips the re-placement.
        int o = Math.max(0, Math.min(menuWidth, value));
        if (o != offset) {
            offset = o;
            placeChildren();
        }
    }

    void smoothOpen() {
        smoothTo(menuWidth);
    }

    void smoothClose() {
        smoothTo(0);
    }

    /**
     * Cancels any running slide first, so a queued step cannot move the row again after it has
     * snapped shut.
     */
    void closeNow() {
        abortAnimation();
        setOffset(0);
    }

    /**
     * Drops the queued step and stops the scroller; the offset stays where the last step left it.
     */
    void abortAnimation() {
        handler.removeCallbacks(step);
        scroller.forceFinished(true);
    }

    /**
     * Starts from the current offset: a slide from 200 toward 0 covers -200 px in the full 250 ms.
     */
    private void smoothTo(int target) {
        abortAnimation();
        if (target == offset) {
            return;
        }
        scroller.startScroll(offset, 0, target - offset, 0, DURATION);
        handler.postDelayed(step, FRAME);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The content is measured first; the row takes its height, and the menu is then fitted to
        // that height.
        LayoutParams lp = content.getLayoutParams();
        // The content's height follows its own layout params, or wrap-content if it has none,
        // within the list's height spec.
        int ch = getChildMeasureSpec(heightSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        // Width is forced to the spec's size so the content fills the row; an unspecified spec is
        // passed through unchanged.
        int cw = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? widthSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
        content.measure(cw, ch);
        // The row is as tall as the content, within the spec: content of 140 under an AT_MOST 100
        // spec gives 100.
        int h = resolveSize(content.getMeasuredHeight(), heightSpec);
        // The menu is measured exactly menuWidth by the row height, even though it sits outside
        // the row until revealed.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout and sliding share placeChildren, so a relayout keeps the current offset.
        placeChildren();
    }

    private void placeChildren() {
        int w = getWidth();
        // Before the first layout there is no width to place against; onLayout calls again once
        // there is.
        if (w == 0) {
            return;
        }
        content.layout(-offset, 0, w - offset, content.getMeasuredHeight());
        // The menu starts at the content's right edge: with a 720 px row, offset 300 and a 300 px
        // menu, the content spans -300..420 and the menu 420..720.
        menuView.layout(w - offset, 0, w - offset + menuWidth, getHeight());
        // The children were moved with layout() directly, so the row asks to be redrawn itself.
        invalidate();
    }
}
