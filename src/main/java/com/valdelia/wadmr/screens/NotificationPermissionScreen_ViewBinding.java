/*
 * Binds the layoutEnable card of NotificationPermissionScreen by id, from either the activity's
 * decor view or a given root view, and clears it again in unbind.
 */
package com.valdelia.wadmr.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class NotificationPermissionScreen_ViewBinding implements Unbinder {
  private NotificationPermissionScreen target;

  @UiThread
  public NotificationPermissionScreen_ViewBinding(NotificationPermissionScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationPermissionScreen_ViewBinding(NotificationPermissionScreen target, View source) {
    this.target = target;

    // Throws when the layout has no such id or the view is not a CardView.
    target.layoutEnable = Utils.findRequiredViewAsType(source, R.id.layout_enable, "field 'layoutEnable'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPermissionScreen target = this.target;
    // Each binder can unbind once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEnable = null;
  }
}
