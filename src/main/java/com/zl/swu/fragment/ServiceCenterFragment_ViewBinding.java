/*
 * Connects ServiceCenterFragment's annotated fields to the views in its layout and later undoes
 * that link. The constructor looks up six views by ID and fails when one is missing or has the
 * wrong type. It assigns the views to the fragment's fields and routes clicks on the cancel and
 * confirm buttons to onViewClicked through debouncing listeners. unbind may run only once: it
 * nulls the fragment's fields, removes both click listeners, and throws if it is called again.
 */
package com.zl.swu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.PullToRefreshRecyclerView;
import com.zl.swu.app.R;

public class ServiceCenterFragment_ViewBinding implements Unbinder {
  private ServiceCenterFragment target;

  /**
   * The two button views are kept so that unbind can remove their click listeners.
   */
  private View btnCancelView;
  private View btnConfirmView;

  public ServiceCenterFragment_ViewBinding(final ServiceCenterFragment target, View source) {
    this.target = target;

    target.ivStatusBarHeight = Utils.findRequiredViewAsType(source, R.id.iv_statubarHeight, "field 'ivStatusBarHeight'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.service_layoutSearch, "field 'btnSearch'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.service_listView, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.service_btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.service_btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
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
    ServiceCenterFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatusBarHeight = null;
    target.btnSearch = null;
    target.listView = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.recyclerView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
