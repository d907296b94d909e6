/*
 * Forwards a negative-button tap to the builder's negative listener with the dialog and -2 as the
 * which value; it does not dismiss the dialog.
 */
package com.britezo.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
  private final BaseDialog dialog;
  final AlertDialogBuilder builder;

  NegativeClickListener(AlertDialogBuilder paramAlertDialogBuilder, BaseDialog paramBaseDialog)
  {
    this.builder = paramAlertDialogBuilder;
    this.dialog = paramBaseDialog;
  }

  public final void onClick(View paramView)
  {
    this.builder.negativeListener.onClick(this.dialog, -2);
  }
}
