/*
 * Binds StatusImageViewActivity's zoom view, download and share icons and top layout by id, from
 * the decor view or a given root, and sets all of them to null in unbind.
 */
package com.valdelia.wadmr.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;
import com.otaliastudios.zoom.ZoomImageView;

public class StatusImageViewActivity_ViewBinding implements Unbinder {
  private StatusImageViewActivity target;

  @UiThread
  public StatusImageViewActivity_ViewBinding(StatusImageViewActivity target) {
    // Without an explicit root, lookups search the whole window, so the activity's content view
    // must be set before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusImageViewActivity_ViewBinding(StatusImageViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all four views.
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.zoom_image_view, "field 'zoomImageView'", ZoomImageView.class);
    target.imageViewDownload = Utils.findRequiredViewAsType(source, R.id.image_view_download, "field 'imageViewDownload'", ImageView.class);
    target.imageViewShare = Utils.findRequiredViewAsType(source, R.id.image_view_share, "field 'imageViewShare'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusImageViewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomImageView = null;
    target.imageViewDownload = null;
    target.imageViewShare = null;
    target.topLayout = null;
  }
}
