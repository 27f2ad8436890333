/*
 * Relays an alarm broadcast to the main screen: when the received action equals
 * AppConstants.alarmChannel, it logs and sends a new broadcast with action
 * AppConstants.mainChannel. Any other action is ignored.
 */
package com.zy.djstools.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zy.djstools.AppConstants;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // equals is called on the constant, so a null action simply does not match.
        if (AppConstants.alarmChannel.equals(action)) {

            Log.d("alarm_receive", "闹铃响了, 发送广播消息通知主页面");

            Intent mainIntent = new Intent();
            //发广播
            mainIntent.setAction(AppConstants.mainChannel);
            context.sendBroadcast(mainIntent);
        }


    }
}
