/*
 * Builds a themed BaseDialog from a custom layout: setters record title, message, list items,
 * buttons and listeners on fields, and create() inflates the layout, shows or hides each section
 * by what was set, and wires click listeners. The listener wrappers keep this builder and read its
 * listener fields when clicked, not when create() runs, so a setter called after create() still
 * changes what a click does. No wrapper dismisses the dialog, so the supplied DialogInterface
 * listeners must do that. Each create() call returns a new dialog.
 */
package com.britezo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.view.adapters.ChoiceListAdapter;

public final class AlertDialogBuilder {
  /**
   * Non-zero only after setSingleChoiceItems(int, ...) or setItemsIds; create() treats zero as no
   * resource list.
   */
  private int itemsResId;
  private int[] itemIds;
  private int selectedIndex;
  /**
   * Copied onto the list adapter in create(); create() never passes it to the dialog itself.
   */
  public boolean cancelable = false;
  private String message;
  private String[] stringItems = null;
  private String title;
  /**
   * List style: 0 when no list setter was called, 1 for single choice with a selected index, 2 for
   * the id-based list from setItemsIds.
   */
  private int listMode;
  /**
   * Package-visible so PositiveClickListener can read it at click time.
   */
  DialogInterface.OnClickListener positiveListener;
  private String positiveText;
  DialogInterface.OnClickListener negativeListener;
  private String negativeText;
  /**
   * When true, create() reveals the attach layout and routes its clicks to imageClickCallback.
   */
  public boolean showHelpIcon = false;
  ImageClickCallback imageClickCallback;
  /**
   * Read by ItemClickListener at click time, so it may be replaced after create().
   */
  DialogInterface.OnClickListener itemListener;
  private Context context;
  private View customView;

  public AlertDialogBuilder(Context paramContext)
  {
    this.context = paramContext;
  }

  public final BaseDialog create()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    BaseDialog localBaseDialog = new BaseDialog(this.context);
    View localView = localLayoutInflater.inflate(2130903089, null);
    localBaseDialog.addContentView(localView, new ViewGroup.LayoutParams(-2, -2));
    // An empty string counts as no message, so the message view is hidden instead of shown blank.
    if ((this.message != null) && (this.message.length() > 0))
    {
      TextView localTextView2 = (TextView)localView.findViewById(R.id.britezo_alert_message);
      localTextView2.setText(this.message);
    }
    else
    {
      TextView localTextView1 = (TextView)localView.findViewById(R.id.britezo_alert_message);
      localTextView1.setVisibility(View.GONE);
    }
    // A list is built when either a resource list or a string array was supplied.
    if ((this.itemsResId != 0) || (this.stringItems != null))
    {
      ListView localListView = (ListView)localView.findViewById(R.id.britezo_list);
      ChoiceListAdapter localChoiceListAdapter = null;
      if (this.listMode == 1)
      {
        if (this.itemsResId != 0) {
          localChoiceListAdapter = new ChoiceListAdapter(this.itemsResId, this.selectedIndex, this.context);
        }
        // Checked after the resource case, so if both a resource list and a string array are set,
        // the string array wins.
        if (this.stringItems != null) {
          localChoiceListAdapter = new ChoiceListAdapter(this.stringItems, this.selectedIndex, this.context);
        }
      }
      // Mode 2 pairs the fixed resource list from setItemsIds with the caller's id array;
      // selectedIndex is not passed here.
      if (this.listMode == 2) {
        localChoiceListAdapter = new ChoiceListAdapter(this.itemsResId, this.itemIds, this.context);
      }
      localChoiceListAdapter.cancelable = this.cancelable;
      localListView.setAdapter(localChoiceListAdapter);
      localChoiceListAdapter.notifyDataSetChanged();
      // Item taps are forwarded with the row position as the which value, e.g. tapping the third
      // row passes 2.
      localListView.setOnItemClickListener(new ItemClickListener(this, localBaseDialog));
    }
    if (this.showHelpIcon)
    {
      LinearLayout localLinearLayout2 = (LinearLayout)localView.findViewById(R.id.britezo_alert_attachLayout);
      localLinearLayout2.setVisibility(View.VISIBLE);
      ImageView localImageView = (ImageView)localLinearLayout2.findViewById(R.id.inst_help_image);
      // Clicks anywhere on the attach layout, not only on the image, reach the callback, which
      // receives the image view.
      localLinearLayout2.setOnClickListener(new ImageClickListener(this, localImageView));
    }
    // With no title the whole title layout is hidden, not just the text.
    if (this.title != null)
    {
      TextView localTextView3 = (TextView)localView.findViewById(R.id.britezo_alert_title);
      localTextView3.setText(this.title);
    }
    else
    {
      LinearLayout localLinearLayout1 = (LinearLayout)localView.findViewById(R.id.britezo_alert_title_layout);
      localLinearLayout1.setVisibility(View.GONE);
    }
    // The shared button bar becomes visible when either button has text; a button without text is
    // hidden on its own.
    LinearLayout localLinearLayout3 = (LinearLayout)localView.findViewById(R.id.britezo_alert_buttons_layout);
    if (this.positiveText != null)
    {
      ((Button)localView.findViewById(R.id.alertPositiveButton)).setText(this.positiveText);
      localLinearLayout3.setVisibility(View.VISIBLE);
      // Text without a listener still shows the button, but tapping it does nothing from this
      // builder.
      if (this.positiveListener != null) {
        ((Button)localView.findViewById(R.id.alertPositiveButton)).setOnClickListener(new PositiveClickListener(this, localBaseDialog));
      }
    }
    else
    {
      View localView3 = localView.findViewById(R.id.alertPositiveButton);
      localView3.setVisibility(View.GONE);
    }
    if (this.negativeText != null)
    {
      ((Button)localView.findViewById(R.id.alertNegativeButton)).setText(this.negativeText);
      localLinearLayout3.setVisibility(View.VISIBLE);
      if (this.negativeListener != null) {
        ((Button)localView.findViewById(R.id.alertNegativeButton)).setOnClickListener(new NegativeClickListener(this, localBaseDialog));
      }
    }
    else
    {
      View localView2 = localView.findViewById(R.id.alertNegativeButton);
      localView2.setVisibility(View.GONE);
    }
    if ((this.title == null) && (this.customView != null))
    {
      ((LinearLayout)localView.findViewById(R.id.britezo_alert_custom_view)).removeAllViews();
      LinearLayout localLinearLayout4 = (LinearLayout)localView.findViewById(R.id.britezo_alert_custom_view);
      View localView1 = this.customView;
      localLinearLayout4.addView(localView1, new ViewGroup.LayoutParams(-2, -2));
    }
    // Sets the same view as content after the addContentView call above, so the configured layout
    // is the dialog's content.
    localBaseDialog.setContentView(localView);
    return localBaseDialog;
  }

  public final AlertDialogBuilder setTitle(int paramInt)
  {
    // The resource text is resolved now and stored as a String, the same as the String overload.
    this.title = ((String)this.context.getText(paramInt));
    return this;
  }

  /**
   * Sets list mode 1 with an item array resource and the index handed to the adapter as the
   * selected row.
   */
  public final AlertDialogBuilder setSingleChoiceItems(int paramInt1, int paramInt2, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.listMode = 1;
    this.itemsResId = paramInt1;
    this.selectedIndex = paramInt2;
    this.itemListener = paramOnClickListener;
    return this;
  }

  public final AlertDialogBuilder setPositiveButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.positiveText = ((String)this.context.getText(paramInt));
    this.positiveListener = paramOnClickListener;
    return this;
  }

  public final AlertDialogBuilder setTitle(String paramString)
  {
    this.title = paramString;
    return this;
  }

  public final AlertDialogBuilder setItemsIds(int[] paramArrayOfInt, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.listMode = 2;
    // The item resource is fixed here; the caller only supplies the ids, which the adapter
    // receives with it.
    this.itemsResId = 2131165193;
    this.itemIds = paramArrayOfInt;
    this.itemListener = paramOnClickListener;
    return this;
  }

  /**
   * Does not clear itemsResId, so a resource set earlier still makes create() build a list, though
   * the string array takes precedence.
   */
  public final AlertDialogBuilder setSingleChoiceItems(String[] paramArrayOfString, int paramInt, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.listMode = 1;
    this.stringItems = paramArrayOfString;
    this.selectedIndex = paramInt;
    this.itemListener = paramOnClickListener;
    return this;
  }

  /**
   * Returns nothing, so unlike the other setters it cannot be chained.
   */
  public final void setImageClickCallback(ImageClickCallback paramImageClickCallback)
  {
    this.imageClickCallback = paramImageClickCallback;
  }

  public final AlertDialogBuilder setMessage(int paramInt)
  {
    this.message = ((String)this.context.getText(paramInt));
    return this;
  }

  public final AlertDialogBuilder setNegativeButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.negativeText = ((String)this.context.getText(paramInt));
    this.negativeListener = paramOnClickListener;
    return this;
  }

  public final AlertDialogBuilder setMessage(String paramString)
  {
    this.message = paramString;
    return this;
  }
}
