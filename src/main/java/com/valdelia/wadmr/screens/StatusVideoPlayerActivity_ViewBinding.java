/*
 * Binds StatusVideoPlayerActivity's download and share icons, top layout, player view and progress
 * bar by id, from the decor view or a given root, and sets all five to null in unbind.
 */
package com.valdelia.wadmr.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class StatusVideoPlayerActivity_ViewBinding implements Unbinder {
  private StatusVideoPlayerActivity target;

  @UiThread
  public StatusVideoPlayerActivity_ViewBinding(StatusVideoPlayerActivity target) {
    // Searches the whole window, so setContentView must already have run, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusVideoPlayerActivity_ViewBinding(StatusVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // hold all five views.
    target.imageViewDownload = Utils.findRequiredViewAsType(source, R.id.image_view_download, "field 'imageViewDownload'", ImageView.class);
    target.imageViewShare = Utils.findRequiredViewAsType(source, R.id.image_view_share, "field 'imageViewShare'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.exoPlayer = Utils.findRequiredViewAsType(source, R.id.exo_player, "field 'exoPlayer'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusVideoPlayerActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewDownload = null;
    target.imageViewShare = null;
    target.topLayout = null;
    target.exoPlayer = null;
    target.progressBar = null;
  }
}
