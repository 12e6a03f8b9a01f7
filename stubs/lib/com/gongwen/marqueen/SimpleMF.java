/*
 * Stand-in for marqueen's com.gongwen.marqueen.SimpleMF: a small working replacement written for
 * this project; only the members the app calls.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Makes one single-line TextView per data item (its text is String.valueOf(item)). */
public class SimpleMF<T> {

    private final Context context;
    final List<T> data = new ArrayList<>();
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        data.clear();
        views.clear();
        if (list == null) {
            return;
        }
        for (T item : list) {
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(item));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            data.add(item);
            views.add(textView);
        }
    }
}
