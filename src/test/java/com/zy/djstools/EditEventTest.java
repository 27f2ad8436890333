/*
 * Covers EditActivity end to end from MainActivity. It opens the editor either with the add button
 * or by clicking a list row. Robolectric only records the started intent, so the editor is built
 * from that intent, changed through its views and saved. Each test then checks the djs_tb rows and
 * the texts the main list shows. It starts from the three events present at first launch: 2021年高考
 * in row 0, 距离春节 in row 1 and 距离元旦 in row 2.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.djstools.activity.EditActivity;
import com.zy.djstools.activity.MainActivity;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.ReminderManager;
import com.zy.djstools.view.MonthPicker;
import com.zy.djstools.view.RemindPicker;
import com.zy.djstools.view.RepeatPicker;
import com.zy.djstools.view.WheelPicker;
import com.zy.djstools.view.YearPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Jobs 3, 4 and 6: adding, editing and pinning an event in EditActivity. */
public class EditEventTest extends AppTest {

    /**
     * A negative rowPosition taps the add button; any other value clicks that row the way ListView
     * would.
     */
    private EditActivity openEditor(int rowPosition) {
        MainActivity main = launchMain();
        if (rowPosition < 0) {
            tap(main.findViewById(R.id.right_iv));
        } else {
            list().performItemClick(row(rowPosition), rowPosition, 0);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private void save(EditActivity edit) {
        tap(edit.findViewById(R.id.right_tv));
        // A finished editor returns to the main activity; pausing and resuming it replays that
        // return to the foreground.
        if (edit.isFinishing()) mainController.pause().resume();
        idle(0);
    }

    /** A finger drags the wheel up by a number of items, slowly, so it snaps and reports. */
    private static void dragWheel(WheelPicker<?> wheel, int items) {
        // One item counts as a fifth of the wheel's height, so items = 1 drags by height / 5.
        float step = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart each add a tenth of the distance; y decreases, so the drag
            // goes upward.
            touch(wheel, t + 100L * i, MotionEvent.ACTION_MOVE, x, y - step * items * i / 10f);
        }
        touch(wheel, t + 1500, MotionEvent.ACTION_UP, x, y - step * items);
        // Two seconds of looper time lets the wheel finish settling.
        idle(2000);
    }

    @Test
    public void addingAnEventPutsItInTheList() {
        EditActivity edit = openEditor(-1);
        LocalDate today = LocalDate.now();
        YearPicker year = edit.findViewById(R.id.year_picker);
        MonthPicker month = edit.findViewById(R.id.month_picker);
        // The editor opens on today's year and month, with month positions counted from 0.
        assertEquals(Integer.valueOf(today.getYear()), year.getDataList().get(year.getCurrentPosition()));
        assertEquals(today.getMonthValue() - 1, month.getCurrentPosition());

        LocalDate next = today.plusMonths(1);
        ((EditText) edit.findViewById(R.id.title_et)).setText("发工资");
        year.setSelectedYear(next.getYear());
        // setSelectedMonth takes the month counted from 1, the same numbering the saved
        // choiceDate[1] holds.
        month.setSelectedMonth(next.getMonthValue());
        idle(1000);
        ((RepeatPicker) edit.findViewById(R.id.repeat_picker)).setSelectedId(2);
        ((RemindPicker) edit.findViewById(R.id.remind_picker)).setSelectedId(2);
        idle(1000);
        // a reminder needs the overlay for its banner
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        // A reminder was chosen, so saving happens after the overlay settings screen has been
        // requested.
        save(edit);

        assertTrue(edit.isFinishing());
        DjsInfo saved = dbRow("发工资");
        assertEquals(next.getYear(), saved.choiceDate[0]);
        assertEquals(next.getMonthValue(), saved.choiceDate[1]);
        assertEquals(next.getDayOfMonth(), saved.choiceDate[2]);
        // Picker id 2 is saved as type 3, for both the reminder and the repeat.
        assertEquals(3, saved.remindType);
        assertEquals(3, saved.repeatType);
        // with nothing pinned the newest event is the card
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("发工资 还有", text(row(0), R.id.title_tv));
        long days = ChronoUnit.DAYS.between(today, next);
        // The day count shown is one less than the calendar difference: a date 30 days ahead shows
        // "29天 " followed by hours.
        assertTrue(text(row(0), R.id.time_tv).startsWith((days - 1) + "天 "));
    }

    @Test
    public void anEmptyTitleIsRefused() {
        EditActivity edit = openEditor(-1);
        save(edit);
        assertFalse(edit.isFinishing());
        // The refusal appears as a toast, and the editor stays open.
        assertEquals("请输入事件名称", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Nothing was written: still the three seeded rows.
        assertEquals(3, dbRows().size());
    }

    @Test
    public void editingARowShowsItsValuesAndSavesOverIt() {
        EditActivity edit = openEditor(1);
        EditText title = edit.findViewById(R.id.title_et);
        YearPicker year = edit.findViewById(R.id.year_picker);
        assertEquals("距离春节", title.getText().toString());
        // Row 1 is dated 2021.2.12, so the year wheel shows 2021, month position 1 means February
        // and day position 11 means the 12th.
        assertEquals(Integer.valueOf(2021), year.getDataList().get(year.getCurrentPosition()));
        assertEquals(1, ((MonthPicker) edit.findViewById(R.id.month_picker)).getCurrentPosition());
        assertEquals(11, ((WheelPicker<?>) edit.findViewById(R.id.date_picker)).getCurrentPosition());

        title.setText("春节");
        // Dragging the year wheel up by one item moves it to the next year.
        dragWheel(year, 1);
        assertEquals(Integer.valueOf(2022), year.getDataList().get(year.getCurrentPosition()));
        save(edit);

        // Still three rows: the edit replaced the row instead of adding one.
        assertEquals(3, dbRows().size());
        DjsInfo saved = dbRow("春节");
        assertEquals(2022, saved.choiceDate[0]);
        assertEquals("春节 已经", text(row(1), R.id.title_tv));
        // Only the year changed; the month and day are kept.
        assertEquals("起始日 2022.2.12", text(row(1), R.id.date_tv));
    }

    @Test
    public void aShorterMonthMovesTheDayIntoIt() {
        EditActivity edit = openEditor(2);
        WheelPicker<?> day = edit.findViewById(R.id.date_picker);
        // Day position 30 is the 31st, which the row's January date allows.
        day.setCurrentPosition(30, false);
        ((MonthPicker) edit.findViewById(R.id.month_picker)).setSelectedMonth(2);
        idle(2000);
        // February 2021 has 28 days, so the day list shrinks and the 31st drops to the 28th.
        assertEquals(28, day.getDataList().size());
        save(edit);
        DjsInfo saved = dbRow("距离元旦");
        assertEquals(2, saved.choiceDate[1]);
        assertEquals(28, saved.choiceDate[2]);
    }

    @Test
    public void aPinnedEventIsTheCardAlsoAfterARestart() throws Exception {
        EditActivity edit = openEditor(2);
        CompoundButton top = edit.findViewById(R.id.top_switch);
        assertFalse(top.isChecked());
        top.setChecked(true);
        save(edit);
        // Once pinned, the event takes row 0 as the card.
        assertEquals("距离元旦 已经过去", text(row(0), R.id.title_tv));

        // The activity is torn down and the statics cleared, so after relaunch the pin can only
        // come from stored data.
        mainController.pause().stop().destroy();
        restartProcess();
        launchMain();
        assertEquals("距离元旦 已经过去", text(row(0), R.id.title_tv));
        // The pinned event is the card, not an extra row, so the count stays three.
        assertEquals(3, list().getAdapter().getCount());

        // unpinning it gives the card back to the newest event
        edit = openEditor(0);
        top = edit.findViewById(R.id.top_switch);
        assertTrue(top.isChecked());
        top.setChecked(false);
        save(edit);
        // -1 means nothing is pinned, the same value restartProcess resets topId to.
        assertEquals(-1, ReminderManager.getTopId());
        assertEquals("2021年高考 已经过去", text(row(0), R.id.title_tv));
    }
}
