/*
 * Receives page load progress from 0 to 100, passed on by the web view's chrome client.
 */
package com.britezo.view;

public abstract interface WebProgressListener {
    public abstract void onProgress(int i);
}
