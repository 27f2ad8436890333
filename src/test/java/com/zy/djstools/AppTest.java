/*
 * Base for Robolectric tests that launch MainActivity at a fixed 360x640 dp xhdpi size and drive
 * its views with clicks and synthetic touch events. Before each test it saves the default time
 * zone and resets the app's static fields by reflection, so no test sees state left by another;
 * after each test it restores the time zone. Helpers advance the paused main looper, read rows
 * from the djs_tb table and text from views, tap past the click throttle and drag list rows.
 */
package com.zy.djstools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.djstools.activity.MainActivity;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.ClickUtil;
import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.DbUtil;
import com.zy.djstools.reminder.NotificationHelper;
import com.zy.djstools.reminder.ReminderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Base of the job tests: each test starts as a fresh process would (the app's static caches are
 * cleared, since Robolectric keeps them between tests) and drives the real activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Saved before each test, so a test that changes the default zone cannot affect later ones.
     */
    private TimeZone timeZone;
    /**
     * Set by launchMain; list(), row() and drag() read from it, so they need a launch first.
     */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void freshProcess() throws Exception {
        timeZone = TimeZone.getDefault();
        restartProcess();
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    /** What a new process of the app starts with; the database file and the preferences stay. */
    protected static void restartProcess() throws Exception {
        set(DatabaseHelper.class, "instance", null);
        set(ReminderManager.class, "events", new ArrayList<DjsInfo>());
        set(ReminderManager.class, "topId", -1);
        set(ReminderManager.class, "topEvent", null);
        set(ReminderManager.class, "notifiedToday", false);
        set(NotificationHelper.class, "windowManager", null);
        set(NotificationHelper.class, "floatingView", null);
        set(ClickUtil.class, "lastClickTime", 0L);
    }

    /**
     * Writes a static field by name, private ones included, so the first argument to Field.set is
     * null; a missing field throws and fails the test.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected MainActivity launchMain() {
        // setup() takes the activity through create, start and resume; idle(0) then runs what
        // start-up posted to the main looper.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return mainController.get();
    }

    protected static void idle(long millis) {
        // Runs due main-looper tasks while moving its clock forward by millis, so delayed posts
        // within that span run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide finishes its loads on the main looper. */
    protected static void waitForImage(android.widget.ImageView view) throws InterruptedException {
        // Gives up after 300 rounds, about 3 s of looper time and 3 s of real time, possibly with
        // the drawable still null.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            idle(10);
            // The real sleep gives work on other threads time to finish and post back.
            Thread.sleep(10);
        }
    }

    /** Title-bar taps closer than 600 ms apart are dropped as double clicks. */
    protected static void tap(View view) {
        // Clearing the stored time before each tap lets back-to-back taps in a test get through.
        try {
            set(ClickUtil.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle(0);
    }

    protected static List<DjsInfo> dbRows() {
        return DbUtil.queryAll("djs_tb");
    }

    /**
     * Returns the first row whose title matches exactly, or null.
     */
    protected static DjsInfo dbRow(String title) {
        for (DjsInfo info : dbRows()) {
            if (info.title.equals(title)) return info;
        }
        return null;
    }

    protected ListView list() {
        return mainController.get().findViewById(R.id.djs_list);
    }

    protected View row(int position) {
        ListView list = list();
        // Converts an adapter position into a child index; the result is null when that position
        // is not on screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger put down on a row, moved by dx and lifted, as MotionEvents to the list. */
    protected void drag(int position, int dx) {
        ListView list = list();
        View row = row(position);
        // Starts 40 px from the list's right edge, so a leftward dx stays on the row.
        float x = list.getWidth() - 40;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, t, MotionEvent.ACTION_DOWN, x, y);
        // One move at half the distance and one at the full distance; the first move past the slop
        // starts the swipe.
        touch(list, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y);
        touch(list, t + 40, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(list, t + 60, MotionEvent.ACTION_UP, x + dx, y);
        // 400 ms of looper time covers the 250 ms slide that settles the row.
        idle(400);
    }

    protected static void touch(View view, long time, int action, float x, float y) {
        // Down time and event time are the same; meta state 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
