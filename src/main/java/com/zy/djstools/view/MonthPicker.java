/*
 * Month wheel holding the integers 1 to 12 that passes the chosen month value to an
 * OnMonthSelectedListener. A month can be selected by zero-based position with setSelectedId or by
 * value with setSelectedMonth, and both animate.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class MonthPicker extends WheelPicker<Integer> {
    private OnMonthSelectedListener selectedListener;

    public MonthPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MonthPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setItemMaximumWidthText("00");
        populateMonths();
        // The listener field is read at each selection, so the listener may be set after
        // construction.
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer month, int position) {
                if (selectedListener != null) {
                    selectedListener.onSelected(month);
                }
            }
        });
    }

    private void populateMonths() {
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        setDataList(months);
    }

    public void setOnSelectedListener(OnMonthSelectedListener onMonthSelectedListener) {
        this.selectedListener = onMonthSelectedListener;
    }

    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    /**
     * Month 12 maps to position 11. A value outside 1 to 12 gives indexOf -1, which is clamped to
     * position 0, so month 1 is selected.
     */
    public void setSelectedMonth(int month) {
        selectItem(Math.max(getDataList().indexOf(month), 0), true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnMonthSelectedListener {
        void onSelected(int month);
    }
}
