/*
 * Callback handed the dialog's help image when its attach layout is clicked.
 */
package com.britezo.dialog;

import android.widget.ImageView;

public abstract interface ImageClickCallback
{
  public abstract void onImageClick(ImageView paramImageView);
}
