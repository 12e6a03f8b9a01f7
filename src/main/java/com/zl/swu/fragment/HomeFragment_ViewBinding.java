/*
 * Binds the home fragment's view fields to the inflated layout. The constructor finds each view by
 * id, checks its type and assigns it to the matching field. unbind nulls the same fields so the
 * fragment stops holding views after its layout is destroyed.
 */
package com.zl.swu.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.zl.swu.app.R;
import com.zl.swu.view.ActivePopView;
import com.zl.swu.view.MyGridView;
import com.zl.swu.view.MyListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the quoted
   * field description in the error shows which binding failed. All fields are set in one pass, so
   * the fragment's code can use any of them once construction returns.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollLayout'", ScrollView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.home_listview, "field 'myListView'", MyListView.class);
    target.activePopView = Utils.findRequiredViewAsType(source, R.id.home_activePopView, "field 'activePopView'", ActivePopView.class);
    target.ivStatusBarHeight = Utils.findRequiredViewAsType(source, R.id.home_statubarHeight, "field 'ivStatusBarHeight'", ImageView.class);
    target.ivScanner = Utils.findRequiredViewAsType(source, R.id.home_ivScanner, "field 'ivScanner'", ImageView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.home_ivPay, "field 'ivPay'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.home_ivBackground, "field 'ivBackground'", ImageView.class);
    target.ivSetBackground = Utils.findRequiredViewAsType(source, R.id.home_ivSetBackground, "field 'ivSetBackground'", ImageView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.home_ivDot, "field 'ivDot'", ImageView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.home_tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.home_tvNotice, "field 'tvNotice'", TextView.class);
    target.tvNewsMore = Utils.findRequiredViewAsType(source, R.id.home_tvNewsMore, "field 'tvNewsMore'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'marqueeView'", SimpleMarqueeView.class);
    target.gvSubject = Utils.findRequiredViewAsType(source, R.id.home_gvSubject, "field 'gvSubject'", GridView.class);
    target.gvServer = Utils.findRequiredViewAsType(source, R.id.home_gvServer, "field 'gvServer'", MyGridView.class);
  }

  /**
   * Can run only once: the second call finds target already null and throws.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above instead of touching the fragment again.
    this.target = null;

    target.mPtrFrame = null;
    target.mScrollLayout = null;
    target.myListView = null;
    target.activePopView = null;
    target.ivStatusBarHeight = null;
    target.ivScanner = null;
    target.ivPay = null;
    target.ivBackground = null;
    target.ivSetBackground = null;
    target.ivDot = null;
    target.tvUpdateTime = null;
    target.tvNotice = null;
    target.tvNewsMore = null;
    target.marqueeView = null;
    target.gvSubject = null;
    target.gvServer = null;
  }
}
