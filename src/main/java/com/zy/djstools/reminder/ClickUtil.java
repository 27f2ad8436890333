/*
 * Debounces taps through one static timestamp shared by every caller: a call within 600 ms of the
 * last accepted one counts as a repeat.
 */
package com.zy.djstools.reminder;

/**
 * 防止重复点击
 */
public class ClickUtil {

    protected static long lastClickTime;
    protected static long minInterval = 600;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > minInterval) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            LogUtils.d("重复点击");
            return true;
        }
    }
}
