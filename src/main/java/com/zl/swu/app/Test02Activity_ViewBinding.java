/*
 * Puts the TitleBar with id titleBar into Test02Activity's titleBar field as soon as this object
 * is built, and nulls it on unbind. The one-argument constructor searches the activity's whole
 * window decor view.
 */
package com.zl.swu.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.view.TitleBar;

public class Test02Activity_ViewBinding implements Unbinder {
  private Test02Activity target;

  public Test02Activity_ViewBinding(Test02Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Test02Activity_ViewBinding(Test02Activity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    Test02Activity target = this.target;
    // Since target is cleared on the first call, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
