/*
 * Holds the in-memory list of countdown events loaded from djs_tb, plus one pinned top event, and
 * keeps their dates and reminders current. init restores the pinned id from prefs, loads the rows,
 * then moves past repeating dates forward. checkAndNotify acts only during the 9:00 minute, and
 * only on its first call in that minute, running notifyAhead on each event. Writes go through
 * DbUtil, and reloadFromDb replaces the list wholesale and resolves the top event again, so
 * DjsInfo objects that callers hold are not updated by a reload.
 */
package com.zy.djstools.reminder;

import com.zy.djstools.model.DjsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReminderManager {

    /**
     * getVisibleEvents(false) returns this list itself, so a caller's reference stays live only
     * until the next reloadFromDb.
     */
    private static ArrayList<DjsInfo> events;
    /**
     * -1 means nothing is pinned and nothing is stored under TOP_ID.
     */
    private static int topId = -1;

    private static DjsInfo topEvent = null;

    static {
        events = new ArrayList<>();
    }

    /**
     * Filled by DateUtil.currentDateTime; indexes 0 to 4 are read as year, month, day, hour and
     * minute.
     */
    private static int[] todayDate = new int[6];

    /**
     * Set during the 9:00 minute and cleared on any call at another time, so one round of
     * notifications goes out per day, provided a call lands between 9:01 and the next 9:00.
     */
    private static boolean notifiedToday = false;

    public static void checkAndNotify() {
        // Returns before todayDate is refreshed when there are no events.
        if (events.size() <= 0) return;
        todayDate = DateUtil.currentDateTime();
        // 每天早上9点
        if (todayDate[3] == 9 && todayDate[4] == 0) {
            if (notifiedToday) return; //防止通知刷屏

            notifiedToday = true;

            for (int i = 0; i < events.size(); i++) {
                notifyAhead(events.get(i));
            }
            // The reload picks up the lastAlertTime values that notifyAhead wrote.
            reloadFromDb();
        } else {
            // 9点过后清除，第二天9点再提醒
            notifiedToday = false;
        }
    }

    /**
     * 刷新重复事件 日期
     *
     */
    public static List<Integer> refreshRepeatingEvents() {
        // The indexes are positions in getVisibleEvents(true), not in events. E.g. with events [A,
        // B(top), C] and only C rolled, the visible list is [A, C] and the result is [1].
        List<Integer> indexList = new ArrayList<>();
        if (events.size() <= 0) return indexList;
        List<DjsInfo> list = getVisibleEvents(true);
        for (int i = 0; i < list.size(); i++) {
            if (rollForwardDate(list.get(i))) indexList.add(i);
        }

        // 处理置顶
        rollForwardDate(getTopEvent());

        if (indexList.size() > 0) reloadFromDb();
        return indexList;
    }

    /**
     * 重复事件的日期已过时，按重复周期向后推一次，如果不重复或日期大于当前日期，不会更新
     *
     * @return true 日期改变（需要刷新UI）
     */
    public static boolean rollForwardDate(DjsInfo djsInfo) {
        if (djsInfo == null) return false;
        // A future date (millisUntil > 0) or repeatType 1 returns false. Otherwise one period is
        // added, once; e.g. repeatType 2 with a date two days ago lands five days ahead.
        if (DateUtil.millisUntil(djsInfo.choiceDate) > 0 || djsInfo.repeatType == 1)
            return false;
        // 设置重复
        long mills = DateUtil.toMillis(djsInfo.choiceDate);
        switch (djsInfo.repeatType) {
            // 一周
            case 2: {
                mills += 7 * 86400000L;
            }
            break;
            // 一个月
            case 3: {
                // Month and year repeats are fixed steps of 30 and 365 days, not calendar months
                // or years.
                mills += 30 * 86400000L;
            }
            break;
            // 一年
            case 4: {
                mills += 365 * 86400000L;
            }
            break;
            // Any other repeatType leaves mills unchanged, yet the date is still written back and
            // true is returned.
            default:
                break;
        }
        djsInfo.choiceDate = DateUtil.splitDate(mills);
        LogUtils.d("事件名称：" + djsInfo.title + " 重新设置日期：" + djsInfo.choiceDate[0] + "-" + djsInfo.choiceDate[1] + "-" + djsInfo.choiceDate[2]);
        Map<String, Object> values = new HashMap<>();
        values.put(DatabaseHelper.Columns.year, djsInfo.choiceDate[0]);
        values.put(DatabaseHelper.Columns.month, djsInfo.choiceDate[1]);
        values.put(DatabaseHelper.Columns.date, djsInfo.choiceDate[2]);
        // Only this object and its row are changed; the events list is not reloaded here.
        DbUtil.updateIfExists("djs_tb", djsInfo.recordId, values);
        return true;
    }


    public static void deleteEvent(int reMindId) {
        // Stops after the first match, so the list is not changed while the loop goes on
        // iterating.
        for (DjsInfo e : events) {
            if (e.recordId == reMindId) {
                LogUtils.d("实际删除的事件：" + e.title + " id=" + e.recordId);
                events.remove(e);
                DbUtil.deleteById("djs_tb", reMindId);
                break;
            }
        }
        // topEvent still refers to the removed object, so a deleted pinned event resets the pin to
        // -1, which makes the first remaining event the top one.
        if (topEvent != null && topEvent.recordId == reMindId) setTopId(-1);
    }

    /**
     * @param removeTop true 时返回除置顶事件外的事件，没有置顶事件时为空列表
     */
    public static List<DjsInfo> getVisibleEvents(boolean removeTop) {
        if (removeTop) {
            List<DjsInfo> list = new ArrayList<>();
            if (events.size() > 0 && topEvent != null) {
                for (DjsInfo e : events) {
                    if (e.recordId == topEvent.recordId) continue;
                    list.add(e);
                }
            }
            return list;
        } else
            return events;
    }

    public static int getTopId() {
        return topId;
    }

    public static DjsInfo getTopEvent() {
        return topEvent;
    }

    public static void init() {
        // TOP_ID is read first, since reloadFromDb stores the current topId. Rows must load
        // before setTopId so the pinned id can be matched. Dates are rolled only after that.
        topId = PrefsUtil.getInt("TOP_ID", -1);
        reloadFromDb();
        setTopId(topId);
        refreshRepeatingEvents();
        // A second roll of the top event, which changes the date only if it is still in the past
        // after refreshRepeatingEvents.
        rollForwardDate(getTopEvent());
    }

    public static void notifyAhead(DjsInfo djsInfo) {
        if (djsInfo.remindType == 1) return; //不需要通知
        // Checks the 9:00 minute against todayDate as last set by checkAndNotify, so a direct call
        // relies on that cached time.
        if (todayDate[3] == 9 && todayDate[4] == 0) {
            int[] lasteAlerTime = DateUtil.splitDate(djsInfo.lastAlertTime);
            LogUtils.i("事件：" + djsInfo.title + " 上次提醒：" + lasteAlerTime[1] + "-" + lasteAlerTime[2]);
            // 上次提醒不早于今天则跳过
            if (djsInfo.lastAlertTime != 0
                    && !(lasteAlerTime[0] < todayDate[0]
                    || (lasteAlerTime[0] == todayDate[0] && lasteAlerTime[1] < todayDate[1])
                    || (lasteAlerTime[0] == todayDate[0] && lasteAlerTime[1] == todayDate[1] && lasteAlerTime[2] < todayDate[2])
            )) return;

            // Set before the type checks. When case 3 or 4 returns early nothing is written, and
            // the reload in checkAndNotify then replaces this in-memory value. A lastAlertTime of
            // 0 always passes the check above.
            djsInfo.lastAlertTime = DateUtil.nowMillis();

            Map<String, Object> values;
            switch (djsInfo.remindType) {
                // 每天提醒
                case 2: {
                    values = new HashMap<>();
                }
                break;
                // 目标日当天提醒
                case 3: {
                    if (todayDate[0] != djsInfo.choiceDate[0] || todayDate[1] != djsInfo.choiceDate[1] || todayDate[2] != djsInfo.choiceDate[2]) return;
                    values = new HashMap<>();
                }
                break;
                // 提前一天提醒
                case 4: {
                    long millis = DateUtil.toMillis(todayDate);
                    long toDjsDate = DateUtil.toMillis(djsInfo.choiceDate) - millis;
                    LogUtils.d("提前一天提醒：" + toDjsDate + "---86400000");
                    // Fires only when the target's millis are exactly 86,400,000 (one day) after
                    // what toMillis gives for todayDate.
                    if (toDjsDate != 86400000L) return;
                    values = new HashMap<>();
                }
                break;
                default:
                    return;
            }
            values.put(DatabaseHelper.Columns.lastAlertTime, djsInfo.lastAlertTime);
            DbUtil.updateIfExists("djs_tb", djsInfo.recordId, values);
            postNotification(djsInfo);
        }
    }

    public static void reloadFromDb() {
        // The query result is cast to ArrayList; setTopId then points topEvent into the new list,
        // or leaves the old object when the id has no match.
        events = (ArrayList<DjsInfo>) DbUtil.queryAll("djs_tb");
        setTopId(topId);
    }

    //通知
    private static void postNotification(DjsInfo djsInfo) {
        String title, text;
        // Zero days reads as today with the target date; a positive count is days left; a negative
        // count is days since, with the date labelled as the start date.
        int daysBetweenNowAndTarget = DateUtil.daysUntil(djsInfo.choiceDate);
        if (daysBetweenNowAndTarget == 0) {
            title = djsInfo.title + " 就是今天";
            text = "目标日 " + djsInfo.choiceDate[0] + "." + djsInfo.choiceDate[1] + "." + djsInfo.choiceDate[2];
        } else if (daysBetweenNowAndTarget > 0) {
            title = djsInfo.title + " 还有" + Math.abs(daysBetweenNowAndTarget) + "天";
            text = "目标日 " + djsInfo.choiceDate[0] + "." + djsInfo.choiceDate[1] + "." + djsInfo.choiceDate[2];
        } else {
            title = djsInfo.title + " 已经" + Math.abs(daysBetweenNowAndTarget) + "天";
            text = "起始日 " + djsInfo.choiceDate[0] + "." + djsInfo.choiceDate[1] + "." + djsInfo.choiceDate[2];
        }

        // 发送通知
        NotificationHelper.showNotification(title, text, djsInfo.recordId + 1001, true);
    }

    /**
     * Saved under TOP_ID. With -1, the first event becomes top without its id being stored, or
     * none when there are no events. An unmatched id leaves the previous topEvent in place.
     */
    public static void setTopId(int topId) {
        ReminderManager.topId = topId;
        // 记忆
        PrefsUtil.putInt("TOP_ID", topId);
        if (topId != -1) {
            for (DjsInfo topInfo : events) {
                if (topInfo.recordId == ReminderManager.topId) {
                    ReminderManager.topEvent = topInfo;
                    break;
                }
            }
        } else {
            ReminderManager.topEvent = events.size() > 0 ? events.get(0) : null;
        }
        LogUtils.d("topInfo：" + topEvent);
    }

}
