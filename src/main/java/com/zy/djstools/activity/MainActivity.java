/*
 * Home screen listing countdown events. Row 0 shows ReminderManager's top event and the following
 * rows its visible events, all rebuilt by refreshList. On first launch three sample events are
 * written to the djs_tb table and reloaded into ReminderManager. While the screen is resumed, a
 * main-thread task repeats every second to fire notifications and redraw rows whose repeating
 * events moved, and onPause stops it. Swiping a row offers a delete that removes the event and
 * rebuilds the list, tapping a row opens the editor with that event, and after the permission
 * request the agreement dialog may appear.
 */
package com.zy.djstools.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;

import com.umeng.socialize.UMShareAPI;
import com.zy.djstools.AppConstants;
import com.zy.djstools.R;
import com.zy.djstools.adapter.CountdownAdapter;
import com.zy.djstools.dialog.AgreementDialog;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.DbUtil;
import com.zy.djstools.reminder.DensityUtil;
import com.zy.djstools.reminder.LogUtils;
import com.zy.djstools.reminder.PrefsUtil;
import com.zy.djstools.reminder.ReminderManager;
import com.zy.djstools.ui.TitleBar;
import com.zy.mylibrary.SwipeMenu;
import com.zy.mylibrary.SwipeMenuCreator;
import com.zy.mylibrary.SwipeMenuItem;
import com.zy.mylibrary.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private SwipeMenuListView djsListView;
    private CountdownAdapter adapter;
    /**
     * Adapter data: index 0 is the top event and index i+1 holds visible event i. It is empty when
     * there are no visible events.
     */
    private ArrayList<DjsInfo> dateList = new ArrayList<>();

    @Override
    public void setupLayout() {
        setContentLayout(R.layout.activity_main);
        setStatusBarColor(R.color.bg);
    }

    @Override
    public void initData() {
        ReminderManager.init();
        // The flag is read with default true and set to false at once, so the seeding below runs
        // only on the first launch. AppConstants keeps the value that was read.
        AppConstants.isFirstInApp = PrefsUtil.getBoolean("IS_FIRST_IN_APP", true);
        PrefsUtil.putBoolean("IS_FIRST_IN_APP", false);
        if (AppConstants.isFirstInApp) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put(DatabaseHelper.Columns.title, "距离元旦");
            map1.put(DatabaseHelper.Columns.year, 2021);
            map1.put(DatabaseHelper.Columns.month, 1);
            map1.put(DatabaseHelper.Columns.date, 1);
            map1.put(DatabaseHelper.Columns.remindType, 1);
            map1.put(DatabaseHelper.Columns.repeatType, 1);
            map1.put(DatabaseHelper.Columns.isTop, 0);
            map1.put(DatabaseHelper.Columns.lastAlertTime, 0);
            map1.put(DatabaseHelper.Columns.defaultColor, "#82a8b0");
            map1.put(DatabaseHelper.Columns.path, "");
            map1.put(DatabaseHelper.Columns.mipmapId, 1);
            DbUtil.insert("djs_tb", map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put(DatabaseHelper.Columns.title, "距离春节");
            map2.put(DatabaseHelper.Columns.year, 2021);
            map2.put(DatabaseHelper.Columns.month, 2);
            map2.put(DatabaseHelper.Columns.date, 12);
            map2.put(DatabaseHelper.Columns.remindType, 1);
            map2.put(DatabaseHelper.Columns.repeatType, 1);
            map2.put(DatabaseHelper.Columns.isTop, 0);
            map2.put(DatabaseHelper.Columns.lastAlertTime, 0);
            map2.put(DatabaseHelper.Columns.defaultColor, "#3f92ff");
            map2.put(DatabaseHelper.Columns.path, "");
            map2.put(DatabaseHelper.Columns.mipmapId, 3);
            DbUtil.insert("djs_tb", map2);


            Map<String, Object> map3 = new HashMap<>();
            map3.put(DatabaseHelper.Columns.title, "2021年高考");
            map3.put(DatabaseHelper.Columns.year, 2021);
            map3.put(DatabaseHelper.Columns.month, 6);
            map3.put(DatabaseHelper.Columns.date, 7);
            map3.put(DatabaseHelper.Columns.remindType, 1);
            map3.put(DatabaseHelper.Columns.repeatType, 1);
            map3.put(DatabaseHelper.Columns.isTop, 0);
            map3.put(DatabaseHelper.Columns.lastAlertTime, 0);
            map3.put(DatabaseHelper.Columns.defaultColor, "#ffbe00");
            map3.put(DatabaseHelper.Columns.path, "");
            map3.put(DatabaseHelper.Columns.mipmapId, -1);
            DbUtil.insert("djs_tb", map3);

            // ReminderManager was initialised before these inserts, so it reloads to pick up the
            // three new rows.
            ReminderManager.reloadFromDb();
        }

        requestStoragePermissions();

        View titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        TitleBar titleBar = new TitleBar(titleBarLayout);
        titleBar.titleText.setText("倒计时");
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.leftIcon.setImageResource(R.mipmap.bar_kf);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.mipmap.bar_add);
        titleBar.rootView.setBackgroundResource(R.color.bg);

        // The left icon opens KfActivity and the right icon opens EditActivity with no extra,
        // unlike a row tap below, which passes the event.
        titleBar.setOnActionListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                LogUtils.debug("左侧控件被点击");
                Intent intent = new Intent(MainActivity.this, KfActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick(View v) {
                LogUtils.debug("右侧控件被点击");
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                startActivity(intent);
            }
        });


        //倒计时列表
        djsListView = findViewById(R.id.djs_list);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single delete item, so the click callback below does not
                // check index.
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(R.drawable.red_corner_bg);
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(80.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        djsListView.setMenuCreator(creator);
        djsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 删除
                LogUtils.debug("需要删除的事件：" + dateList.get(position).title + " id=" + dateList.get(position).recordId);
                // The event is deleted by the row's recordId, then the whole list is rebuilt from
                // ReminderManager rather than one row removed, so row 0 and the index mapping stay
                // consistent.
                ReminderManager.deleteEvent(dateList.get(position).recordId);
                refreshList(true);
                return false;
            }
        });

        //===============================Item点击事件===============================
        djsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                // The tapped event goes to EditActivity under the "info" key, which requires
                // DjsInfo to be Serializable or Parcelable.
                intent.putExtra("info", dateList.get(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public void loadData() {
        // This runs on every resume, the first time after initData, so the list reflects
        // ReminderManager's current events each time the screen returns to the foreground.
        refreshList(true);
        // Starts the one-second loop. onPause removes it, so one chain runs per resumed period.
        handler.post(refreshTask);
    }

    @Override
    public void onStartUpdate() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this the task would keep reposting itself while the screen is hidden.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The handler is created on the main thread during construction, so it uses the main looper
     * and refreshTask may touch views.
     */
    Handler handler = new Handler();
    /**
     * Each run reposts itself 1000 ms later, so it loops until onPause removes it.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // With no visible events nothing is checked or redrawn, but the task still reposts
            // below.
            if (ReminderManager.getVisibleEvents(false).size() > 0) {
                ReminderManager.checkAndNotify();
                // The returned indexes point into getVisibleEvents(true). For example, changeIndex
                // 2 updates dateList row 3 and redraws only that row.
                List<Integer> changeIndexList = ReminderManager.refreshRepeatingEvents();
                if (changeIndexList.size() > 0) {
                    for (int changeIndex : changeIndexList) {
                        // +1 是因为第一个位置是置顶事件
                        dateList.set(changeIndex + 1, ReminderManager.getVisibleEvents(true).get(changeIndex));
                        adapter.refreshItem(djsListView, changeIndex + 1, dateList.get(changeIndex + 1));
                    }
                }
                // Row 0 is redrawn only while no finger is on the list, so a swipe is not disturbed.
                if (djsListView.touchState == 0)
                    adapter.refreshItem(djsListView, 0, ReminderManager.getTopEvent());
            }
            // 每秒刷新一次
            handler.postDelayed(this, 1000);
        }
    };


    //===============================检查权限===============================
    private void requestStoragePermissions() {
        LogUtils.info("检查权限");
        // Runtime permission prompts exist from API 23. Below that no callback arrives, so the
        // privacy check runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_PHONE_STATE",
                    }, 12345);
        } else {
            checkPrivacyPolicy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 12345 is the request code passed in requestStoragePermissions, and other codes are
        // ignored.
        switch (requestCode) {
            case 12345:
                boolean deny = false;

                // A denied permission that can still show a rationale sets deny, while a denied
                // one that cannot stops the scan and clears deny. For [granted, denied with
                // rationale] the request repeats, and for [denied without rationale, denied with
                // rationale] the privacy check runs. All granted, or an empty result, also leads
                // to the privacy check.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            // 权限被永久拒绝时不再重复请求
                            deny = false;
                            break;
                        }
                        deny = true;
                    }
                }
                if (deny) {
                    // Re-requesting while deny is set repeats the prompt until every permission is
                    // granted or one can no longer show a rationale.
                    requestStoragePermissions();
                } else {
                    checkPrivacyPolicy();
                }

        }
    }

    private void checkPrivacyPolicy() {
        // A fresh main-thread handler delays the check by 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.info("检查隐私政策");
                boolean HAD_READ_AGREEMENT = PrefsUtil.getBoolean("HAD_READ_AGREEMENT", false);
                // The flag is not written here, so the dialog appears on every check until the
                // preference holds true.
                if (HAD_READ_AGREEMENT == false) {
                    AgreementDialog dialog = new AgreementDialog();
                    dialog.showDialog(getSupportFragmentManager());
                }
            }
        }, 500);

    }

    private void refreshList(boolean isSortByRemind) {
        // With false, the current dateList is kept and only a new adapter is bound. This screen
        // always passes true.
        if (isSortByRemind) {
            dateList.clear();
            // The top event is added only when there are visible events, so an empty store leaves
            // the list empty and hidden.
            if (ReminderManager.getVisibleEvents(false).size() > 0) {
                dateList.add(ReminderManager.getTopEvent());
                dateList.addAll(ReminderManager.getVisibleEvents(true));
            }
        }
        LogUtils.debug("dateList:" + dateList);
        // A new adapter is built on each call, so refreshTask's adapter.refreshItem works on the
        // one bound last.
        adapter = new CountdownAdapter(getBaseContext(), dateList);
        djsListView.setAdapter(adapter);
        djsListView.setVisibility(dateList.isEmpty()? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the share API as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

}
