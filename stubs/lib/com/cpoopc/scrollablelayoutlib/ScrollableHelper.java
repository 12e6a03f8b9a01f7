/*
 * Stand-in for ScrollableLayout's com.cpoopc.scrollablelayoutlib.ScrollableHelper: a small working
 * replacement written for this project; only the members the app calls.
 */
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/** Keeps which inner scrollable view (e.g. the current page's list) the ScrollableLayout follows. */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }
}
