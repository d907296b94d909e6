/*
 * A LinearLayout that inflates a header and a hidden ExpandableListView. setup then binds the
 * ChatItem help groups through HelpGroupSource and installs the group and child click listeners,
 * both of which receive this layout. enabled, groupCount, maxItems and selectedIndex are
 * package-visible, with enabled cleared by disableExpanding.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.view.adapters.HelpGroupSource;

import java.util.ArrayList;

public class HelpInfoLayout extends LinearLayout
{
	
	public boolean enabled = true;
	ArrayList groups = null;
	Handler handler = null;
	int groupCount = 0;
	int maxItems = 0;
	
	int selectedIndex = -1;
	
	ExpandableListView expandableList = null;
	
	private LayoutInflater inflater;
	private View rootView;
	private LinearLayout headerLayout;
	
	/**
	 * The list starts GONE, and showList must be called to reveal it.
	 */
	public HelpInfoLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate( 2130903137, null );
		
		headerLayout = (LinearLayout) rootView.findViewById( 2131427780 );
		expandableList = (ExpandableListView)rootView.findViewById( 2131427779 );
		expandableList.setVisibility( View.GONE );
		this.addView(rootView);
	}
	
	/**
	 * Inflates nothing, so headerLayout and expandableList stay null; setup needs the two-argument
	 * constructor.
	 */
	public HelpInfoLayout(Context context)
	{
		super(context);
	}
	
	public final void showList()
	{
		if( expandableList != null)
		{
			expandableList.setVisibility( View.VISIBLE );
		}

	}
	
	public final void setup(final Context context, final Handler paramHandler,final ChatItem cmdItem, final String from)
	{
		// from must be non-null, and only "HelpCmdActivity" hides the header.
		if ( from.equals( "HelpCmdActivity" ))
		{
			headerLayout.setVisibility(View.GONE);
		}

		HelpGroupSource commandSource = new HelpGroupSource(context, cmdItem.helpItems );
		groups = cmdItem.helpItems;
		handler = paramHandler;
		expandableList.setAdapter(commandSource);
		// helpItems must be non-null, since its size is read here.
		groupCount = groups.size();
		// 20 when dm_scale is above 1.0 and 5 otherwise; for example, 1.5 gives 20 and 1.0 gives
		// 5.
		maxItems = VoiceApplication.getInstance().dm_scale>1.0?20:5;
		expandableList.setOnGroupClickListener(new HelpGroupClickListener(this, commandSource, from));
		expandableList.setOnChildClickListener(new HelpChildClickListener(this));
	}
	
	public final ExpandableListView getExpandableList()
	{
		return expandableList;
	}
	
	public final LinearLayout getHeaderLayout()
	{
		return headerLayout;
	}
	
	public final void disableExpanding()
	{
		// Only clears the flag; nothing in this class reads it.
		enabled = false;
	}
}
