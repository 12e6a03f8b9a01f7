/*
 * A horizontal bar that inflates a back button and a title view into itself. The title is taken
 * from the layout's android:text at construction and can be replaced later through either setText
 * overload. The back button does nothing until setButtonClickListener gives it a listener.
 */
package com.zl.swu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zl.swu.app.R;

/**
 * Title bar with a back button and a title. A layout may give the title with android:text.
 */
public class TitleBar extends LinearLayout {
    private Button btnBack;
    private TextView tvTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        btnBack = findViewById(R.id.titlebar_btnBack);
        tvTitle = findViewById(R.id.titlebar_tvTitle);
        if (attrs != null) {
            // Requests only android:text, so index 0 of the TypedArray is that single attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            // The array is recycled before the title is used; the CharSequence has already been
            // read out of it.
            a.recycle();
            // With no android:text, the title keeps whatever text the inflated layout set.
            if (title != null) {
                tvTitle.setText(title);
            }
        }
    }

    public void setText(String title) {
        tvTitle.setText(title);
    }

    public void setText(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * The listener replaces any earlier one; the button has no other click handling.
     */
    public void setButtonClickListener(OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }
}
