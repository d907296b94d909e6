/*
 * Compound view that inflates a layout holding a header, a plain list and an expandable list, and
 * shows one list at a time: the plain list at first, the expandable one after showExpandList.
 * Callers feed it either flat items through setItems or setItemsGrid, bound to ServListAdapter, or
 * a ChatItem whose groups go to ServGroupAdapter through bindExpandList. Either way the list
 * height is set in code so it shows at most four rows unless a single group is expanded.
 * Callbacks, handler and modes are kept in fields for the listener classes, which receive this
 * layout.
 */
package com.britezo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactGroup;
import com.britezo.app.PromotionInfo;
import com.britezo.util.CommonUtil;
import com.britezo.view.adapters.ServGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreServListLayout extends LinearLayout {
	/**
	 * 1 and 2 pick which status view setState adds; any other value adds none.
	 */
	private int state = 0;
	
	private ChatItem servInfo;
	
	private View rootView;  
    private LinearLayout container;
    private View contentView;
    
    public ImageView icon;
    public TextView nameView;
    private Button actionButton;
    private TextView statusView;
    TextView detailView;
    
    ItemCallback mainCallback;

	Handler handler = null;

	public ArrayList items;

	Context context;

	ListView listView;

	LayoutInflater inflater;

	int mode = 0;

	public int maxVisible = 4;

	public boolean enabled = true;
	
	String title = "";

	String summary = "";
	
	String footer = "";
	
	List groups = new ArrayList(0);
	List children = new ArrayList(0);
	
	int selectedIndex = -1;
	
	int displayMode = 0;
	
	private TextView headerView = null;
	
	private ExpandableListView expandableList = null;
	
	int listMode = 1;
	
	// 定义二级回调函数
	ItemCallback secondCallback = null;
	
	OnItemTextListener selectCallback = null;
	
	public MoreServListLayout(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		inflater = LayoutInflater.from(context);

		// Inflated with no parent and attached by addView below, so the root's own layout_ params
		// from XML are not applied to it.
		rootView = inflater.inflate(R.layout.more_serv_list, null);

		container = (LinearLayout)rootView.findViewById(R.id.contents);
		
		listView = (ListView) this.rootView.findViewById(R.id.items);
		expandableList = (ExpandableListView) this.rootView.findViewById(R.id.expand_items);
		headerView = (TextView)rootView.findViewById(R.id.list_header);
		
		expandableList.setVisibility(View.GONE);
		
		addView(rootView);
		
		this.setHeader(null);
		
	}
	
	/**
	 * type 0 sizes the expandable list at 45dp a row, type 1 the plain list at 45dp, type 3 the
	 * plain list at 66dp, and type 2 changes nothing. Rows are capped at four: 3 items at 45dp
	 * give 135dp and 7 items give 180dp, each dp value converted with dpToPx before multiplying.
	 */
	private void setListHeight(int count, int type) {
		// 列表最多显示4行
		switch (type) {
		case 0:
			if (count <= 4) {
				expandableList.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 45) * count ));
				
			} else {
				expandableList.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 45) * 4 ));
			}
			break;
		case 1:
			if (count <= 4) {
				listView.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 45) * count ));
			} else {
				listView.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 45) * 4 ));
			}
			break;
		case 2:
			break;
		case 3:
			
			if (count <= 4) {
				listView.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 66) * count ));
			} else {
				listView.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, CommonUtil.dpToPx(context, 66) * 4 ));
			}
			break;
		}

	}

	/**
	 * Asks the application for the details address and hands the answer to a
	 * PromotionAddressCallback holding this layout and the promotion.
	 */
	static void requestDetailsAddress(MoreServListLayout layout, PromotionInfo promotion) {
		VoiceApplication.getInstance().getDetailsAddress(new PromotionAddressCallback(layout, promotion));
	}

	/**
	 * Creates a new adapter over this layout on each call, so rebinding replaces the earlier
	 * adapter and scroll listener.
	 */
	private void bindListAdapter() {
		this.listView.setAdapter(new ServListAdapter(this));
		this.listView.setOnScrollListener(new ServListScrollListener(this));
	}
	
	public final void showExpandList() {
		if(expandableList != null ) {
			expandableList.setVisibility(View.VISIBLE);
		}
		
		if( listView != null ) {
			
			this.listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call with 1 or 2 inflates a fresh view, points the view fields at its children and
	 * appends it to the container; earlier views are not removed. In state 2 only statusView and
	 * detailView are reassigned, so icon, nameView and actionButton keep earlier values.
	 */
	public final void setState(int _state) {
		this.state = _state;
		
		if(state == 1) {
			contentView = inflater.inflate(R.layout.serv_init_state_list_item, null);
			
			icon = (ImageView)contentView.findViewById(R.id.serv_icon);
			nameView = (TextView)contentView.findViewById(R.id.name);
			actionButton = (Button)contentView.findViewById(R.id.add_button);
			statusView = (TextView)contentView.findViewById(R.id.prompt);

			detailView = (TextView)contentView.findViewById(R.id.detail);
			detailView.setVisibility(View.VISIBLE);
			
			Button iconBtn = (Button)contentView.findViewById(R.id.first);
			LinearLayout iconList = (LinearLayout)contentView.findViewById(R.id.btns);
			iconBtn.setVisibility(View.GONE);
			iconList.setVisibility(View.GONE);
			
		} else if (state == 2) {
			contentView = inflater.inflate(R.layout.topped_serv_deleted, null);
			
			statusView = (TextView)contentView.findViewById(R.id.title);
			statusView.setText(R.string.serv_deleted);
			
			detailView = (TextView)contentView.findViewById(R.id.detail);
			
		}
		
		if (state == 1 || state == 2) {
			container.addView(contentView);
		}
	}
	
	/**
	 * Both click listeners get the same adapter, ChatItem, handler and context, so group and child
	 * clicks see the groups set here.
	 */
	public final void bindExpandList(final Context context, Handler handler, ChatItem servInfo ) {
		
		this.servInfo = servInfo;
		
		final ServGroupAdapter adapter = new ServGroupAdapter(context);
		adapter.reset();
		adapter.setGroups( servInfo.groups );
		expandableList.setAdapter(adapter);
		expandableList.setOnGroupClickListener(new ServGroupClickListener(this, adapter, servInfo, handler, context));
		expandableList.setOnChildClickListener(new ServChildClickListener(this, adapter, servInfo, handler, context));
		
		// A single group is opened at once and the height covers its header plus every number,
		// e.g. 3 numbers give 4 rows of 45dp with no four-row cap; with more groups they stay
		// closed and setListHeight caps the height at four rows.
		if( servInfo.groups.size() == 1 )
		{
			expandableList.expandGroup( 0 );
			
			ContactGroup group = (ContactGroup) servInfo.groups.get(0);
			
			expandableList.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, ( group.getNumbers().size() + 1 ) * CommonUtil.dpToPx(this.context, 45) ));
		}
		else
		{
			setListHeight( servInfo.groups.size(), 0 );
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public final void setHeader( PromotionInfo defaultPromotion )
	{
		if( defaultPromotion == null ) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
			headerView.setText( defaultPromotion.title );
			headerView.setOnClickListener(new HeaderClickListener(this, defaultPromotion));
		}
	}

	/**
	 * The item click listener is installed only when displayMode is not 1, so setDisplayMode must
	 * be called before this to take effect.
	 */
	public final void setMainCallback(ItemCallback mainCallback) {
		this.mainCallback = mainCallback;
		
		switch (displayMode )
		{
			case 1:
				break;
			default:
				this.listView.setOnItemClickListener(new ServListItemClickListener(this));
				break;
		}
	}
	
	public final void setSelectCallback( OnItemTextListener selectCallback) {
		this.selectCallback = selectCallback;
	}
	
	/**
	 * A null list is stored but leaves the old adapter and height in place.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		if (this.items != null) {
			
			setListHeight(items.size(), 1);
			bindListAdapter();
		}
	}
	
	public final ExpandableListView getExpandableList() {
		return expandableList;
	}
	
	public final void setDisplayMode(int mode)
	{
		this.displayMode = mode;
	}
	public final void setSecondCallback(ItemCallback callback) {
		this.secondCallback = callback;
	}
	
	/**
	 * Same as setItems but sized with 66dp rows.
	 */
	public final void setItemsGrid(ArrayList items) {
		this.items = items;
		if (this.items != null) {
			setListHeight(items.size(), 3);
			bindListAdapter();
		}
	}
	
	/**
	 * Only clears the public enabled flag; no view is changed here.
	 */
	public final void disable() {
		this.enabled = false;
	}
	
	
	public final void setListMode(int mode )
	{
		if( mode == 1 || mode == 2 || mode == 3 )
		{
			listMode = mode;
		}
	}

	public final Button getActionButton()
	{
		return this.actionButton;
	}
	
	public final TextView getStatusView()
	{
		return this.statusView;
	}
	
	public final LinearLayout getContainer()
	{
		return this.container;
	}
	
	public final ListView getListView()
	{
		return this.listView;
	}
}
