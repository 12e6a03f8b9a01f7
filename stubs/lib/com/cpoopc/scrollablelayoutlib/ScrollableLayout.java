/*
 * Stand-in for ScrollableLayout's com.cpoopc.scrollablelayoutlib.ScrollableLayout: a small working
 * replacement written for this project; only the members the app calls.
 */
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header and an inner scrollable part; its helper keeps which inner
 * scrollable view is current (getHelper().setCurrentScrollableContainer).
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }
}
