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

import java.util.HashMap;
import java.util.Map;

/** Jobs 1 and 2: start-up, the seeded list, the ticking card and repeating events. */
public class MainListTest extends AppTest {

    @Test
    public void firstLaunchSeedsThreeSamplesAndTheCardTicks() throws Exception {
        MainActivity activity = launchMain();
        assertEquals("倒计时", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("2021年高考 已经过去", text(row(0), R.id.title_tv));
        assertEquals("距离春节 已经", text(row(1), R.id.title_tv));
        assertEquals("起始日 2021.2.12", text(row(1), R.id.date_tv));
        assertEquals("距离元旦 已经", text(row(2), R.id.title_tv));
        assertEquals("起始日 2021.1.1", text(row(2), R.id.date_tv));

        String time = text(row(0), R.id.time_tv);
        assertEquals(true, time.matches("\\d+天 \\d+时 \\d+分 \\d+秒"));
        Thread.sleep(1100);
        idle(1000);
        assertNotEquals(time, text(row(0), R.id.time_tv));

        // a later launch seeds nothing
        mainController.pause().stop().destroy();
        restartProcess();
        launchMain();
        assertEquals(3, dbRows().size());
        assertEquals(3, list().getAdapter().getCount());
    }

    @Test
    public void aRepeatingEventRollsForwardInItsOwnRow() {
        launchMain();
        int topId = ReminderManager.getTopEvent().recordId;
        // 距离春节 (row 1) repeats weekly from now on: on the next tick its date moves a week on
        DjsInfo spring = ReminderManager.getVisibleEvents(true).get(0);
        spring.repeatType = 2;
        idle(1000);
        assertEquals("起始日 2021.2.19", text(row(1), R.id.date_tv));
        assertEquals(2021, dbRow("距离春节").choiceDate[0]);
        assertEquals(19, dbRow("距离春节").choiceDate[2]);

        // row 0 still opens the pinned event
        list().performItemClick(row(0), 0, 0);
        Intent intent = shadowOf(mainController.get()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(topId, ((DjsInfo) intent.getSerializableExtra("info")).recordId);
    }

    @Test
    public void aLongListScrollsBothWays() {
        for (int i = 0; i < 20; i++) {
            Map<String, Object> values = new HashMap<>();
            values.put(DatabaseHelper.Columns.title, "事件" + i);
            values.put(DatabaseHelper.Columns.year, 2030);
            values.put(DatabaseHelper.Columns.month, 1);
            values.put(DatabaseHelper.Columns.date, 1 + i);
            values.put(DatabaseHelper.Columns.remindType, 1);
            values.put(DatabaseHelper.Columns.repeatType, 1);
            values.put(DatabaseHelper.Columns.mipmapId, -1);
            values.put(DatabaseHelper.Columns.path, "");
            values.put(DatabaseHelper.Columns.defaultColor, "#3f92ff");
            DbUtil.insert("djs_tb", values);
        }
        launchMain();
        ListView list = list();
        assertEquals(23, list.getAdapter().getCount());
        for (int round = 0; round < 2; round++) {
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
        assertEquals(true, text(row(0), R.id.time_tv).endsWith("秒"));
    }
}
