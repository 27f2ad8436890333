/*
 * Edits one countdown event in memory and writes it to the djs_tb table on save. initData either
 * takes the DjsInfo passed as the "info" extra or builds a new one for today, fills the title,
 * date, remind, repeat and icon controls from it, and then attaches listeners that write each
 * change back into that same object. save copies the object and the text field into a column map,
 * updates or inserts the row, reloads ReminderManager, adjusts its top id and closes the screen.
 */
package com.zy.djstools.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.zy.djstools.R;
import com.zy.djstools.dialog.PicChoiceDialog;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.DateUtil;
import com.zy.djstools.reminder.DbUtil;
import com.zy.djstools.reminder.DensityUtil;
import com.zy.djstools.reminder.PermissionUtils;
import com.zy.djstools.reminder.ReminderManager;
import com.zy.djstools.reminder.ToastUtil;
import com.zy.djstools.ui.TitleBar;
import com.zy.djstools.view.DatePicker;
import com.zy.djstools.view.MonthPicker;
import com.zy.djstools.view.RemindPicker;
import com.zy.djstools.view.RepeatPicker;
import com.zy.djstools.view.YearPicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加或编辑一个倒计时事件。带 "info" 时编辑该事件，否则添加一个今天的新事件。
 */
public class EditActivity extends BaseActivity {

    // 新事件的文字图标颜色
    private static final String[] DEFAULT_COLORS = {"#82a8b0", "#3f92ff", "#ffbe00", "#ff7043", "#66bb6a", "#ab47bc"};

    /**
     * The single working copy of the event; every picker and icon listener mutates it directly,
     * and save reads it.
     */
    private DjsInfo info;
    /**
     * True only when an existing event arrived in the intent; it decides between update and
     * insert, and it sets the title bar text.
     */
    private boolean isEdit;
    private EditText titleEt;
    private DatePicker datePicker;
    private ImageView iconIv;
    private TextView iconTv;
    private CompoundButton topSwitch;

    @Override
    public void setupLayout() {
        setContentLayout(R.layout.activity_edit);
        setStatusBarColor(R.color.bg);
    }

    @Override
    public void initData() {
        info = (DjsInfo) getIntent().getSerializableExtra("info");
        isEdit = info != null;
        if (!isEdit) {
            int[] now = DateUtil.currentDateTime();
            info = new DjsInfo();
            info.title = "";
            info.choiceDate = new int[]{now[0], now[1], now[2]};
            info.remindType = 1;
            info.repeatType = 1;
            info.mipmapId = -1;
            info.path = "";
            // The color is picked by the current time in milliseconds modulo 6, so a remainder of
            // 2 gives "#ffbe00"; it is stored with the row and kept for later edits.
            info.defaultColor = DEFAULT_COLORS[(int) (DateUtil.nowMillis() % DEFAULT_COLORS.length)];
        }

        TitleBar titleBar = new TitleBar(rootView.findViewById(R.id.title_bar_layout));
        titleBar.titleText.setText(isEdit ? "编辑事件" : "添加事件");
        titleBar.leftText.setText("返回");
        titleBar.rightText.setText("保存");
        titleBar.setOnActionListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                save();
            }
        });

        titleEt = findViewById(R.id.title_et);
        titleEt.setText(info.title);
        YearPicker yearPicker = findViewById(R.id.year_picker);
        MonthPicker monthPicker = findViewById(R.id.month_picker);
        datePicker = findViewById(R.id.date_picker);
        RemindPicker remindPicker = findViewById(R.id.remind_picker);
        RepeatPicker repeatPicker = findViewById(R.id.repeat_picker);

        // 先不带动画地选中当前值，再设置监听，打开界面时不会触发权限申请
        yearPicker.selectItem(Math.max(yearPicker.getDataList().indexOf(info.choiceDate[0]), 0), false);
        // Months are stored as 1 to 12 while the picker is zero-based, so month 3 selects index 2.
        monthPicker.selectItem(info.choiceDate[1] - 1, false);
        // The day limit is set from the stored year and month before the day is selected, so the
        // day is chosen against that month's length.
        datePicker.setMaxDate(daysOfMonth());
        datePicker.selectItem(info.choiceDate[2] - 1, false);
        // Remind and repeat types are stored one-based and the pickers are zero-based, hence the
        // minus one here and the plus one in the listeners.
        remindPicker.selectItem(info.remindType - 1, false);
        repeatPicker.selectItem(info.repeatType - 1, false);

        yearPicker.setOnSelectedListener(new YearPicker.OnYearSelectedListener() {
            @Override
            public void onSelected(int year) {
                info.choiceDate[0] = year;
                // Changing the year or month recomputes the day limit, so a leap-year February
                // gets 29 and any other year's February 28.
                datePicker.setMaxDate(daysOfMonth());
            }
        });
        monthPicker.setOnSelectedListener(new MonthPicker.OnMonthSelectedListener() {
            @Override
            public void onSelected(int month) {
                info.choiceDate[1] = month;
                datePicker.setMaxDate(daysOfMonth());
            }
        });
        datePicker.setOnSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onSelected(int day) {
                info.choiceDate[2] = day;
            }
        });
        remindPicker.setOnSelectedListener(new RemindPicker.OnRemindSelectedListener() {
            @Override
            public void onSelected(int position) {
                info.remindType = position + 1;
                // Type 1 needs no permission; every other remind type asks for overlay and
                // notification access as soon as it is picked.
                if (info.remindType != 1) checkRemindPermission();
            }
        });
        repeatPicker.setOnSelectedListener(new RepeatPicker.OnRepeatSelectedListener() {
            @Override
            public void onSelected(int position) {
                info.repeatType = position + 1;
            }
        });

        iconIv = findViewById(R.id.icon_iv);
        iconTv = findViewById(R.id.icon_tv);
        showIcon();
        findViewById(R.id.icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicChoiceDialog dialog = new PicChoiceDialog();
                dialog.setChoice(info.mipmapId, info.path, new PicChoiceDialog.OnPicChoiceListener() {
                    @Override
                    public void onPicChoice(int mipmapId, String path) {
                        info.mipmapId = mipmapId;
                        info.path = path;
                        showIcon();
                    }
                });
                dialog.showSafely(getSupportFragmentManager());
            }
        });

        topSwitch = findViewById(R.id.top_switch);
        // The switch is on only for an existing event whose recordId equals the stored top id; a
        // new event always starts unchecked.
        topSwitch.setChecked(isEdit && ReminderManager.getTopId() == info.recordId);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStartUpdate() {

    }

    /**
     * Returns the number of days in the selected month. clear removes the current time fields, and
     * Calendar months are zero-based, so stored month 4 becomes set(year, 3, 1), April, which
     * gives 30.
     */
    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(info.choiceDate[0], info.choiceDate[1] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 提醒要用到悬浮窗和通知
    private void checkRemindPermission() {
        // Overlay access is checked first; notification settings open only when overlay access is
        // already granted, so one call opens at most one settings screen.
        if (!PermissionUtils.hasOverlayPermission(this)) {
            PermissionUtils.requestOverlayPermission(this);
        } else if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            PermissionUtils.openNotificationSettings(this);
        }
    }

    // 与列表相同：本地图片、内置图片或带颜色的首字
    private void showIcon() {
        // A local path takes precedence over a built-in image, and the text icon is used only when
        // there is no path and mipmapId is negative.
        boolean isText = TextUtils.isEmpty(info.path) && info.mipmapId < 0;
        iconIv.setVisibility(isText ? View.INVISIBLE : View.VISIBLE);
        iconTv.setVisibility(isText ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(info.path)) {
            Glide.with(this).load(info.path).into(iconIv);
        } else if (!isText) {
            // mipmapId is used directly as an index into PicChoiceDialog.picResIds.
            Glide.with(this).load(PicChoiceDialog.picResIds[info.mipmapId]).into(iconIv);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor(info.defaultColor));
            shape.setCornerRadius(DensityUtil.dpToPx(5.0F));
            iconTv.setBackground(shape);
            String title = titleEt.getText().toString().trim();
            // The text icon shows the first character of the trimmed title at the moment showIcon
            // runs, or nothing while the title is empty.
            iconTv.setText(title.isEmpty() ? "" : title.substring(0, 1));
        }
    }

    private void save() {
        String title = titleEt.getText().toString().trim();
        // A blank or whitespace-only title stops the save with a toast and leaves the screen open.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("请输入事件名称");
            return;
        }
        boolean top = topSwitch.isChecked();
        // Keys are DatabaseHelper column names; the title comes from the text field rather than
        // from info.title, which is never updated on this screen.
        Map<String, Object> values = new HashMap<>();
        values.put(DatabaseHelper.Columns.title, title);
        values.put(DatabaseHelper.Columns.year, info.choiceDate[0]);
        values.put(DatabaseHelper.Columns.month, info.choiceDate[1]);
        values.put(DatabaseHelper.Columns.date, info.choiceDate[2]);
        values.put(DatabaseHelper.Columns.remindType, info.remindType);
        values.put(DatabaseHelper.Columns.repeatType, info.repeatType);
        values.put(DatabaseHelper.Columns.mipmapId, info.mipmapId);
        values.put(DatabaseHelper.Columns.path, info.path);
        values.put(DatabaseHelper.Columns.defaultColor, info.defaultColor);
        values.put(DatabaseHelper.Columns.isTop, top ? 1 : 0);
        if (isEdit) {
            // An edit writes to the row with the event's recordId.
            DbUtil.updateIfExists("djs_tb", info.recordId, values);
        } else {
            // Only new rows get lastAlertTime, set to 0, so an edit keeps the stored value.
            values.put(DatabaseHelper.Columns.lastAlertTime, 0);
            DbUtil.insert("djs_tb", values);
        }
        // The reload must happen before the id lookup below, or a newly inserted event would not
        // be in the list yet.
        ReminderManager.reloadFromDb();
        // queryAll 倒序返回，新插入的事件排在第一个
        int id = isEdit ? info.recordId : ReminderManager.getVisibleEvents(false).get(0).recordId;
        // Only one event is top at a time: switching this one on replaces any other, while
        // switching it off clears the top id only if it pointed to this event.
        if (top) {
            ReminderManager.setTopId(id);
        } else if (ReminderManager.getTopId() == id) {
            ReminderManager.setTopId(-1);
        }
        finish();
    }
}
