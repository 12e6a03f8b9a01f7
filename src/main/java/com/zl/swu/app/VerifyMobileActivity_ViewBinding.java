/*
 * Fills VerifyMobileActivity's titleBar, etMobile, etCode, btnCode and btnNext from the ids
 * titleBar, etMobile, etCode, verify_btnCode and verify_btnNext. Both buttons call
 * target.onViewClicked, and unbind clears the fields and listeners once only.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zl.swu.view.TitleBar;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  private View viewVerifyBtnCode;

  private View viewVerifyBtnNext;

  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    // The default source is the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // This shared lookup sets both the field and the listener, so the message names both; a
    // missing verify_btnCode breaks each of them.
    view = Utils.findRequiredView(source, R.id.verify_btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.verify_btnCode, "field 'btnCode'", Button.class);
    viewVerifyBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.verify_btnNext, "field 'btnNext'", Button.class);
    viewVerifyBtnNext = view;
    // Debounced like btnCode: a quick second tap on btnNext is dropped instead of calling
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etMobile = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;

    // Detaching the listeners lets the views drop the inner classes, which hold the target
    // activity.
    viewVerifyBtnCode.setOnClickListener(null);
    viewVerifyBtnCode = null;
    viewVerifyBtnNext.setOnClickListener(null);
    viewVerifyBtnNext = null;
  }
}
