/*
 * Finds ServiceActivity's views by resource id and routes clicks on the cancel and confirm buttons
 * to onViewClicked, undoing both on unbind. The two button views are kept in their own fields so
 * unbind can still remove their listeners after the activity's references are cleared. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.PullToRefreshRecyclerView;
import com.zl.swu.view.TitleBar;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * Held separately from target.btnCancel, which unbind nulls before detaching the listener.
   */
  private View btnCancelView;

  private View btnConfirmView;

  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.service_layoutSearch, "field 'btnSearch'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.service_listView, "field 'listView'", ListView.class);
    View view;
    // Looked up and cast in two steps so the same View gets both the field assignment and the
    // click listener; the message names the field and the method for a missing id.
    view = Utils.findRequiredView(source, R.id.service_btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.service_btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // Drops a click that follows another too quickly, then passes the view to onViewClicked, which
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.service_btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnSearch = null;
    target.listView = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.recyclerView = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
