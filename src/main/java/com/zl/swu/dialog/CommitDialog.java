/*
 * Shows a non-cancellable Material-themed progress dialog with either a caller-supplied message or
 * a default loading text; callers must dismiss it themselves.
 */
package com.zl.swu.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CommitDialog extends ProgressDialog {

    public CommitDialog(Context context, String description) {
        super(context, android.R.style.Theme_Material_Dialog);
        setMessage(description);
        setCancelable(false);
    }

    public CommitDialog(Context context) {
        super(context, android.R.style.Theme_Material_Dialog);
        setMessage("Loading...");
        setCancelable(false);
    }

}
