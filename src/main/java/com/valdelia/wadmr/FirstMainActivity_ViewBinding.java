/*
 * Wires FirstMainActivity's viewPager field for ButterKnife. The constructor finds view_pager
 * under the given root and casts it; unbind sets the field back to null and drops the activity.
 */
package com.valdelia.wadmr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the tabs pager of FirstMainActivity; a missing view_pager makes construction throw.
 */
public class FirstMainActivity_ViewBinding implements Unbinder {
  private FirstMainActivity target;

  @UiThread
  public FirstMainActivity_ViewBinding(FirstMainActivity target) {
    // Uses the decor view as the root, which only holds the pager after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstMainActivity_ViewBinding(FirstMainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstMainActivity target = this.target;
    // Clearing target first makes any repeated call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
