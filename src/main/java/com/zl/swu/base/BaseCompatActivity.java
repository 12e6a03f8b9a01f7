/*
 * Abstract AppCompat base. In onCreate it records the subclass activity, sets the layout from
 * bindViewId, binds ButterKnife views, tints the status bar with colorPrimaryDark, and puts an
 * inflated custom view that holds a title TextView into the action bar. setActionTitle writes into
 * that view, so it works only after onCreate has run initCustomActionBar. Toasts go through one
 * reused instance posted to the UI thread.
 */
package com.zl.swu.base;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zl.swu.app.R;
import com.zl.swu.unit.ImmersiveUtils;

public abstract class BaseCompatActivity extends AppCompatActivity {
    private TextView tvTitle;
    private View actionView;
    public Activity instance;
    /**
     * Toast对象
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = getActivity();
        setContentView(bindViewId());
        ButterKnife.bind(this);
        ImmersiveUtils.addStatusViewWithColor(this,getResources().getColor(R.color.colorPrimaryDark));
        initCustomActionBar();
    }

    protected abstract int bindViewId();

    protected abstract Activity getActivity();

    private int getActionBarHeight() {
        // Reads the theme's actionBarSize in pixels, falls back to 100 when the attribute is
        // absent, and recycles the TypedArray before returning.
        TypedArray abHeight = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) abHeight.getDimension(0, 100f);
        abHeight.recycle();
        return height;
    }

    private void initCustomActionBar() {
        // Inflated with no parent because the action bar attaches it later through setCustomView,
        // using explicit layout params.
        actionView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_custom, null);
        tvTitle = actionView.findViewById(R.id.actionbar_custom_tvTitle);
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar returns null here. The custom view is still inflated, so
        // tvTitle is non-null and setActionTitle does not fail, but the title is never displayed.
        if (actionBar != null) {
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, getActionBarHeight());
            // DISPLAY_SHOW_CUSTOM alone turns off the default title and home elements, leaving
            // only the custom view at full width and theme action-bar height.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionView, layout);
        }
    }

    public void setActionTitle(int title) {
        tvTitle.setText(title);
    }

    public void setActionTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * toast
     */
    public void showToast(String text, int duration) {
        toast(text, duration);
    }

    /**
     * 显示toast，默认是短周期
     *
     * @param text
     * @param duration 自定义周期
     */
    private void toast(final String text, final int duration) {
        // Blank text is skipped, and the shared mToast is reused so rapid calls replace the
        // visible message rather than stacking new toasts.
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(getApplicationContext(), text, duration);
                    } else {
                        mToast.setText(text);
                        mToast.setDuration(duration);
                    }
                    mToast.show();
                }
            });
        }
    }
}
