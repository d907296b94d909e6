/*
 * Adapts list item clicks to the builder's DialogInterface listener, passing the owning dialog and
 * the clicked row position; the listener is read at click time and the dialog stays open.
 */
package com.britezo.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
  private final BaseDialog dialog;
  final AlertDialogBuilder builder;

  ItemClickListener(AlertDialogBuilder paramAlertDialogBuilder, BaseDialog paramBaseDialog)
  {
    this.builder = paramAlertDialogBuilder;
    this.dialog = paramBaseDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.builder.itemListener.onClick(this.dialog, paramInt);
  }
}
