/*
 * Builds a RecoErrorDialog: build() inflates the layout, publishes the layout, button bar and both
 * buttons through RecoErrorDialog's static fields, wires the positive button to the retry listener
 * and the negative button to the confirm listener, then applies transparency and backgrounds. Both
 * listeners act on the static callback, so it must be installed before either button is tapped.
 */
package com.britezo.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britezo.layout.DialogRecoLayout;

public final class RecoErrorDialogBuilder
{
  View.OnClickListener confirmListener;
  View.OnClickListener retryListener;
  private Context context;

  public RecoErrorDialogBuilder(Context paramContext)
  {
    this.context = null;
    this.retryListener = null;
    this.confirmListener = null;
    this.context = paramContext;
    this.retryListener = new RecoErrorRetryListener(this);
    this.confirmListener = new RecoErrorConfirmListener(this);
  }

  public final RecoErrorDialog build()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    RecoErrorDialog localRecoErrorDialog = new RecoErrorDialog(this.context);
    RecoErrorDialog.contentView = localLayoutInflater.inflate(2130903196, null);
    localRecoErrorDialog.addContentView(RecoErrorDialog.contentView, new ViewGroup.LayoutParams(-2, -2));
    RecoErrorDialog.recoLayout = (DialogRecoLayout)RecoErrorDialog.contentView.findViewById(2131427649);
    RecoErrorDialog.buttonBar = (LinearLayout)RecoErrorDialog.contentView.findViewById(2131427645);
    RecoErrorDialog.positiveButton = (Button)RecoErrorDialog.contentView.findViewById(2131427583);
    RecoErrorDialog.negativeButton = (Button)RecoErrorDialog.contentView.findViewById(2131427584);
    RecoErrorDialog.positiveButton.setOnClickListener(this.retryListener);
    RecoErrorDialog.negativeButton.setOnClickListener(this.confirmListener);
    // Styling failures, including a missing method or a non-numeric SDK string, are swallowed so
    // the dialog is still returned; a failure only skips the remaining styling steps.
    try
    {
      Drawable localDrawable1 = RecoErrorDialog.buttonBar.getBackground();
      // 178 out of 255 leaves the bar partly transparent; the buttons use 191 below.
      localDrawable1.setAlpha(178);
      // Below level 11 the two background resources swap between the buttons, e.g. level 10 gives
      // the positive button the resource the negative one gets otherwise.
      if (new Integer(Build.VERSION.SDK).intValue() < 11)
      {
        RecoErrorDialog.positiveButton.setBackgroundResource(2130838229);
        RecoErrorDialog.negativeButton.setBackgroundResource(2130838226);
      }
      else
      {
        RecoErrorDialog.positiveButton.setBackgroundResource(2130838226);
        RecoErrorDialog.negativeButton.setBackgroundResource(2130838229);
      }
      Drawable localDrawable2 = RecoErrorDialog.positiveButton.getBackground();
      localDrawable2.setAlpha(191);
      Drawable localDrawable3 = RecoErrorDialog.negativeButton.getBackground();
      localDrawable3.setAlpha(191);
    }
    catch (NoSuchMethodError localNoSuchMethodError)
    {
    }
    catch (Exception localException)
    {
    }
    localRecoErrorDialog.setContentView(RecoErrorDialog.contentView);
    return localRecoErrorDialog;
  }
}
