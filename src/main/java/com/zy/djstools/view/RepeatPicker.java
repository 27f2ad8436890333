package com.zy.djstools.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners receive the index of the chosen label, not the text. The order of the list fixes what
 * indexes 0 to 3 mean.
 */
public class RepeatPicker extends WheelPicker<String> {
    private RepeatPicker.OnRepeatSelectedListener selectedListener;

    public RepeatPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RepeatPicker(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The longest label sizes every item.
        setItemMaximumWidthText("每周重复");
        populateRepeats();
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String str, int i) {
                if (selectedListener != null) {
                    selectedListener.onSelected(i);
                }
            }
        });
    }

    /**
     * Reordering these changes what each reported index, and each index given to setSelectedId,
     * stands for.
     */
    private void populateRepeats() {
        List arrayList = new ArrayList();
        arrayList.add("不重复");
        arrayList.add("每周重复");
        arrayList.add("每月重复");
        arrayList.add("每年重复");
        setDataList(arrayList);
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
        void onSelected(int i);
    }
}
