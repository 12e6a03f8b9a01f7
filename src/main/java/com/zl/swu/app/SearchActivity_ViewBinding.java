/*
 * Finds each of SearchActivity's view fields by resource id inside a root view and assigns it,
 * then clears them all on unbind. The one-argument constructor uses the activity window's decor
 * view as the root, so it has to run after the content view is set.
 */
package com.zl.swu.app;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.view.MyGridView;
import com.zl.swu.view.MyListView;
import com.zl.swu.view.TitleBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name in its message when the id is absent from the root or the
    // view is not of the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.search_gvRecommend, "field 'gvRecommend'", MyGridView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_etSearch, "field 'etSearch'", EditText.class);
    target.ibtnClear = Utils.findRequiredViewAsType(source, R.id.search_ibtnClearSearch, "field 'ibtnClear'", ImageButton.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.search_listViewHistory, "field 'historyListView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_scrollView, "field 'scrollView'", ScrollView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.search_layoutNoData, "field 'noDataLayout'", LinearLayout.class);
    target.gvResult = Utils.findRequiredViewAsType(source, R.id.search_gvResult, "field 'gvResult'", GridView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding none of its views.
    target.titleBar = null;
    target.gvRecommend = null;
    target.etSearch = null;
    target.ibtnClear = null;
    target.historyListView = null;
    target.scrollView = null;
    target.noDataLayout = null;
    target.gvResult = null;
  }
}
