package com.zy.mylibrary;

/** Fills the swipe menu of a newly built row. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
