/*
 * Converts dp to pixels and reports screen size, all through the display metrics of the
 * application context kept by MainApplication.
 */
package com.zy.djstools.reminder;

import android.util.DisplayMetrics;

import com.zy.djstools.MainApplication;

public class DensityUtil {

    private static DisplayMetrics metrics() {
        return MainApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
