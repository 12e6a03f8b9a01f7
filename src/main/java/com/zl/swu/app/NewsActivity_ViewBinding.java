/*
 * Fills NewsActivity's titleBar and pull-to-refresh recyclerView from a source view, and clears
 * them in unbind, which throws on a second call.
 */
package com.zl.swu.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.PullToRefreshRecyclerView;
import com.zl.swu.view.TitleBar;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The recyclerView is looked up under message_recyclerView, so the layout searched must use
    // that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
