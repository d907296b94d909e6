/*
 * On a click, builds and shows a single-choice dialog that closes on an outside touch, with its
 * message and items taken from resource IDs; BlackListDialogListener handles the pick.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.dialog.AlertDialogBuilder;
import com.britezo.dialog.BaseDialog;

final class BlackListMenuClickListener implements View.OnClickListener
{
    final BlackListActivity activity;

    BlackListMenuClickListener(BlackListActivity blacklistactivity)
    {
        activity = blacklistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // A new dialog is built on each click; nothing is kept between clicks.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setMessage(2131492980);
        builder.setSingleChoiceItems(2131165197, 10000, new BlackListDialogListener(this));
        BaseDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
