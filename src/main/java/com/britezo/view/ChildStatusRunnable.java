/*
 * Runs one TextStatusCallback on the UI thread for a single list row, passing the row's action
 * text view and the text of the row's title view. The callback's boolean result is stored in the
 * activity's statusMatched flag.
 */
package com.britezo.view;

import android.view.View;
import android.widget.TextView;

import com.britezo.R;

final class ChildStatusRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        TextView textview = (TextView)itemView;
        // The title is looked up in the row view, not in the action view passed as itemView.
        TextView textview1 = (TextView)rootView.findViewById(R.id.download_listview_item_title);
        scanner.activity.statusMatched = callback.applyStatus(textview, textview1.getText().toString());
    }

    ChildStatusRunnable(ChildViewScanThread childviewscanthread, View view, View view1, TextStatusCallback textstatuscallback)
    {
        scanner = childviewscanthread;
        itemView = view;
        rootView = view1;
        callback = textstatuscallback;
    }

    final ChildViewScanThread scanner;
    private final View itemView;
    private final View rootView;
    private final TextStatusCallback callback;
}
