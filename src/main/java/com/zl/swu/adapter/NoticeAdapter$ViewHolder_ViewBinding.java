/*
 * Looks up the four list_message child views in a row view, assigns them to a
 * NoticeAdapter.ViewHolder, and nulls them on unbind. A missing view, or one of another class,
 * makes Utils raise an error whose text names the field. unbind works only once; a second call
 * throws IllegalStateException because target was already cleared.
 */
package com.zl.swu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.app.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layoutView = Utils.findRequiredViewAsType(source, R.id.list_message_layoutView, "field 'layoutView'", LinearLayout.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.list_message_ivDot, "field 'ivDot'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.list_message_tvContent, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.list_message_tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutView = null;
    target.ivDot = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
