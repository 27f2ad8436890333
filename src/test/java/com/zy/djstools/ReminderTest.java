/*
 * Checks the daily reminder pass and the alarm relay. Events are inserted straight into djs_tb,
 * and the default time zone is shifted so the wall clock reads a chosen minute. Launching the main
 * page is then expected to post notifications with id recordId + 1001, plus a floating banner held
 * in NotificationHelper's static floatingView, which is read by reflection. The remind types seen
 * here: type 1 never posts. Type 2 posts at a target three days away. Type 3 posts on the day but
 * not two days early. Type 4 posts one day ahead. One test swaps NotificationHelper's
 * windowManager for a proxy that throws on every call.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zy.djstools.activity.MainActivity;
import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.DateUtil;
import com.zy.djstools.reminder.DbUtil;
import com.zy.djstools.reminder.NotificationHelper;
import com.zy.djstools.reminder.ReminderManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 8 and 11: the 9:00 reminders, the heads-up banner and the alarm relay. */
public class ReminderTest extends AppTest {

    /** The app reads the wall clock; a time zone where it is hh:mm:05 now brings that time. */
    private static void clockAt(int hour, int minute) {
        // The target is five seconds into the given minute: for 9:00 that is ((9*60+0)*60+5)*1000
        // = 32,405,000 ms, minus the current UTC time of day.
        long day = 86400000L;
        long offset = ((hour * 60 + minute) * 60 + 5) * 1000L - System.currentTimeMillis() % day;
        // Normalises the offset into [-12h, 12h): with UTC at 20:00 (72,000,000 ms), -39,595,000
        // becomes (-39,595,000 + 129,600,000) % 86,400,000 - 43,200,000 = -39,595,000, so 9:00:05
        // local at -11h.
        offset = (offset % day + day + day / 2) % day - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /**
     * Reads the date in the shifted default zone, so it matches the app's local date after
     * clockAt; Calendar months start at 0, hence the +1.
     */
    private static int[] today(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, plusDays);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)};
    }

    /**
     * lastAlertTime 0 marks the event as never reminded; the record id is found again by title, so
     * titles within one test must differ.
     */
    private static int insert(String title, int remindType, int[] date) {
        Map<String, Object> values = new HashMap<>();
        values.put(DatabaseHelper.Columns.title, title);
        values.put(DatabaseHelper.Columns.year, date[0]);
        values.put(DatabaseHelper.Columns.month, date[1]);
        values.put(DatabaseHelper.Columns.date, date[2]);
        values.put(DatabaseHelper.Columns.remindType, remindType);
        values.put(DatabaseHelper.Columns.repeatType, 1);
        values.put(DatabaseHelper.Columns.lastAlertTime, 0);
        DbUtil.insert("djs_tb", values);
        return dbRow(title).recordId;
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    private static String title(int notifyId) {
        return notifications().getNotification(notifyId).extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * Reads the private static banner view; null means no banner is on screen.
     */
    private static View banner() throws Exception {
        Field field = NotificationHelper.class.getDeclaredField("floatingView");
        field.setAccessible(true);
        return (View) field.get(null);
    }

    @Test
    public void atNineEachRemindTypeGetsItsNotificationAndBanner() throws Exception {
        clockAt(9, 0);
        int[] today = today(0);
        int todayId = insert("今天的事", 3, today);
        int aheadId = insert("明天的事", 4, today(1));
        int dailyId = insert("每天的事", 2, today(3));
        int noneId = insert("不提醒的事", 1, today);
        int notTodayId = insert("后天的事", 3, today(2));
        launchMain();

        // Five events are inserted but three posts are expected: the type-1 event and the type-3
        // event two days away get none.
        assertEquals(3, notifications().size());
        assertEquals("今天的事 就是今天", title(todayId + 1001));
        assertEquals("目标日 " + today[0] + "." + today[1] + "." + today[2],
                notifications().getNotification(todayId + 1001).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("明天的事 还有1天", title(aheadId + 1001));
        assertEquals("每天的事 还有3天", title(dailyId + 1001));
        assertNull(notifications().getNotification(noneId + 1001));
        assertNull(notifications().getNotification(notTodayId + 1001));
        assertEquals(true, dbRow("今天的事").lastAlertTime > 0);
        assertEquals(0, dbRow("后天的事").lastAlertTime);

        // the banner shows the first reminder and opens the list when tapped
        View banner = banner();
        assertEquals("每天的事 还有3天", text(banner, R.id.title));
        banner.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(banner());
    }

    @Test
    public void withoutOverlayPermissionTheNotificationIsStillPosted() throws Exception {
        set(NotificationHelper.class, "windowManager", Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    // Every WindowManager call fails as it does without the overlay permission, so
                    // adding the banner throws.
                    throw new WindowManager.BadTokenException("permission denied for window type 2038");
                }));
        clockAt(9, 0);
        int id = insert("每天的事", 2, today(3));
        launchMain();
        assertEquals("每天的事 还有3天", title(id + 1001));
        assertNull(banner());
    }

    @Test
    public void eachEventIsRemindedOnceADay() throws Exception {
        clockAt(9, 0);
        int id = insert("每天的事", 2, today(3));
        launchMain();
        assertEquals(1, notifications().size());
        assertNotNull(banner());
        // After cancelling, five seconds of looper time are expected to leave neither
        // notifications nor a banner.
        manager().cancelAll();
        idle(5000);
        assertEquals(0, notifications().size());
        assertNull(banner());

        // a new process the same morning: lastAlertTime says it was done today
        restartProcess();
        launchMain();
        assertEquals(0, notifications().size());

        // the next morning, with the app still running
        Map<String, Object> values = new HashMap<>();
        // Backdating lastAlertTime by one day makes the event due again; reloadFromDb picks up the
        // change without a restart.
        values.put(DatabaseHelper.Columns.lastAlertTime, DateUtil.nowMillis() - 86400000L);
        DbUtil.updateIfExists("djs_tb", id, values);
        ReminderManager.reloadFromDb();
        // Stepping the clock to 9:01 and back to 9:00 between idles lets the running app meet the
        // nine o'clock minute again.
        clockAt(9, 1);
        idle(1000);
        clockAt(9, 0);
        idle(1000);
        assertEquals("每天的事 还有3天", title(id + 1001));
    }

    @Test
    public void beforeAndAfterTheNineOClockMinuteNothingIsPosted() {
        // Neither 8:59 nor 9:01 falls in the reminder minute, so no post is expected from either
        // check.
        clockAt(8, 59);
        insert("每天的事", 2, today(3));
        launchMain();
        idle(1000);
        clockAt(9, 1);
        idle(1000);
        assertEquals(0, notifications().size());
    }

    @Test
    public void theAlarmIsRelayedToTheMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("other"));
        idle(0);
        // Only the sent broadcast itself is recorded for an unrelated action.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        app.sendBroadcast(new Intent(AppConstants.alarmChannel));
        idle(0);
        // The alarm broadcast adds two entries: itself and the relayed mainChannel broadcast,
        // which is third in the list.
        assertEquals(3, shadowOf(app).getBroadcastIntents().size());
        assertEquals(AppConstants.mainChannel, shadowOf(app).getBroadcastIntents().get(2).getAction());
    }
}
