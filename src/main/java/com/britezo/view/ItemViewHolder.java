/*
 * Holds the four views of one settings row, so SettingsItemAdapter can reuse an inflated row
 * through its tag.
 */
package com.britezo.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * 方法描述：视图布局组
 */
final class ItemViewHolder {

    TextView    indexText; 
    /** 副标题 */
    TextView    subtitle;
    /** 标题 */
    TextView    title;

    /** 组项 */
    LinearLayout container;
}
