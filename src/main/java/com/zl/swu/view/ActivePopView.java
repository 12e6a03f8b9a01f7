/*
 * Inflates an avatar-and-text layout into a horizontal, vertically centred LinearLayout, which
 * starts hidden. setContent fills both child views but does not change visibility, so whoever
 * fills it must also make it visible.
 */
package com.zl.swu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zl.swu.app.R;

/**
 * Promotion bubble of the home page: an avatar and a text. Hidden until HomeFragment shows it.
 */
public class ActivePopView extends LinearLayout {
    private ImageView ivAvatar;
    private TextView tvContent;

    public ActivePopView(Context context) {
        this(context, null);
    }

    public ActivePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_active_pop, this, true);
        ivAvatar = findViewById(R.id.active_pop_ivAvatar);
        tvContent = findViewById(R.id.active_pop_tvContent);
        setVisibility(GONE);
    }

    /**
     * Replaces the text and the avatar bitmap together and leaves visibility as it is.
     */
    public void setContent(String text, Bitmap avatar) {
        tvContent.setText(text);
        ivAvatar.setImageBitmap(avatar);
    }
}
