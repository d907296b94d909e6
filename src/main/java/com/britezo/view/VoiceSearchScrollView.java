/*
 * A ScrollView usable from layout XML through its two-argument constructor; it adds no behaviour,
 * and both of its fields keep the null they are declared with.
 */
package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

public class VoiceSearchScrollView extends ScrollView {

 private ListView resultList = null;

 private EditText searchInput = null;

 public VoiceSearchScrollView(Context context, AttributeSet attrs) {

  super(context, attrs);

 }
}
