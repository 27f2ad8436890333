package com.zy.mylibrary;

import android.content.Context;
import android.graphics.Color;

/** One button of a swipe menu. */
public class SwipeMenuItem {

    private int background;        // drawable resource id, 0 = none
    private int width;             // px
    private String title;
    private int titleSize = 14;    // sp
    private int titleColor = Color.WHITE;

    // The context is not needed: the row builds the item's view with its own.
    public SwipeMenuItem(Context context) {
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int drawableRes) {
        this.background = drawableRes;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
