/*
 * Binds LoginActivity's fields to views in a source view, in ButterKnife's Unbinder form. Clicks
 * on the login button, the forget text and the code image all go to target.onViewClicked. unbind
 * clears the fields and the click listeners, and may run only once per binding.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the listener set on this view; the three view fields do this
   * for the three clickable views.
   */
  private View viewBtLogin;

  private View viewLoginTvForget;

  private View viewLoginIvCode;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, the window's decor view is searched, so the target's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: the quoted text names the field in the error raised when the id is absent
    // or the view has another type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.bt_login, "field 'btnLogin'", Button.class);
    viewBtLogin = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // processed, so a quick double tap on login calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tvForget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.login_tvForget, "field 'tvForget'", TextView.class);
    viewLoginTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'codeLayout'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_ivCode, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.login_ivCode, "field 'ivCode'", ImageView.class);
    viewLoginIvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.codeLayout = null;
    target.etCode = null;
    target.ivCode = null;

    // Removing the listeners stops the views from holding the inner classes that reference the
    // activity.
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewLoginTvForget.setOnClickListener(null);
    viewLoginTvForget = null;
    viewLoginIvCode.setOnClickListener(null);
    viewLoginIvCode = null;
  }
}
