/*
 * Abstract base for FragmentActivity screens. onCreate stores the subclass-supplied activity in
 * instance, inflates the layout whose id comes from bindViewId, and then binds ButterKnife views,
 * so bound fields are usable only after super.onCreate returns. Each activity also keeps one
 * commit dialog reference and one Toast that is reused.
 */
package com.zl.swu.base;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.zl.swu.dialog.CommitDialog;

public abstract class BaseActivity extends FragmentActivity {

    public Activity instance;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity runs before setContentView, so an implementation must not depend on the
        // layout.
        instance = getActivity();
        setContentView(bindViewId());
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // content that was just set.
        ButterKnife.bind(this);
    }

    protected abstract int bindViewId();

    protected abstract Activity getActivity();

    private int getActionBarHeight() {
        TypedArray abHeight = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        return (int) abHeight.getDimension(0, 100f);
    }

    private CommitDialog rootCommitDialog;

    /**
     * Each show call replaces rootCommitDialog, so dismissCommitDialog reaches only the dialog
     * shown most recently.
     */
    protected void showCommitDialog(String message) {
        rootCommitDialog = new CommitDialog(getActivity(), message);
        rootCommitDialog.show();
    }

    protected void showCommitDialog() {
        rootCommitDialog = new CommitDialog(getActivity());
        rootCommitDialog.show();
    }

    protected void dismissCommitDialog() {
        if (rootCommitDialog != null)
            rootCommitDialog.dismiss();
    }

    protected void showCommitCancelableDialog() {
        rootCommitDialog = new CommitDialog(getActivity());
        rootCommitDialog.setCancelable(true);
        rootCommitDialog.show();
    }

    public void showToast(String text, int duration) {
        toast(text, duration);
    }

    private void toast(final String text, final int duration) {
        // Null or empty text is ignored. The work is posted to the UI thread so callers may toast
        // from background threads, and mToast is updated in place so a new message replaces the
        // one on screen instead of queuing behind it.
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
