/*
 * Static helpers around system permissions and windows: checking and requesting the
 * draw-over-other-apps permission, opening notification settings, testing whether a package is
 * installed, styling the status bar, and opening a chat through a URI scheme. The overlay check is
 * layered by Android version: hasOverlayPermission relies on checkOverlayPermission, which reads
 * AppOpsManager from O on, Settings.canDrawOverlays on M through N, and uses reflection below M.
 * The two request codes go to startActivityForResult so the calling activity can tell the results
 * apart in onActivityResult.
 */
package com.zy.djstools.reminder;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zy.djstools.MainApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * The request codes that the calling activity gets back in onActivityResult, for the
     * notification settings screen and the overlay settings screen.
     */
    public static int REQUEST_CODE_NOTIFICATION = 12312;
    public static int REQUEST_CODE_OVERLAY = 12333;

    public static boolean hasOverlayPermission(Context context) {
        // Always computed, but the result depends on it only from API 23 to 26; below 23 the
        // method returns true, and from 27 it returns canDrawOverlays alone.
        boolean usePermissionEnable = checkOverlayPermission(context);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion < Build.VERSION_CODES.M) {
            // 6.0以下无需手动设置权限
            return true;
        }
        // O_MR1 is API 27.
        if (currentVersion >= Build.VERSION_CODES.O_MR1) {
            // 8.1及以上系统直接使用官方API判断
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) {
            // 如果官方API判断为有权限，则再用checkOverlayPermission的结果
            return usePermissionEnable;
        }

        try {
            // 6.0~8.0尝试添加并移除一个悬浮窗
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A null WindowManager is the only way the probe branch returns false directly.
            if (windowManager == null) {
                return false;
            }
            View windowView = new View(context);
            // Zero-sized and neither touchable nor focusable, so the probe window can take no
            // input.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(0, 0, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            windowView.setLayoutParams(layoutParams);
            // addView throws when the overlay window type is not allowed; the catch logs it.
            // Either way the result is usePermissionEnable. For example, on API 26 with
            // canDrawOverlays false, the result comes from the app-op mode read in
            // checkOverlayPermission.
            windowManager.addView(windowView, layoutParams);
            windowManager.removeView(windowView);
            return usePermissionEnable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usePermissionEnable;
    }

    /**
     * A null or empty name returns false without a lookup; otherwise NameNotFoundException from
     * the package manager means not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        boolean installed = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 判断悬浮窗的权限，6.0以下通过反射检测。
     *
     * @param context 上下文
     * @return true:已允许该权限; false:没有该权限
     */
    public static boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                }
                int proxiedUid = Process.myUid();
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, proxiedUid, context.getPackageName());
                // From O, either canDrawOverlays or an app-op mode of MODE_ALLOWED or MODE_IGNORED
                // counts as granted.
                return Settings.canDrawOverlays(context) || (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED);
            } else {
                return Settings.canDrawOverlays(context);
            }
        } else {
            // Below M, the service name, MODE_ALLOWED and checkOp are all reached through
            // reflection, and any reflective failure, such as a missing field or method, lands in
            // the catch and returns false.
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                // The field is static, so the object argument to get is ignored.
                Object object = field.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }

                String serviceName = (String) object;
                Method getSystemServiceMethod = clazz.getMethod("getSystemService", String.class);
                Object appOpsManager = getSystemServiceMethod.invoke(context, serviceName);
                Class<?> appOpsManagerClass = Class.forName("android.app.AppOpsManager");
                Field MODE_ALLOWED = appOpsManagerClass.getDeclaredField("MODE_ALLOWED");
                MODE_ALLOWED.setAccessible(true);
                int value = MODE_ALLOWED.getInt(appOpsManagerClass);
                Method checkOpMethod = appOpsManagerClass.getMethod("checkOp", int.class, int.class, String.class);
                // 24 为悬浮窗权限的 op 值
                Object mode = checkOpMethod.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                // Granted only when checkOp returns exactly MODE_ALLOWED. A null result would
                // throw on the unboxing cast and return false through the catch.
                return value == (int) mode;
            } catch (Exception e) {
                return false;
            }
        }
    }


    /**
     * 设置状态栏为透明
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 及以上
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while
            // the insets stay fixed. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
            // setStatusBarColor to take effect.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //5.0 以下使用 FLAG_TRANSLUCENT_STATUS
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // The translucent flag is ORed into the existing flags, so the window's other flags
            // are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
    }

    public static void requestOverlayPermission(Activity activity) {
        Intent intent;
        // From O the intent carries no package data, so the system list of apps opens. On M
        // through N the package: Uri goes straight to this app's entry. Below M nothing is
        // started.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + MainApplication.getAppContext().getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
        }
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        // From Lollipop on, the app notification settings action is sent with both the
        // EXTRA_APP_PACKAGE extra and the plain app_package and app_uid extras. KitKat opens this
        // app's details page, and older versions open the main settings screen.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, appInfo.uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + MainApplication.getAppContext().getPackageName()));
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent, e.g. ActivityNotFoundException,
            // falls back to the main settings screen with the same request code.
            intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
        }
    }

    public static void setStatusBarHeight(View view) {
        // The view must already have layout params, because getLayoutParams returns null before
        // then and the next line would throw.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(MainApplication.getAppContext());
        view.setLayoutParams(layoutParams);
        LogUtils.d("状态栏高度：" + layoutParams.height);
    }

    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Acts only from M. The light flag gives the status bar dark icons. Passing false sets the
        // visibility to 0, which clears every system UI flag, including a LAYOUT_FULLSCREEN set by
        // setStatusBarTransparent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
        }
    }

    // 拉起qq客户端
    public static void openQQChat(Context context, String uin) {
        //若安装了QQ
        if (isAppInstalled(MainApplication.getAppContext(), "com.tencent.mobileqq")) {
            // The install check runs against the application context, but the chat intent is
            // started from the context passed in.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;//uin是发送过去的qq号码
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // setFlags replaces all flags with CLEAR_TOP, and setAction repeats the action already
            // given to the constructor.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast("未安装QQ");
        }

    }
}
