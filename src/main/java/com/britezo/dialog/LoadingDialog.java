/*
 * Loading indicator dialog held in one static slot. show() builds and stores a new dialog with the
 * loading layout without displaying it, setText edits the text of whichever dialog is stored,
 * showWithMessage builds, labels and displays one, and dismissIfShowing closes the stored one.
 * Each show() replaces the slot, so earlier dialogs can no longer be reached through these
 * methods. On focus changes the panel is sized and its animation started.
 */
package com.britezo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;

public final class LoadingDialog extends Dialog
{
  private static LoadingDialog mInstance = null;
  private LinearLayout mLayout = null;
  private Context mContext = null;

  public LoadingDialog(Context paramContext)
  {
    super(paramContext, 2131558474);
  }

  public static LoadingDialog show(Context paramContext)
  {
    mInstance = new LoadingDialog(paramContext);
    mInstance.setContentView(2130903153);
    mInstance.getWindow().getAttributes().gravity = 17;
    return mInstance;
  }

  /**
   * Both overloads act on the most recent dialog from show(); a missing text view is skipped
   * silently.
   */
  public static LoadingDialog setText(CharSequence paramCharSequence)
  {
    TextView localTextView = (TextView)mInstance.findViewById(R.id.text);
    if (localTextView != null) {
      localTextView.setText(paramCharSequence);
    }
    return mInstance;
  }

  public static LoadingDialog setText(String paramString)
  {
    TextView localTextView = (TextView)mInstance.findViewById(R.id.text);
    if (localTextView != null) {
      localTextView.setText(paramString);
    }
    return mInstance;
  }

  public static void showWithMessage(Context paramContext, String paramString)
  {
    show(paramContext);
    if ((mInstance != null) && (!mInstance.isShowing()))
    {
      // Text and cancelability are set before display, so the dialog never appears with the
      // layout's own text.
      setText(paramString);
      mInstance.setCancelable(true);
      mInstance.show();
    }
  }

  public static void dismissIfShowing()
  {
    if ((mInstance != null) && (mInstance.isShowing())) {
      mInstance.dismiss();
    }
  }

  public final void onWindowFocusChanged(boolean paramBoolean)
  {
    // Works on the static instance rather than this and ignores the focus flag, so it runs on
    // every focus change, gained or lost.
    if (mInstance != null)
    {
      ImageView localImageView = (ImageView)mInstance.findViewById(R.id.img);
      this.mLayout = ((LinearLayout)mInstance.findViewById(R.id.loadingLayout));
      // Alpha 150 out of 255 makes the panel background partly transparent.
      this.mLayout.getBackground().setAlpha(150);
      // Width is the screen width from VoiceApplication minus 50 pixels, e.g. a 720-pixel screen
      // gives 670.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(VoiceApplication.getInstance().getPhoneWidth() - 50, -2);
      this.mLayout.setLayoutParams(localLayoutParams);
      ((AnimationDrawable)localImageView.getBackground()).start();
    }
  }
}
