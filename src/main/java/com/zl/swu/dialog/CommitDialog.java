package com.zl.swu.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CommitDialog extends ProgressDialog {

    public CommitDialog(Context context, String discreption) {
        super(context, android.R.style.Theme_Material_Dialog);
        setMessage(discreption);
        setCancelable(false);
    }

    public CommitDialog(Context context) {
        super(context, android.R.style.Theme_Material_Dialog);
        setMessage("Loading...");
        setCancelable(false);
    }

}
