/*
 * Fills VerifyActivity's title bar, etMobile, etCode, btnCode and btnBound from a source view.
 * Clicks on both buttons go to target.onViewClicked. unbind clears the fields and listeners, and
 * throws if it runs twice.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zl.swu.view.TitleBar;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener after the target's
   * fields are cleared.
   */
  private View viewVerifyBtnCode;

  private View viewVerifyBtnBound;

  public VerifyActivity_ViewBinding(VerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener, so the message names both; a missing
    // verify_btnCode breaks each of them.
    view = Utils.findRequiredView(source, R.id.verify_btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.verify_btnCode, "field 'btnCode'", Button.class);
    viewVerifyBtnCode = view;
    // Debounced: a click that arrives before the previous one has been processed is dropped, so a
    // double tap on btnCode calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_btnBound, "field 'btnBound' and method 'onViewClicked'");
    target.btnBound = Utils.castView(view, R.id.verify_btnBound, "field 'btnBound'", Button.class);
    viewVerifyBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyActivity target = this.target;
    // this.target is nulled first, so this binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etMobile = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnBound = null;

    viewVerifyBtnCode.setOnClickListener(null);
    viewVerifyBtnCode = null;
    viewVerifyBtnBound.setOnClickListener(null);
    viewVerifyBtnBound = null;
  }
}
