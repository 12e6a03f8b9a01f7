/*
 * Fills a NewssAdapter.ViewHolder's four view fields by id from a row view and clears them again
 * on unbind. Each lookup must find a view of the stated class under the source, or Utils raises an
 * error that names the field. unbind may run only once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.zl.swu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.app.R;

public class NewssAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewssAdapter.ViewHolder target;

  public NewssAdapter$ViewHolder_ViewBinding(NewssAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layoutView = Utils.findRequiredViewAsType(source, R.id.list_news_layoutView, "field 'layoutView'", LinearLayout.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.list_news_ivDot, "field 'ivDot'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.list_news_tvContent, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.list_news_tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NewssAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutView = null;
    target.ivDot = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
