/*
 * Shows short text messages through one Toast and one inflated TextView, both built when the class
 * first loads, so the application context must exist by then. Each call restyles the shared view,
 * sets the text and shows it.
 */
package com.zy.djstools.reminder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.djstools.MainApplication;
import com.zy.djstools.R;

public class ToastUtil {

    private static Toast toast = new Toast(MainApplication.getAppContext());
    private static TextView toastView = (TextView) View.inflate(MainApplication.getAppContext(), R.layout.toast_view, null);

    //提示消息
    public static void showToast(String message) {

        int verticalPadding = DensityUtil.dp2px(8.0F);
        int horizontalPadding = DensityUtil.dp2px(15.0F);

        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        toastView.setTextSize(12);
        toastView.setBackgroundResource(R.color.grey_424242);

        // Places the toast at the bottom, raised by a tenth of the screen height.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.getScreenHeight() / 10);
        toast.setView(toastView);
        toastView.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
