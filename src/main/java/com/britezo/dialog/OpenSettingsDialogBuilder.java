/*
 * Builds a two-button dialog with fixed labels: build() inflates the layout, sets both button
 * texts and attaches two wrapper handlers created with the builder. The wrappers read
 * positiveListener or negativeListener at click time, call it, then cancel the dialog stored in
 * this builder, so a listener must be set before its button is tapped. Each build() makes a new
 * dialog and overwrites the stored one, so the wrappers always cancel the latest.
 */
package com.britezo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class OpenSettingsDialogBuilder
{
  View.OnClickListener positiveListener = null;
  View.OnClickListener negativeListener = null;
  View.OnClickListener positiveClickHandler = new OpenSettingsPositiveListener(this);
  View.OnClickListener negativeClickHandler = new OpenSettingsNegativeListener(this);
  OpenSettingsDialog dialog = null;
  private Context context;

  public OpenSettingsDialogBuilder(Context paramContext)
  {
    this.context = paramContext;
  }

  public final OpenSettingsDialog build()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    // Stored before wiring because the click wrappers cancel whatever dialog this field holds.
    this.dialog = new OpenSettingsDialog(this.context);
    View localView = localLayoutInflater.inflate(2130903118, null);
    Button localButton1 = (Button)localView.findViewById(2131427756);
    Button localButton2 = (Button)localView.findViewById(2131427757);
    localButton1.setText("去打开");
    localButton2.setText("知道了");
    localButton1.setOnClickListener(this.positiveClickHandler);
    localButton2.setOnClickListener(this.negativeClickHandler);
    this.dialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -1));
    this.dialog.setContentView(localView);
    return this.dialog;
  }

  public final OpenSettingsDialogBuilder setPositiveListener(View.OnClickListener paramOnClickListener)
  {
    this.positiveListener = paramOnClickListener;
    return this;
  }

  public final OpenSettingsDialogBuilder setNegativeListener(View.OnClickListener paramOnClickListener)
  {
    this.negativeListener = paramOnClickListener;
    return this;
  }
}
