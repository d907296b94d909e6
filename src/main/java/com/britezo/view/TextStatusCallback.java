/*
 * Updates a row's action text view from the row's title text and returns true to report a match.
 */
package com.britezo.view;

import android.widget.TextView;

interface TextStatusCallback
{

    public abstract boolean applyStatus(TextView textview, String s);
}
