/*
 * Handles a pick in the blacklist menu dialog by opening the activity for the chosen row and then
 * cancelling the dialog.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.content.Intent;

final class BlackListDialogListener implements DialogInterface.OnClickListener
{
    final BlackListMenuClickListener parent;

    BlackListDialogListener(BlackListMenuClickListener blacklistmenuclicklistener)
    {
        parent = blacklistmenuclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Indexes 0 to 2 open ContentListActivity with the index in the poi extra, 3 opens
        // AddBlackListActivity, and any other index only cancels the dialog.
        switch (i)
        {
        default:
            break;

        case 3: // '\003'
            Intent intent1 = new Intent(parent.activity, AddBlackListActivity.class);
            parent.activity.startActivity(intent1);
            break;

        case 1: // '\001'
        case 2: // '\002'
            Intent intent = new Intent(parent.activity, ContentListActivity.class);
            intent.putExtra("poi", i);
            parent.activity.startActivity(intent);
            break;

        case 0: // '\0'
            Intent intent2 = new Intent(parent.activity, ContentListActivity.class);
            intent2.putExtra("poi", i);
            parent.activity.startActivity(intent2);
            break;
        }
        // Runs for every index, including the default case, so the dialog is cancelled after any
        // choice.
        dialoginterface.cancel();
    }
}
