/*
 * Stand-in for marqueen's com.gongwen.marqueen.util.OnItemClickListener: a small working replacement
 * written for this project; only the members the app calls.
 */
package com.gongwen.marqueen.util;

import android.view.View;

/** Told which marquee item was tapped: its view, its data and its position in the data list. */
public interface OnItemClickListener<V extends View, E> {

    void onItemClickListener(V mView, E mData, int mPosition);
}
