/*
 * Wires the item views of a ServerAdapter.ViewHolder to its fields and later releases them. The
 * constructor runs once per holder, finding each view in the inflated grid_item_server layout by
 * id. unbind clears the fields and may run only once.
 */
package com.zl.swu.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zl.swu.app.R;

public class ServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerAdapter.ViewHolder target;

  public ServerAdapter$ViewHolder_ViewBinding(ServerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here when the holder is created.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.grid_server_layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.grid_server_ivPicture, "field 'ivPicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.grid_server_tvName, "field 'tvName'", TextView.class);
    target.ivBgBox = Utils.findRequiredViewAsType(source, R.id.grid_server_ivBgBox, "field 'ivBgBox'", ImageView.class);
    target.ibtnAdd = Utils.findRequiredViewAsType(source, R.id.grid_server_ibtnAdd, "field 'ibtnAdd'", ImageButton.class);
    target.ibtnDelete = Utils.findRequiredViewAsType(source, R.id.grid_server_ibtnDelete, "field 'ibtnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ServerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws.
    this.target = null;

    target.layoutRoot = null;
    target.ivPicture = null;
    target.tvName = null;
    target.ivBgBox = null;
    target.ibtnAdd = null;
    target.ibtnDelete = null;
  }
}
