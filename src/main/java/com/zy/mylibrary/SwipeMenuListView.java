/*
 * Wraps any adapter set on it in SwipeMenuAdapter, and decides for each gesture whether the finger
 * swipes a row, scrolls the list or taps. dispatchTouchEvent records the down point and the row
 * under it before ListView or a child sees the event, and it settles a swiped row after ListView
 * has handled the up or cancel. onInterceptTouchEvent and onTouchEvent run the same move and up
 * checks. That way a swipe starts whether the moves reach a child or the list itself. openRow
 * tracks the row left open: a down on another row, a vertical scroll, a tap on its content or a
 * click on one of its buttons closes it.
 */
package com.zy.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView whose rows slide left to reveal a menu. */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** 0 = no finger, 1 = finger down / swiping horizontally, 2 = vertical scroll. */
    public int touchState;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Distance in px a finger must move before a move counts as a swipe or a scroll.
     */
    private int touchSlop;

    private SwipeMenuLayout openRow;  // row left open, if any
    private SwipeMenuLayout touchRow; // row under the current finger
    private boolean swiping;
    private boolean closeOnTap;       // finger went down on the open row's content
    /**
     * The down point in list coordinates and the touched row's offset at that moment; drag
     * measures from all three.
     */
    private float downX;
    private float downY;
    private int startOffset;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows built for the old adapter are forgotten, and no swipe state carries over.
        openRow = null;
        touchRow = null;
        swiping = false;
        // Null is passed on as it is, so ListView clears its adapter.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    /**
     * Called to get each row's menu; with no creator set, the menu is returned just as
     * constructed.
     */
    SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu();
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    /**
     * Reports the row's adapter position, its menu and the button index, then snaps the row shut
     * without animation.
     */
    void onMenuItemClick(SwipeMenuLayout row, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.getPosition(), row.getSwipeMenu(), index);
        }
        row.closeNow();
        // openRow is cleared only if it is this row, since another row may be the open one.
        if (openRow == row) {
            openRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // onDown runs before ListView and its children see the down, so touchRow and the down
        // point are ready for the first move.
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Runs after ListView's handling, so a swipe still in progress is settled even if neither
        // touch method received the up or cancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swiping) {
                settle();
            }
            touchState = 0;
            closeOnTap = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Taking the gesture here sends ACTION_CANCEL to whichever child took the down, such as a
        // menu button.
        if (action == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
            return true; // children get ACTION_CANCEL, the rest comes to onTouchEvent
        }
        // An up on the open row's content, with no swipe or scroll before it, is taken from the
        // children so no click fires; the row closes instead.
        if (action == MotionEvent.ACTION_UP && closeOnTap) {
            tapClose(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Once a swipe has started, every event goes to the row and ListView sees none.
        if (swiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                drag(ev);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                settle();
            }
            return true;
        }
        // Handles moves that reach the list directly, when no child took the down and
        // onInterceptTouchEvent is not called.
        if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP && closeOnTap) {
            tapClose(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        touchState = 1;
        swiping = false;
        closeOnTap = false;
        downX = ev.getX();
        downY = ev.getY();
        // Only SwipeMenuLayout rows can swipe; a down on any other view or on empty space leaves
        // touchRow null.
        int pos = pointToPosition((int) downX, (int) downY);
        View v = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
        touchRow = v instanceof SwipeMenuLayout ? (SwipeMenuLayout) v : null;
        if (touchRow != null) {
            // Stops any slide, so the finger picks the row up where it is and drag measures from
            // that offset.
            touchRow.abortAnimation();
            startOffset = touchRow.getOffset();
        }
        // A down anywhere except the open row closes that row at once.
        if (openRow != null && openRow != touchRow) {
            closeOpenRow();
        } else if (openRow != null) {
            // Down on the open row but left of its menu: a plain tap just closes it.
            closeOnTap = downX - touchRow.getLeft() < touchRow.getWidth() - touchRow.getOffset();
        }
    }

    /** Decides the gesture on a move; returns true when a horizontal swipe starts. */
    private boolean startSwipe(MotionEvent ev) {
        // Only the first decision counts: once the gesture is vertical (2) or the finger is lifted
        // (0), no swipe can start.
        if (touchState != 1) {
            return false;
        }
        float ax = Math.abs(ev.getX() - downX);
        float ay = Math.abs(ev.getY() - downY);
        // Past the slop, vertical wins ties: 20 px down and 20 px across, with a 16 px slop, is a
        // scroll.
        if (ay > touchSlop && ay >= ax) {
            touchState = 2; // vertical: ListView scrolls
            closeOnTap = false;
            closeOpenRow();
            return false;
        }
        // A swipe needs a row under the down point and a move past the slop that is more
        // horizontal than vertical.
        if (touchRow == null || ax <= touchSlop || ax <= ay) {
            return false;
        }
        swiping = true;
        closeOnTap = false;
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops enclosing views from taking over the gesture while the row is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // ListView may already have begun pressing the row; the cancel stops a click or long press
        // from firing.
        cancelListTouch(ev);
        // The first drag is applied right away, so the row follows the finger from this event.
        drag(ev);
        return true;
    }

    private void drag(MotionEvent ev) {
        // Moving left grows the offset: start 0, down at x 600 and now at x 520 gives 80;
        // setOffset clamps the result.
        touchRow.setOffset((int) (startOffset - (ev.getX() - downX)));
    }

    /** Finger lifted after a swipe: open if past half the menu, else snap back. */
    private void settle() {
        swiping = false;
        // More than half opens: with a 300 px menu, offset 151 opens and 150 closes.
        if (touchRow.getOffset() * 2 > touchRow.getMenuWidth()) {
            touchRow.smoothOpen();
            // Recorded as soon as the slide starts, so a down on another row closes it even
            // mid-animation.
            openRow = touchRow;
        } else {
            touchRow.smoothClose();
            if (openRow == touchRow) {
                openRow = null;
            }
        }
    }

    private void tapClose(MotionEvent ev) {
        closeOnTap = false;
        cancelListTouch(ev);
        closeOpenRow();
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.smoothClose();
            openRow = null;
        }
    }

    // Resets ListView's own touch handling so no click, long press or scroll fires.
    private void cancelListTouch(MotionEvent ev) {
        // A copy of the current event with only its action changed, returned to the pool after
        // use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Calls ListView's own handler directly, bypassing this class's swipe logic.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
