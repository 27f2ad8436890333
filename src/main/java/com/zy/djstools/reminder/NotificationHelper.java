/*
 * Posts reminder notifications and, for heads-up ones, also a short-lived banner across the top of
 * the screen. showNotification builds a tap intent to MainActivity with the extra type=notify,
 * creates a channel for the given id, then posts under that id; the channel importance and the
 * builder priority both follow the headsUp flag. showFloatingWindow keeps one banner at a time in
 * the static floatingView, which it shares with the click listener and a 3-second removal timer on
 * the static handler. Both paths set floatingView back to null so the next banner can appear.
 */
package com.zy.djstools.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zy.djstools.MainApplication;
import com.zy.djstools.R;
import com.zy.djstools.activity.MainActivity;

public class NotificationHelper {
    /**
     * Fetched once from the application context and reused by every later banner.
     */
    private static WindowManager windowManager;
    /**
     * Non-null while a banner is on screen; showFloatingWindow returns at once while it is set.
     */
    private static View floatingView;

    public static void showNotification(String title, String text, int notifyId, boolean headsUp) {
        LogUtils.i(" 发送通知消息：" + text + " - " + notifyId);
        Intent intent = new Intent(MainApplication.getAppContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "notify");
        PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getAppContext(), 0, intent, 0);

        // Channel id and name are per reminder; e.g. notifyId 1005 gives the suffix _alarm_1005.
        String channelID = MainApplication.getAppContext().getPackageName() + "_alarm_" + notifyId;
        String notifyName = MainApplication.getAppContext().getPackageName() + "_alarm_notification_" + notifyId;

        int importance;
        if (headsUp) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            // Heads-up also shows the overlay, which needs overlay permission. Without it the
            // overlay is skipped and the notification below is still posted.
            showFloatingWindow(intent, title, text);

        } else {
            importance = NotificationManager.IMPORTANCE_LOW;
        }
        // Has to come before notify: from Android O, a notification posted to a channel id that
        // does not exist is not shown.
        createNotificationChannel(channelID, notifyName, importance);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat
                .from(MainApplication.getAppContext());
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                MainApplication.getAppContext(), channelID);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.logo_64);
        // Priority is what devices below Android O use in place of channel importance.
        mBuilder.setPriority(headsUp ? NotificationCompat.PRIORITY_MAX : NotificationCompat.PRIORITY_LOW);
        // Auto-cancel removes the notification once its content intent is tapped.
        mBuilder.setAutoCancel(true);
        notificationManager.notify(notifyId, mBuilder
                .build());
    }

    /**
     * Does nothing below Android O, where channels do not exist. IMPORTANCE_MIN channels get no
     * lights, vibration or sound; every other importance, including the HIGH and LOW passed in
     * here, gets a pattern that waits 100 ms, vibrates 200 ms, then pauses 300 ms.
     */
    public static void createNotificationChannel(String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) MainApplication.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (importance == NotificationManager.IMPORTANCE_MIN) {
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
            } else {
                channel.setVibrationPattern(new long[]{100, 200, 300});
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * dateTime fills the banner's content line; showNotification passes its notification text
     * here.
     */
    public static void showFloatingWindow(Intent intent, String title, String dateTime) {
        if (floatingView != null) return;
        if (windowManager == null) {
            windowManager = (WindowManager) MainApplication.getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE before it; both need the overlay
        // permission.
        layoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the banner go to
        // whatever is beneath it, while taps on the banner still reach it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Full screen width and 80 dp tall, anchored at the top-left corner.
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.dpToPx(80);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // floatingView is set before addView; the catch clears it again so a failed add does not
        // block later banners.
        floatingView = View.inflate(MainApplication.getAppContext(), R.layout.notification_window, null);
        try {
            windowManager.addView(floatingView, layoutParams);
        } catch (RuntimeException e) {
            // 没有悬浮窗权限
            floatingView = null;
            return;
        }
        TextView titleTv = floatingView.findViewById(R.id.title);
        TextView content = floatingView.findViewById(R.id.content);
        ImageView logo = floatingView.findViewById(R.id.logo);
        titleTv.setText(title);
        content.setText(dateTime);
        logo.setImageResource(R.mipmap.logo);
        // A tap starts MainActivity with the same intent the notification uses, whose
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context,
        // then removes the banner and drops the pending timeout.
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getAppContext().startActivity(intent);
                windowManager.removeView(floatingView);
                floatingView = null;
                handler.removeCallbacksAndMessages(null);
            }
        });
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. It replaces the previous handler, which is safe because only one banner exists
        // at a time.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check covers the banner having been removed already before the 3000 ms
                // timeout fires.
                if (floatingView != null) {
                    windowManager.removeView(floatingView);
                }
                floatingView = null;
            }
        }, 3000);

    }

    /**
     * Shared by the timeout runnable and the click listener; reassigned each time a banner is
     * shown.
     */
    private static Handler handler;
}
