/*
 * Binds ProfileActivity's title bar, four row layouts and six text views from its view tree, and
 * nulls all eleven on unbind. Each lookup goes through ButterKnife's Utils, which casts the view
 * to the field's type.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.view.TitleBar;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Without an explicit root view, the lookups search the whole window through its decor view.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view stops binding, and the quoted field name identifies
    // which view in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.layoutXm = Utils.findRequiredViewAsType(source, R.id.profile_rLayoutXm, "field 'layoutXm'", RelativeLayout.class);
    target.layoutXgh = Utils.findRequiredViewAsType(source, R.id.profile_rLayoutXgh, "field 'layoutXgh'", RelativeLayout.class);
    target.layoutDwmc = Utils.findRequiredViewAsType(source, R.id.profile_rLayoutDwmc, "field 'layoutDwmc'", RelativeLayout.class);
    target.layoutLbm = Utils.findRequiredViewAsType(source, R.id.profile_rLayoutLbm, "field 'layoutLbm'", RelativeLayout.class);
    target.tvXm = Utils.findRequiredViewAsType(source, R.id.profile_tvXm, "field 'tvXm'", TextView.class);
    target.tvXgh = Utils.findRequiredViewAsType(source, R.id.profile_tvXgh, "field 'tvXgh'", TextView.class);
    target.tvXb = Utils.findRequiredViewAsType(source, R.id.profile_tvXb, "field 'tvXb'", TextView.class);
    target.tvDwmc = Utils.findRequiredViewAsType(source, R.id.profile_tvDwmc, "field 'tvDwmc'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.profile_tvRole, "field 'tvRole'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.profile_tvMobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Clearing twice throws. The target is dropped first, and the activity's fields are then
    // nulled through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layoutXm = null;
    target.layoutXgh = null;
    target.layoutDwmc = null;
    target.layoutLbm = null;
    target.tvXm = null;
    target.tvXgh = null;
    target.tvXb = null;
    target.tvDwmc = null;
    target.tvRole = null;
    target.tvMobile = null;
  }
}
