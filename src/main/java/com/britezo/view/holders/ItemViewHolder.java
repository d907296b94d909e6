/*
 * Keeps the time, title, subtitle and avatar views of one list row; all four start null.
 */
package com.britezo.view.holders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的展示
 */
public final class ItemViewHolder extends BaseHolder
{
    /** 日期显示 */
    public TextView timeView = null;
    /** 标题显示 */
    public TextView titleView = null;
    /** 子标题显示 */
    public TextView subtitleView = null;
    /**
     * avatarView is the only ImageView; the other three are TextViews.
     */
    public ImageView avatarView = null;
    
    /**
     * 列表项初始化
     */
	public ItemViewHolder()
	{
		/** 日期显示初始化 */
		this.timeView = null;
        /** 标题显示初始化*/
		this.titleView = null;
        /** 子标题显示初始化*/
		this.subtitleView = null;
		this.avatarView = null;
	}
}
