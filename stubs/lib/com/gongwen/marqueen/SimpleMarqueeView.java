/*
 * Stand-in for marqueen's com.gongwen.marqueen.SimpleMarqueeView: a small working replacement
 * written for this project; only the members the app calls.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

/**
 * Shows the factory's items one at a time, moving to the next every few seconds once startFlipping
 * is called (ViewFlipper does the flipping). A tap on the shown item reports its view, data and
 * position to the OnItemClickListener.
 */
public class SimpleMarqueeView<T> extends ViewFlipper {

    private static final int FLIP_INTERVAL_MS = 3000;

    private OnItemClickListener<TextView, T> onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
    }

    public void setMarqueeFactory(SimpleMF<T> factory) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < factory.views.size(); i++) {
            final TextView view = factory.views.get(i);
            final T item = factory.data.get(i);
            final int position = i;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(view, item, position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
