/*
 * Year wheel holding the integers 2000 through 2030 that passes the chosen year value to an
 * OnYearSelectedListener. setSelectedId takes a zero-based position and setSelectedYear takes a
 * year, and both animate.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class YearPicker extends WheelPicker<Integer> {
    private OnYearSelectedListener selectedListener;

    public YearPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public YearPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setItemMaximumWidthText("0000");
        populateYears();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer year, int position) {
                if (selectedListener != null) {
                    selectedListener.onSelected(year);
                }
            }
        });
    }

    private void populateYears() {
        List<Integer> years = new ArrayList<>();
        // The inclusive bounds give 31 entries, at positions 0 to 30.
        for (int year = 2000; year <= 2030; year++) {
            years.add(year);
        }
        setDataList(years);
    }

    public void setOnSelectedListener(OnYearSelectedListener onYearSelectedListener) {
        this.selectedListener = onYearSelectedListener;
    }

    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    /**
     * A year maps to the position year - 2000, so 2024 maps to 24. A year outside the range gives
     * indexOf -1, which is clamped to 0, so 2000 is selected.
     */
    public void setSelectedYear(int year) {
        selectItem(Math.max(getDataList().indexOf(year), 0), true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnYearSelectedListener {
        void onSelected(int year);
    }
}
