/*
 * Checks the main list at start-up and as time passes: the three seeded events and their texts,
 * the card's countdown, no second seeding on a later launch, repeating events moving their dates
 * forward and a long list that keeps working as it scrolls both ways. Extra events are written
 * straight into djs_tb before launch. Time moves forward by running the Robolectric main looper,
 * plus a real sleep where the countdown must change.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zy.djstools.activity.EditActivity;
import com.zy.djstools.activity.MainActivity;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.DbUtil;
import com.zy.djstools.reminder.ReminderManager;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** Jobs 1 and 2: start-up, the seeded list, the ticking card and repeating events. */
public class MainListTest extends AppTest {

    @Test
    public void firstLaunchSeedsThreeSamplesAndTheCardTicks() throws Exception {
        MainActivity activity = launchMain();
        assertEquals("倒计时", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals(3, list().getAdapter().getCount());
        // Row 0 is the card showing 2021年高考, and rows 1 and 2 hold the other two events, so three
        // events make three rows.
        assertEquals("2021年高考 已经过去", text(row(0), R.id.title_tv));
        assertEquals("距离春节 已经", text(row(1), R.id.title_tv));
        assertEquals("起始日 2021.2.12", text(row(1), R.id.date_tv));
        assertEquals("距离元旦 已经", text(row(2), R.id.title_tv));
        assertEquals("起始日 2021.1.1", text(row(2), R.id.date_tv));

        String time = text(row(0), R.id.time_tv);
        assertEquals(true, time.matches("\\d+天 \\d+时 \\d+分 \\d+秒"));
        // A real second passes as well as a second of looper time, so the countdown must change
        // whichever clock it reads.
        Thread.sleep(1100);
        idle(1000);
        assertNotEquals(time, text(row(0), R.id.time_tv));

        // a later launch seeds nothing
        mainController.pause().stop().destroy();
        // The database stays across the restart, so finding three rows again shows the second
        // launch added none.
        restartProcess();
        launchMain();
        assertEquals(3, dbRows().size());
        assertEquals(3, list().getAdapter().getCount());
    }

    @Test
    public void aRepeatingEventRollsForwardInItsOwnRow() {
        launchMain();
        // Kept to check later that clicking row 0 still opens this event.
        int topId = ReminderManager.getTopEvent().recordId;
        // 距离春节 (row 1) repeats weekly from now on: on the next tick its date moves a week on
        DjsInfo spring = ReminderManager.getVisibleEvents(true).get(0);
        spring.repeatType = 2;
        idle(1000);
        // 2021.2.12 plus one week.
        assertEquals("起始日 2021.2.19", text(row(1), R.id.date_tv));
        assertEquals(2021, dbRow("距离春节").choiceDate[0]);
        assertEquals(19, dbRow("距离春节").choiceDate[2]);

        // row 0 still opens the pinned event
        list().performItemClick(row(0), 0, 0);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the event as the serialized "info" extra.
        assertEquals(topId, ((DjsInfo) intent.getSerializableExtra("info")).recordId);
    }

    /**
     * Writes one event straight into djs_tb with the given date and repeat type; the other columns
     * get fixed values.
     */
    private static void insert(String title, LocalDate date, int repeatType) {
        Map<String, Object> values = new HashMap<>();
        values.put(DatabaseHelper.Columns.title, title);
        values.put(DatabaseHelper.Columns.year, date.getYear());
        values.put(DatabaseHelper.Columns.month, date.getMonthValue());
        values.put(DatabaseHelper.Columns.date, date.getDayOfMonth());
        values.put(DatabaseHelper.Columns.remindType, 1);
        values.put(DatabaseHelper.Columns.repeatType, repeatType);
        values.put(DatabaseHelper.Columns.mipmapId, -1);
        values.put(DatabaseHelper.Columns.path, "");
        values.put(DatabaseHelper.Columns.defaultColor, "#3f92ff");
        DbUtil.insert("djs_tb", values);
    }

    @Test
    public void pastRepeatingEventsRollOnToTheirNextDate() {
        LocalDate today = LocalDate.now();
        // Each date is several periods in the past: 20 days for the weekly event, 100 for the
        // monthly and 800 for the yearly.
        insert("每周", today.minusDays(20), 2);
        insert("每月", today.minusDays(100), 3);
        insert("每年", today.minusDays(800), 4);
        launchMain();
        // Ten seconds of ticks leaves room for every event to reach a future date.
        idle(10000);
        // one period at a time, each tick, until the date is ahead
        assertEquals(today.minusDays(20).plusDays(21), date(dbRow("每周")));
        // The expected date is 120 days after the start, which is 20 days from today.
        assertEquals(today.minusDays(100).plusDays(120), date(dbRow("每月")));
        // The expected date is 3 × 365 days after the start, 295 days from today.
        assertEquals(today.minusDays(800).plusDays(3 * 365), date(dbRow("每年")));
        // The weekly event, 1 day ahead, shows in row 5 with a day count of 1; the monthly one is
        // in row 4.
        assertEquals("每周 还有", text(row(5), R.id.title_tv));
        assertEquals("1", text(row(5), R.id.day_num_tv));
        assertEquals("每月 还有", text(row(4), R.id.title_tv));
        // The date text drops leading zeros: 2030-01-05 becomes 2030.1.5.
        assertEquals("目标日 " + date(dbRow("每月")).toString().replace("-0", "-").replace('-', '.'), text(row(4), R.id.date_tv));
    }

    private static LocalDate date(DjsInfo info) {
        return LocalDate.of(info.choiceDate[0], info.choiceDate[1], info.choiceDate[2]);
    }

    @Test
    public void aLongListScrollsBothWays() {
        for (int i = 0; i < 20; i++) {
            // Twenty future dates from 2030-01-01 to 2030-01-20, none repeating.
            insert("事件" + i, LocalDate.of(2030, 1, 1 + i), 1);
        }
        launchMain();
        ListView list = list();
        // Twenty inserted events plus the three seeded ones.
        assertEquals(23, list.getAdapter().getCount());
        for (int round = 0; round < 2; round++) {
            // Jumps three positions at a time down the list and back up, twice, so rows are reused
            // in both directions.
            for (int position = 0; position < 23; position += 3) {
                list.setSelection(position);
                idle(0);
            }
            for (int position = 22; position >= 0; position -= 3) {
                list.setSelection(position);
                idle(0);
            }
        }
        list.setSelection(0);
        idle(0);
        assertEquals(0, list.getFirstVisiblePosition());
        // Back at the top, the card still shows a countdown that ends in seconds.
        assertEquals(true, text(row(0), R.id.time_tv).endsWith("秒"));
    }
}
