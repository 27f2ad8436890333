package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of day numbers from 1 to maxDate. Listeners receive the day value, not its position.
 */
public class DatePicker extends WheelPicker<Integer> {
    private int maxDate;
    private DatePicker.OnDateSelectedListener selectedListener;

    public DatePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DatePicker(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This must be set before populateDays, which builds the list from it.
        maxDate = 31;
        setItemMaximumWidthText("00");
        populateDays();
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer num, int i) {
                if (selectedListener != null) {
                    selectedListener.onSelected(num.intValue());
                }
            }
        });
    }

    private void populateDays() {
        List arrayList = new ArrayList();
        for (int day = 1; day <= maxDate; day++) {
            arrayList.add(Integer.valueOf(day));
        }
        setDataList(arrayList);
    }

    public void setMaxDate(int i) {
        maxDate = i;
        List arrayList = new ArrayList();
        for (int day = 1; day <= maxDate; day++) {
            arrayList.add(Integer.valueOf(day));
        }
        setDataList(arrayList);
        // Keeps the selection in range when the month gets shorter. Example: day 31 is at position
        // 30, and setMaxDate(30) moves it to day 30.
        if (getCurrentPosition() > i - 1) {
            setSelectedDate(i);
        }
    }

    public void setOnSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.selectedListener = onDateSelectedListener;
    }

    /**
     * A day not in the list gives indexOf -1, which is clamped to position 0, day 1.
     */
    public void setSelectedDate(int i) {
        selectItem(Math.max(getDataList().indexOf(Integer.valueOf(i)), 0), true);
    }

    /**
     * Takes a position, not a day value.
     */
    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnDateSelectedListener {
        void onSelected(int i);
    }
}
