/*
 * Binds StoragePermissionScreen's layoutEnable card by id, from the decor view or a given root,
 * and clears it in unbind. A missing or mistyped view throws at bind time, and a second unbind
 * throws.
 */
package com.valdelia.wadmr.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class StoragePermissionScreen_ViewBinding implements Unbinder {
  private StoragePermissionScreen target;

  @UiThread
  public StoragePermissionScreen_ViewBinding(StoragePermissionScreen target) {
    // The decor view covers the whole window, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoragePermissionScreen_ViewBinding(StoragePermissionScreen target, View source) {
    this.target = target;

    target.layoutEnable = Utils.findRequiredViewAsType(source, R.id.layout_enable, "field 'layoutEnable'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoragePermissionScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEnable = null;
  }
}
