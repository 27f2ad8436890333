/*
 * Holds app-wide values: a mutable first-launch flag and the two broadcast action strings.
 */
package com.zy.djstools;

public class AppConstants {
    // 是否首次进入应用（MainActivity 据此写入示例事件）
    public static boolean isFirstInApp = false;
    // 闹铃广播，AlarmReceiver 收到后转发给主页面
    public static final String alarmChannel = "com.zy.djstools.ALARM";
    public static final String mainChannel = "com.zy.djstools.MAIN";
}
