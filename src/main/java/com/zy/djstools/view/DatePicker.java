/*
 * Day-of-month wheel holding the integers 1 to maxDate, 31 at first, that reports the chosen day
 * value, not its position, to an OnDateSelectedListener. setMaxDate rebuilds the list to fit a
 * shorter or longer month and moves the selection back into range.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class DatePicker extends WheelPicker<Integer> {
    private int maxDate;
    private OnDateSelectedListener selectedListener;

    public DatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DatePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        maxDate = 31;
        setItemMaximumWidthText("00");
        populateDays();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer day, int position) {
                if (selectedListener != null) {
                    selectedListener.onSelected(day);
                }
            }
        });
    }

    private void populateDays() {
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= maxDate; day++) {
            days.add(day);
        }
        setDataList(days);
    }

    public void setMaxDate(int maxDate) {
        this.maxDate = maxDate;
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= maxDate; day++) {
            days.add(day);
        }
        setDataList(days);
        // Positions are zero-based. After setMaxDate(28), a selection at position 30 (day 31) is
        // past 27, so it moves to day 28.
        if (getCurrentPosition() > maxDate - 1) {
            setSelectedDate(maxDate);
        }
    }

    public void setOnSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.selectedListener = onDateSelectedListener;
    }

    /**
     * A day that is not in the list gives indexOf -1, which is clamped so that the first day is
     * selected.
     */
    public void setSelectedDate(int day) {
        selectItem(Math.max(getDataList().indexOf(day), 0), true);
    }

    /**
     * Takes a zero-based position, not a day value.
     */
    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnDateSelectedListener {
        void onSelected(int day);
    }
}
