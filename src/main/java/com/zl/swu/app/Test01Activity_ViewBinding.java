/*
 * Puts the view with id test_btn01 into Test01Activity's btnBack field as soon as this object is
 * built, and sets it back to null on unbind. The one-argument constructor searches the activity's
 * whole window decor view.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Test01Activity_ViewBinding implements Unbinder {
  private Test01Activity target;

  public Test01Activity_ViewBinding(Test01Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Test01Activity_ViewBinding(Test01Activity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.test_btn01, "field 'btnBack'", Button.class);
  }

  @Override
  public void unbind() {
    Test01Activity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
  }
}
