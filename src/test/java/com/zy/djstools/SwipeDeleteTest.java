/*
 * Tests swipe-to-delete on the main list. A helper drag slides a row by a pixel amount. deleteItem
 * finds the row's 删除 text and counts it only while it overlaps the list horizontally, so an item
 * hidden off to the side reads as absent. The tests delete a row through a raw tap, delete the
 * pinned top event until the list is empty, and check that a short drag snaps back so a tap opens
 * the editor.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.djstools.activity.EditActivity;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.ReminderManager;

import org.junit.Test;

/** Job 5: swiping a row left shows 删除, which deletes the event. */
public class SwipeDeleteTest extends AppTest {

    /** The 删除 item of a row, if the row shows it on screen. */
    private View deleteItem(int position) {
        // Takes the first 删除 text found depth first in the row.
        View found = find(row(position));
        int[] at = new int[2];
        if (found == null) return null;
        found.getLocationInWindow(at);
        // Visible means its left edge is left of the list's right edge and its right edge is right
        // of 0, e.g. x=700 in a 720-wide list counts.
        return at[0] < list().getWidth() && at[0] + found.getWidth() > 0 ? found : null;
    }

    private static View find(View view) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && "删除".contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapAt(float x, float y) {
        // A DOWN and an UP at the same point 50 ms apart form a tap; the 300 ms idle lets the
        // click and any row animation finish.
        long t = SystemClock.uptimeMillis();
        touch(list(), t, MotionEvent.ACTION_DOWN, x, y);
        touch(list(), t + 50, MotionEvent.ACTION_UP, x, y);
        idle(300);
    }

    @Test
    public void swipingARowLeftAndTapping删除DeletesIt() {
        launchMain();
        assertNull(deleteItem(1));
        drag(1, -200);
        View delete = deleteItem(1);
        assertEquals(true, delete != null && delete.isShown());

        int[] at = new int[2];
        delete.getLocationInWindow(at);
        int[] listAt = new int[2];
        list().getLocationInWindow(listAt);
        // Window positions minus the list's own give list-relative coordinates, and adding half
        // the size taps the centre of 删除.
        tapAt(at[0] - listAt[0] + delete.getWidth() / 2f, at[1] - listAt[1] + delete.getHeight() / 2f);

        assertNull(dbRow("距离春节"));
        assertEquals(2, dbRows().size());
        assertEquals(2, list().getAdapter().getCount());
        // After the deletion the old row 2, 距离元旦, moves up to position 1.
        assertEquals("距离元旦 已经", text(row(1), R.id.title_tv));
        assertNull(deleteItem(1));
    }

    @Test
    public void deletingTheCardPinsAnotherEvent() {
        launchMain();
        drag(0, -200);
        deleteItem(0).performClick();
        idle(300);
        assertNull(dbRow("2021年高考"));
        assertEquals(2, list().getAdapter().getCount());
        // The top row now shows 距离春节, the event that replaced the deleted one.
        assertEquals("距离春节 已经过去", text(row(0), R.id.title_tv));

        // deleting the last events leaves no card behind
        for (int i = 0; i < 2; i++) {
            // Each pass swipes and deletes whatever row is now on top.
            drag(0, -200);
            deleteItem(0).performClick();
            idle(300);
        }
        assertEquals(0, dbRows().size());
        // With no events left the list is hidden and no top event remains.
        assertEquals(View.GONE, list().getVisibility());
        assertNull(ReminderManager.getTopEvent());
    }

    @Test
    public void aShortDragSnapsBackAndATapOpensTheEditor() {
        launchMain();
        // A 30 px drag is too short to keep 删除 open.
        drag(2, -30);
        assertNull(deleteItem(2));

        ListView list = list();
        // row(2).getTop() is relative to the list, so this taps the centre of row 2 in list
        // coordinates.
        tapAt(list.getWidth() / 2f, row(2).getTop() + row(2).getHeight() / 2f);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the row's DjsInfo as the serializable extra "info".
        assertEquals("距离元旦", ((DjsInfo) intent.getSerializableExtra("info")).title);
        // The tap only opens the editor; all three rows remain.
        assertEquals(3, dbRows().size());
    }
}
