/*
 * Keeps the ordered menu items of one row; items are appended, and the list held by this object is
 * returned rather than a copy.
 */
package com.zy.mylibrary;

import java.util.ArrayList;
import java.util.List;

/** The menu items of one row. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
