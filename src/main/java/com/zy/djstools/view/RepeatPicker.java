/*
 * Wheel of four fixed repeat labels that reports the zero-based position of the choice to an
 * OnRepeatSelectedListener, so position 0 is the first label and 3 the last. setSelectedId takes
 * the same positions, so stored values round-trip through the list order.
 */
package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class RepeatPicker extends WheelPicker<String> {
    private OnRepeatSelectedListener selectedListener;

    public RepeatPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RepeatPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The sample width text is the second label, one of the three longest at four characters.
        setItemMaximumWidthText("每周重复");
        populateRepeats();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String label, int position) {
                if (selectedListener != null) {
                    selectedListener.onSelected(position);
                }
            }
        });
    }

    private void populateRepeats() {
        List<String> labels = new ArrayList<>();
        // Reordering or inserting labels shifts the positions that callers receive and pass back.
        labels.add("不重复");
        labels.add("每周重复");
        labels.add("每月重复");
        labels.add("每年重复");
        setDataList(labels);
    }

    public void setOnSelectedListener(OnRepeatSelectedListener onRepeatSelectedListener) {
        this.selectedListener = onRepeatSelectedListener;
    }

    public void setSelectedId(int id) {
        selectItem(id, true);
    }

    public void selectItem(int position, boolean animate) {
        setCurrentPosition(position, animate);
    }

    public interface OnRepeatSelectedListener {
        void onSelected(int position);
    }
}
