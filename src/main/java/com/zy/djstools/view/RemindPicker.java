/*
 * Wheel of four fixed reminder labels that reports the zero-based position of the chosen label,
 * not its text, to an OnRemindSelectedListener. Callers therefore read 0 to 3 in list order, and
 * setSelectedId takes the same positions back.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class RemindPicker extends WheelPicker<String> {
    private OnRemindSelectedListener selectedListener;

    public RemindPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RemindPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The sample width text is the second label, which is as long as the longest label.
        setItemMaximumWidthText("每日提醒");
        populateReminders();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String label, int position) {
                if (selectedListener != null) {
                    selectedListener.onSelected(position);
                }
            }
        });
    }

    private void populateReminders() {
        List<String> labels = new ArrayList<>();
        // Order matters here: reordering these labels changes the position that every listener
        // receives.
        labels.add("不提醒");
        labels.add("每日提醒");
        labels.add("当天提醒");
        labels.add("提前一天");
        setDataList(labels);
    }

    public void setOnSelectedListener(OnRemindSelectedListener onRemindSelectedListener) {
        this.selectedListener = onRemindSelectedListener;
    }

    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnRemindSelectedListener {
        void onSelected(int position);
    }
}
