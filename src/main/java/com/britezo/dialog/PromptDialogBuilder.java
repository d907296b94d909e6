/*
 * Builds a one-button prompt dialog: build() inflates the layout, stores the new dialog in mDialog
 * and hooks the confirm button to a wrapper that calls mConfirmListener and then cancels mDialog.
 * The confirm listener is read only when the button is tapped, so it may be set before or after
 * build(), as long as it is set by then.
 */
package com.britezo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class PromptDialogBuilder
{
  PromptDialog mDialog = null;
  View.OnClickListener mConfirmListener = null;
  View.OnClickListener mClickHandler = new PromptDialogClickListener(this);
  private Context mContext;

  public PromptDialogBuilder(Context paramContext)
  {
    this.mContext = paramContext;
  }

  public final PromptDialog build()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
    this.mDialog = new PromptDialog(this.mContext);
    View localView = localLayoutInflater.inflate(2130903203, null);
    Button localButton = (Button)localView.findViewById(2131427951);
    localButton.setOnClickListener(this.mClickHandler);
    this.mDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -1));
    this.mDialog.setContentView(localView);
    return this.mDialog;
  }

  public final PromptDialogBuilder setConfirmListener(View.OnClickListener paramOnClickListener)
  {
    this.mConfirmListener = paramOnClickListener;
    return this;
  }
}
