/*
 * Click listener for the alert dialog's attach layout; it reads the builder's current
 * imageClickCallback on each click and passes it the help image, ignoring the click when none is
 * set.
 */
package com.britezo.dialog;

import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener
{
  private final ImageView imageView;
  final AlertDialogBuilder builder;

  ImageClickListener(AlertDialogBuilder paramAlertDialogBuilder, ImageView paramImageView)
  {
    this.builder = paramAlertDialogBuilder;
    this.imageView = paramImageView;
  }

  public final void onClick(View paramView)
  {
    if (this.builder.imageClickCallback != null) {
      this.builder.imageClickCallback.onImageClick(this.imageView);
    }
  }
}
