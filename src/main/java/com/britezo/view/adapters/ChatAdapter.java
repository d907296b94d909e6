/*
 * Shows a chat history as a list: it keeps the ChatItem rows, maps each row's type string to one
 * of 26 view types, and builds or reuses a view for each row. On first use a row gets its layout
 * inflated and its child views cached in a ChatLayoutHolder set as the view's tag; a recycled view
 * gets that holder back. A second pass then fills the views from the item and attaches listener
 * objects built from this adapter and the item. Work for the hosting screen goes to the shared
 * Handler, mostly as message 130 with a small code in arg1. seenPositions makes the voice tip
 * animation play only on a row's first bind.
 */
package com.britezo.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.Memo;
import com.britezo.app.TimedEntries;
import com.britezo.app.WeatherInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.layout.AdapterHeadLayout;
import com.britezo.layout.RecommendLayout;
import com.britezo.util.BitmapUtils;
import com.britezo.util.CommonUtil;
import com.britezo.util.ImageLoader;
import com.britezo.util.StringUtils;
import com.britezo.view.AddContactLayout;
import com.britezo.view.ConfirmNumberLayout;
import com.britezo.view.CongratulationLayout;
import com.britezo.view.ExtendLayout;
import com.britezo.view.HelpInfoLayout;
import com.britezo.view.MemoLayout;
import com.britezo.view.MoreServListLayout;
import com.britezo.view.SelectListLayout;
import com.britezo.view.ShowAdvertLayout;
import com.britezo.view.ShowKnowledgeLayout;
import com.britezo.view.ShowPictureJokeViewLayout;
import com.britezo.view.ShowPlayNewsLayout;
import com.britezo.view.ShowQueryContactLayout;
import com.britezo.view.ShowWebViewLayout;
import com.britezo.view.UrlClickableSpan;
import com.britezo.view.VoiceActionHandler;
import com.britezo.view.holders.ChatLayoutHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The row type string on each ChatItem drives both getItemViewType and the two if/else chains in
 * getView, so a new type has to be added in all three places to get its own layout and binding.
 */
public final class ChatAdapter extends BaseAdapter {

	/**
	 * Sets how many rows at the end of the list get the second background in talk_resp and back
	 * rows: the row gets it when position >= size - mode. With mode 2 and five rows, positions 3
	 * and 4 get it.
	 */
	public static int mode = 2;

	/**
	 * Set once in the constructor from the activity and used for every inflate in getView.
	 */
	private LayoutInflater inflater = null;
	String name;

	Activity activity = null;
	/**
	 * The live backing list. getMessages hands out this same object, and only removeAfter calls
	 * notifyDataSetChanged itself, so callers that change it must notify the adapter.
	 */
	ArrayList<ChatItem> messages = new ArrayList<ChatItem>();

	/**
	 * Matched by index with smileyBitmaps: when an emoticon token contains smileyNames[k], the
	 * picture drawn is smileyBitmaps[k].
	 */
	private String[] smileyNames = null;
	/**
	 * One entry per file counted in the assets smiley directory. An entry is null when that asset
	 * could not be opened or decoded, and the array itself stays null if the constructor fails
	 * before allocating it.
	 */
	private Bitmap[] smileyBitmaps = null;
	/**
	 * Overwritten with the bracketed tokens of a chat_error row each time such a row is bound.
	 */
	private List<String> emoticonTokens = new ArrayList<String>();

	private int pageIndex = 0;
	/**
	 * Receives the messages from postMessage and showGuideOnce, message 153 from help binding, and
	 * is passed to most child layouts so they can post their own messages.
	 */
	Handler handler = null;
	VoiceActionHandler listener = null;


	private int selectedIndex = -1;
	/**
	 * Holds the item most recently bound as talk_local, local, weather or Knowledge. This depends
	 * on bind order, not on list order, so it need not be the last row.
	 */
	private ChatItem lastMessage = null;


	/**
	 * Loaded on the first getView call and read by highlightUnread, which is only reached from
	 * getView after this is set.
	 */
	SharedPreferences prefs;

	public Map cache = new HashMap();

	/**
	 * Image loader passed from the constructor to the news, joke, url and music layouts so they
	 * can load pictures.
	 */
	public ImageLoader controller = null;

	/**
	 * A single animation instance shared by every row that highlightUnread marks, set as the
	 * action icon's background.
	 */
	public AnimationDrawable loadingAnimation = null;

	/**
	 * The same seven string ids that getFollowUpOptions compares against and rotates through.
	 */
	private int[] optionStringIds = { 2131493494, 2131493495,
			2131493496, 2131493497, 2131493498,
			2131493499, 2131493500 };

	/**
	 * Positions bound at least once. getView adds a position only after binding, so
	 * highlightUnread still sees a row as new during its first bind. Values are boxed Integers,
	 * which is why clearHighlight removes by object and not by index.
	 */
	private List<Integer> seenPositions = new ArrayList<Integer>();

	/**
	 * Extra pixels added to the help list height: 20 on screens whose scale is above 1.0,
	 * otherwise 5.
	 */
	int bubbleMargin;

	/**
	 * Number of entries listed under the assets smiley directory, taken as the number of smiley
	 * files to load.
	 */
	private int smileyCount = 0;

	/**
	 * Needs an Activity, not just a Context, because it reads the window's display metrics and
	 * gets the inflater from it. Any exception during smiley loading is reported to analytics and
	 * the adapter is still built, possibly with null smiley arrays.
	 */
	public ChatAdapter(Activity context, Handler handler,
			ImageLoader controller) {
		this.activity = context;
		this.handler = handler;
		this.controller = controller;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// dm_scale is compared against 1.0, so a scale of exactly 1.0 still gets the smaller
		// margin of 5.
		if (VoiceApplication.getInstance().dm_scale > 1.0) {
			bubbleMargin = 20;
		} else {
			bubbleMargin = 5;
		}

		// The cast needs the resource to be an animation drawable. A different drawable type would
		// throw here, before the try block.
		loadingAnimation = (AnimationDrawable) activity.getResources()
				.getDrawable(2130968579);

		try {
			smileyNames = activity.getResources().getStringArray(
					2131165184);
			// AssetManager.list returns the names directly under the directory, so its length is
			// used as the count of numbered files to load.
			smileyCount = activity.getAssets().list("smiley").length;

			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);

			// Picks the file name prefix by raw width: a 480-pixel-wide screen loads names such as
			// smiley/hdpi0.png, and a 320-pixel one loads smiley/ldpi0.png.
			String path = "ldpi";
			if (metrics.widthPixels > 320) {
				path = "hdpi";
			}

			if (smileyCount > 0) {
				smileyBitmaps = new Bitmap[smileyCount];
				for (int i = 0; i < smileyCount; i++) {
					// Files are expected to be numbered from 0 to smileyCount - 1. loadAssetBitmap
					// returns null for one it cannot read, and the loop keeps going.
					smileyBitmaps[i] = loadAssetBitmap("smiley/" + path + i
							+ ".png");
				}
			} else {
				// An empty directory still gives a non-null empty array.
				smileyBitmaps = new Bitmap[0];
			}

		} catch (IOException ioe) {
			// An IOException from listing assets lands here before smileyBitmaps is allocated, so
			// that array stays null.
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(),
					"ChatAdapter", CommonUtil.stackTraceToString(ioe));
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(),
					"ChatAdapter", CommonUtil.stackTraceToString(e));
		}
	}

	/**
	 * Returns the internal list itself, not a copy, so changes made through it show up in the list
	 * view after the next notifyDataSetChanged.
	 */
	public final ArrayList<ChatItem> getMessages() {
		return messages;
	}

	public final void clearHighlight(int position) {
		// Boxing the position calls remove(Object). With a plain int, List.remove would delete
		// whatever entry sits at that index. After this the row counts as unseen again, so its
		// next bind can replay the voice tip animation.
		seenPositions.remove(new Integer(position));
	}

	/**
	 * Drops the rows after the item, so the reply to its edited text takes their place. An item
	 * no longer in the list leaves the list as it is.
	 */
	public final void removeAfter(ChatItem item) {
		int index = messages.indexOf(item);
		if (index >= 0) {
			// Removes from the end until only indices 0..index are left. With six rows and the
			// item at index 2, rows 5, 4 and 3 go, leaving three. indexOf uses equals and finds
			// the first match.
			while (messages.size() > index + 1) {
				messages.remove(messages.size() - 1);
			}
			notifyDataSetChanged();
		}
	}

	public final void setListener(VoiceActionHandler listener) {
		this.listener = listener;
	}

	/**
	 * Also forgets which positions were seen. It does not notify observers, so the caller has to
	 * call notifyDataSetChanged for the list view to refresh.
	 */
	public final void clear() {
		messages.clear();
		seenPositions.clear();
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Must be larger than every value getItemViewType returns, which run from 0 to 25.
		return 26;
	}

	@Override
	public final int getItemViewType(int position) {
		// Types that share a layout share a code: weather, talk_local and local all give 3,
		// talk_resp and back give 4, new_contact and trans_contact give 25. Any string not listed
		// here maps to 0.
		return messages.get(position).type.equals("help") ? 1
				: messages.get(position).type.equals("joke") ? 2
				: messages.get(position).type.equals("talk_local")
						|| messages.get(position).type.equals("weather")
						|| messages.get(position).type.equals("local") ? 3
				: messages.get(position).type.equals("talk_resp")
						|| messages.get(position).type.equals("back") ? 4
				: messages.get(position).type.equals("more_call") ? 5
				: messages.get(position).type.equals("memo") ? 6
				: messages.get(position).type.equals("url") ? 7
				: messages.get(position).type.equals("music") ? 8
				: messages.get(position).type.equals("chat_error") ? 9
				: messages.get(position).type.equals("expand_morecall") ? 10
				: messages.get(position).type.equals("hotline_call") ? 11
				: messages.get(position).type.equals("commodity") ? 12
				: messages.get(position).type.equals("sns") ? 13
				: messages.get(position).type.equals("login") ? 14
				: messages.get(position).type.equals("two_cmmon_button") ? 15
				: messages.get(position).type.equals("scroll_list_index_help") ? 16
				: messages.get(position).type.equals("map_about") ? 17
				: messages.get(position).type.equals("Knowledge") ? 18
				: messages.get(position).type.equals(AppConstants.showConfirmLayoutKey) ? 19
				: messages.get(position).type.equals(AppConstants.showAdvertLayoutKey) ? 20
				: messages.get(position).type.equals("congratulation") ? 21
				: messages.get(position).type.equals("query_contact") ? 22
				: messages.get(position).type.equals("news") ? 23
				: messages.get(position).type.equals("select_layout") ? 24
				: messages.get(position).type.equals("new_contact")
						|| messages.get(position).type.equals("trans_contact") ? 25
				: 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Log.d("ChatAdapter", position + "");
		// An out-of-range position or an empty list returns the incoming convertView unchanged,
		// which is null when nothing is being recycled.
		if (messages == null || position < 0 || (messages.size() <= 0)
				|| (position >= messages.size())) {
			return convertView;
		}
		ChatItem item = messages.get(position);
		if (item == null) {
			return convertView;
		}

		// A fresh holder is only kept when a view is inflated below. For a recycled view it is
		// replaced by the holder stored in the view's tag.
		ChatLayoutHolder holder = new ChatLayoutHolder();
		// Loaded lazily here because highlightUnread, called from the binding branches, reads
		// prefs without a null check.
		if (prefs == null) {
			prefs = activity.getSharedPreferences(AppConstants.prefsName,
					Context.MODE_PRIVATE);
		}
		// Inflate pass. Each branch looks up only the child views that its matching binding branch
		// uses later, then stores the holder as the tag so a recycled view skips these lookups.
		if (convertView == null) {

			Log.d("getview", "convertView == null" + position);
			if ("help".equals(messages.get(position).type)) {

				convertView = inflater.inflate(2130903076, null);
				holder.headContainer = (LinearLayout) convertView
						.findViewById(R.id.headLayout);
				holder.headSubtitle = (TextView) convertView
						.findViewById(R.id.headSubtitle);
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.headIcon);
				holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.bodyIcon);
				convertView.setTag(holder);

			} else if ("talk_resp".equals(messages.get(position).type)
					|| "back".equals(messages.get(position).type)) {

				// talk_resp and back rows carry an edit area. The binding branch switches between
				// the fifth and sixth containers by the holder's expanded flag.
				convertView = inflater.inflate(2130903079, null);
				holder.headTitle = (TextView) convertView
						.findViewById(R.id.headTitle);
				holder.headSubtitle = (TextView) convertView
						.findViewById(R.id.headSubtitle);
				holder.footerIcon = (ImageView) convertView
						.findViewById(R.id.footerIcon);
				holder.backIcon = (ImageView) convertView
						.findViewById(R.id.backIcon);
				holder.bodyIcon = (ImageView) convertView
						.findViewById(R.id.bodyIcon);
				holder.fifthContainer = (LinearLayout) convertView
						.findViewById(R.id.fifthlayout);
				holder.sixthContainer = (LinearLayout) convertView
						.findViewById(R.id.sixthlayout);
				holder.inputField = (EditText) convertView
						.findViewById(R.id.inputField);
				holder.firstButton = (Button) convertView
						.findViewById(R.id.first_button);
				holder.secondButton = (Button) convertView
						.findViewById(R.id.second_button);
				convertView.setTag(holder);

			}  else if ("open_app".equals(messages.get(position).type)) {

            // The same list layout resource is inflated for open_app, more_call, expand_morecall,
            // hotline_call, commodity, sns, login, uninstall, item_url and map_about. Each type
            // sets its own state, list mode and callbacks.
            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("chat_error".equals(messages.get(position).type)) {

				convertView = inflater
						.inflate(2130903071, null);
				holder.headTitle = (TextView) convertView
						.findViewById(R.id.headTitle);
				holder.headSubtitle = (TextView) convertView
						.findViewById(R.id.headSubtitle);
				holder.bodyIcon = (ImageView) convertView
						.findViewById(R.id.bodyIcon);
				holder.sideText = (TextView) convertView
						.findViewById(R.id.side_text);
				convertView.setTag(holder);

			}else if ("news".equals(messages.get(position).type)) {
			
			convertView = inflater.inflate(2130903264, null);
			holder.newsLayout = (ShowPlayNewsLayout) convertView.findViewById(R.id.news_layout);
			// The action icon lives inside the news layout, so it is taken from there, letting the
			// binding code treat it like the other rows' action icons.
			holder.actionIcon = holder.newsLayout.getIconView();
			holder.newsLayout.bind(controller, handler);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			// Hands the new layout to the handler as message 130 with arg1 1, once per inflate and
			// not on every bind.
			postMessage(1, holder.newsLayout);
			convertView.setTag(holder);
		} else if ("joke".equals(messages.get(position).type)) {
				Log.d("ChatAdapter", "SysConst.JOKE -- init view");
						convertView = inflater.inflate(2130903189, null);
						// Several holder fields point at views owned by the joke layout. The joke
						// layout must be initialised with the handler and loader before they are
						// read.
						holder.jokeLayout = (ShowPictureJokeViewLayout) convertView.findViewById(R.id.contentLayout);
						holder.jokeLayout.init(handler, controller);
						holder.headSubtitle = holder.jokeLayout.getTitleView();
						holder.statusIcon = holder.jokeLayout.favoriteView;
						holder.actionIcon = holder.jokeLayout.getImageView();
						holder.extendLayout = holder.jokeLayout.getExtendLayout();
						holder.recommendLayout = holder.jokeLayout.getRecommendLayout();
						holder.recommendLayout.setup(handler,controller);
						// Posts the joke layout with code 0, in the same way as the news layout
						// above.
						postMessage(0, holder.jokeLayout);
						convertView.setTag(holder);
			} else if ("talk_local".equals(messages.get(position).type)
					|| "local".equals(messages.get(position).type)
					|| "weather".equals(messages.get(position).type)) {

				// One layout serves talk_local, local and weather, so the weather-only views are
				// looked up here too. Non-weather rows hide them through thirdContainer when
				// bound.
				convertView = inflater
						.inflate(2130903074, null);
				holder.headSubtitle = (TextView) convertView
						.findViewById(R.id.headSubtitle);
				holder.closeIcon = (ImageView) convertView
						.findViewById(R.id.closeIcon);
				holder.menuIcon = (ImageView) convertView
						.findViewById(R.id.menuIcon);
				holder.actionIcon = (ImageView) convertView
						.findViewById(R.id.actionIcon);
				holder.thirdContainer = (LinearLayout) convertView
						.findViewById(R.id.third_layout);
				holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.status_icon);
				holder.extendLayout = (ExtendLayout) convertView
						.findViewById(R.id.extend_layout);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.status_text);


				holder.weatherIcon = (ImageView) convertView
						.findViewById(R.id.weatherToday);
				holder.weatherText = (TextView) convertView.findViewById(R.id.status);
				holder.tempRange = (TextView) convertView.findViewById(R.id.tempRange);

				holder.currentTemp = (TextView) convertView.findViewById(R.id.currentTemp);
				holder.festivalText = (TextView) convertView.findViewById(R.id.currentFestival);
				holder.detailText = (TextView) convertView.findViewById(R.id.currentDressModelDesc);
				holder.indexText = (TextView) convertView.findViewById(R.id.currentFishModelDesc);
				holder.indexIcon = (ImageView) convertView.findViewById(R.id.dressIcon);
				holder.tomorrowText = (TextView) convertView.findViewById(R.id.tomorrowStatus);
				holder.firstSuggestion = (TextView) convertView.findViewById(R.id.suggest1);
				holder.secondDayIcon = (ImageView) convertView.findViewById(R.id.tomorrowIcon);
                holder.secondDayText = (TextView) convertView.findViewById(R.id.dat_after_tomorrowStatus);

                holder.secondSuggestion = (TextView) convertView.findViewById(R.id.suggest2);
                holder.thirdDayIcon = (ImageView) convertView.findViewById(R.id.dat_after_tomorrowIcon);
                holder.thirdDayText = (TextView) convertView.findViewById(R.id.dayaferTomorrowStatus);
				convertView.setTag(holder);
			}  else if ("memo".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903162, null);
            holder.memoLayout = (MemoLayout) convertView.findViewById(R.id.memo_layout);

            convertView.setTag(holder);
        } else if ("more_call".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("scroll_list_index_help".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903136, null);
            // The expandable list and header come from inside the help layout. It is switched to
            // list display and expanding is turned off before setup.
            holder.helpLayout = (HelpInfoLayout) convertView.findViewById(R.id.help_layout);
            holder.expandList = holder.helpLayout.getExpandableList();
            holder.knowledgeContainer = holder.helpLayout.getHeaderLayout();
            holder.helpLayout.showList();
            holder.helpLayout.disableExpanding();
            // Setup gets the item present when the view is inflated. The binding branch for this
            // type does not call setup again.
            holder.helpLayout.setup(activity, handler, item, "VoiceSearchActivity");
            int total = item.helpItems.size();
            // Width -1 is MATCH_PARENT. The height grows with the item count: three items at scale
            // 1.5 with margin 20 give (int)(6 + 202.5 + 20) = 228 pixels. It is computed only
            // here, at inflate time.
            LinearLayout.LayoutParams expListLayParam = new LinearLayout.LayoutParams(-1, (int)(total * 2 + total * 45 * VoiceApplication.getInstance().dm_scale + bubbleMargin));
            holder.expandList.setLayoutParams(expListLayParam);
            // With exactly three help items the list is disabled.
            if (item.helpItems.size() == 3) {
                holder.expandList.setEnabled(false);
            }
            convertView.setTag(holder);
        }  else if ("expand_morecall".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("hotline_call".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("commodity".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("sns".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);

            convertView.setTag(holder);
        } else if ("login".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);
            // Login rows get their state, list mode and disabled status once here. Their binding
            // branch only fills the title, items and callback.
            holder.moreServList.setState(2);
            holder.moreServList.setListMode(2);
            holder.moreServList.disable();

            convertView.setTag(holder);
        } else if ("two_cmmon_button".equals(messages.get(position).type)) {

            // Layout with a title and two buttons. The binding branch gives first_button and
            // second_button their own listeners.
            convertView = inflater.inflate(2130903063, null);

            holder.headTitle = (TextView) convertView
                    .findViewById(R.id.headTitle);
            holder.confirmButton = (Button) convertView
                    .findViewById(R.id.first_button);
            holder.cancelButton = (Button) convertView
                    .findViewById(R.id.second_button);
            convertView.setTag(holder);
        } else if ("url".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903069, null);
            holder.webLayout = (ShowWebViewLayout) convertView.findViewById(R.id.content_view);
            // The toolbar, extend layout and recommend layout all come from the web layout. The
            // recommend layout is given the handler and loader before posting the layout with code
            // 5.
            holder.webLayoutContainer = holder.webLayout.getToolbar();
            holder.extendLayout = holder.webLayout.getExtendLayout();
            holder.recommendLayout = holder.webLayout.getRecommendLayout();
            holder.recommendLayout.setup(handler, controller);
            postMessage(5, holder.webLayout);
            convertView.setTag(holder);
        } else if ("uninstall".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);
            convertView.setTag(holder);
        } else if ("music".equals(messages.get(position).type)) {
                Log.i("CC", "找到了吗？？？？？？");
                convertView = inflater.inflate(2130903257, null);
                // Music rows combine a header layout and a recommend layout. Both are filled from
                // the item on each bind.
                holder.adapterHeadLayout = (AdapterHeadLayout) convertView.findViewById(R.id.musics_head);
                holder.recommendLayout = (RecommendLayout) convertView.findViewById(R.id.recommend_layout);
                holder.recommendLayout.setup(handler, controller);
                convertView.setTag(holder);
        } else if ("Knowledge".equals(messages.get(position).type)) {

            // Knowledge rows find only the outer layout and status views here. The inner views are
            // taken from the knowledge layout on every bind, after initViews.
            convertView = inflater.inflate(2130903053, null);
            holder.knowledgeLayout  = (ShowKnowledgeLayout) convertView.findViewById(R.id.knowledge_layout);
            holder.extendLayout = (ExtendLayout) convertView.findViewById(R.id.extend_layout);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else if (AppConstants.showConfirmLayoutKey.equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903255, null);
            holder.confirmNumberLayout  = (ConfirmNumberLayout) convertView.findViewById(R.id.password_layout);
            // Posts the confirm layout with code 3 so the handler receives it as soon as it is
            // created.
            postMessage(3, holder.confirmNumberLayout);
            convertView.setTag(holder);
            convertView.setTag(holder);
        } else if (AppConstants.showAdvertLayoutKey.equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903253, null);
            holder.advertLayout = (ShowAdvertLayout) convertView.findViewById(R.id.advert_layout);
            convertView.setTag(holder);
        }else if ("item_url".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903349, null);

            holder = new ChatLayoutHolder();
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);
            holder.moreServList.setState(1);
            holder.moreServList.setHeader(item.adItems);
            holder.listContainer = holder.moreServList.getContainer();
            holder.listView = holder.moreServList.getListView();
            holder.moreIcon = holder.moreServList.icon;
            holder.titleText = holder.moreServList.nameView;
            holder.statusView = holder.moreServList.getStatusView();
            convertView.setTag(holder);
        } else if ("congratulation".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903086, null);
            holder.congratulationLayout = (CongratulationLayout) convertView.findViewById(R.id.congratulation_layout);
            convertView.setTag(holder);
        } else if ("query_contact".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903267, null);
            holder.queryContactLayout = (ShowQueryContactLayout) convertView.findViewById(R.id.contact_layout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            convertView.setTag(holder);
        } else if ("select_layout".equals(messages.get(position).type)) {

            convertView = inflater.inflate(2130903211, null);
            holder.selectListLayout = (SelectListLayout) convertView.findViewById(R.id.select_layout);
            // The select layout is initialised at inflate time and bound to its item in the
            // binding branch below.
            holder.selectListLayout.init(handler, null);
            convertView.setTag(holder);
        } else if ("new_contact".equals(messages.get(position).type) || "trans_contact".equals(messages.get(position).type)) {

            // new_contact and trans_contact share this layout. It is posted with code 4, and the
            // item's data is applied on each bind.
            convertView = inflater.inflate(2130903048, null);
            holder.addContactLayout = (AddContactLayout)convertView.findViewById(R.id.add_contact_layout);
            postMessage(4, holder.addContactLayout);
            convertView.setTag(holder);
        }
		} else {
			Log.d("getview", "convertView != null" + position);
			// The tag was set when the view was inflated, so the holder carries the child views
			// found then.
			holder = (ChatLayoutHolder) convertView.getTag();
		}

		if ("map_about".equals(messages.get(position).type)) {
			// map_about has no inflate branch above. A new view and holder configuration are built
			// here on every call, whatever convertView was. The second chain below has no
			// map_about branch.
			convertView = inflater.inflate(2130903349, null);
			holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);
			convertView.setTag(holder);
			holder.moreServList.setState(1);
			holder.listContainer = holder.moreServList.getContainer();
			holder.moreButton = holder.moreServList.getActionButton();
			holder.statusView = holder.moreServList.getStatusView();
			holder.listView = holder.moreServList.getListView();
			holder.moreButton.setText(activity.getResources().getString(2131493438));
			// The more button, the grid and list callbacks, and the header all receive this row's
			// item, so taps act on the row shown.
			holder.moreButton.setOnClickListener(new MapAboutClickListener(this, item));
			holder.statusView.setText(item.title);
			holder.moreServList.setSecondCallback(new ItemMultiCallListener(this, item));
			holder.moreServList.setHandler(handler);
			holder.moreServList.setItemsGrid(item.mapItems);
			holder.moreServList.setItems(item.listItems);
			holder.moreServList.setHeader(item.adItems);
			holder.moreServList.setMainCallback(new RouteClickListener(this, item));
		}

		if ("help".equals(messages.get(position).type)) {

            // The greeting text is rendered as HTML. LinkMovementMethod makes any links in it
            // respond to taps.
            String greetings = personalizeGreeting(messages.get(position).content);
            holder.headSubtitle.setText(Html.fromHtml(greetings));
            holder.headSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
            loadFaceAvatar(holder.statusIcon);
			// The head icon's listener gets only the adapter, not the item.
			holder.headIcon.setOnClickListener(new HelpClickListener(this));
			applyTextSize(holder.headSubtitle);
		} else if ("url".equals(item.type)) {
			// Order matters here: the web layout is marked ready, given its URL and handler, and
			// only then asked to load.
			holder.webLayout.markReady();
			holder.webLayout.setUrl(item.url);
			holder.webLayout.setHandler(handler);
			holder.webLayout.loadUrl();

            // The extend layout is set up even when extendTypes is null and is then hidden, so a
            // row that loses its types does not keep showing old ones.
            holder.extendLayout.setup(handler, item, item.extendTypes, activity);
            holder.extendLayout.applyPadding(0);
            holder.recommendLayout.setData(item);
            if (item.extendTypes == null) {
                holder.extendLayout.setVisibility(View.GONE);
            } else {
                holder.extendLayout.setVisibility(View.VISIBLE);
            }
			holder.webLayout.bindAd(item.adItems);
		} else if ("news".equals(messages.get(position).type)) {
			Log.d("ChatAdapter", "SysConst.JOKE -- init data");
			// Only the last row shows the action icon. With four rows only position 3 does, and it
			// animates only on its first bind while the voice tip setting is on.
			if (position < messages.size() - 1) {
				holder.actionIcon.setVisibility(View.INVISIBLE);
			} else {
				highlightUnread(holder.actionIcon, position);
				holder.actionIcon.setVisibility(View.VISIBLE);
			}
            loadFaceAvatar(holder.newsLayout.getShareIcon());
			// The titles come from the first news entry and are set on every bind.
			if (item.newsEntries.size() > 0) {
				holder.newsLayout.setTitles(((TimedEntries)item.newsEntries.get(0)).name, item.content);
			}
			holder.newsLayout.setItems(item.newsEntries);
			// Same reminder helper as weather rows, with mode 3 for news.
			CommonUtil.bindReminderButton(holder.statusText, activity, 3);
			holder.actionIcon.setOnClickListener(new MessageClickListener(this, item));
		} else if ("joke".equals(messages.get(position).type)) {
			Log.d("ChatAdapter", "SysConst.JOKE -- init data");
            if (position < messages.size() - 1) {
                holder.actionIcon.setVisibility(View.INVISIBLE);
            } else {
                highlightUnread(holder.actionIcon, position);
                holder.actionIcon.setVisibility(View.VISIBLE);
            }
            // The joke extend layout always gets the fixed type string "3", not the item's
            // extendTypes.
            holder.extendLayout.setup(handler, item, "3", activity);
            holder.extendLayout.applyPadding(0);
            holder.recommendLayout.setData(item);

			String contentText = item.content;
			if (contentText != null) {
				holder.headSubtitle.setText(contentText);
				holder.headSubtitle.setFocusable(false);
				holder.headSubtitle.setClickable(false);
			}
			holder.actionIcon.setOnClickListener(new JokeNextClickListener(this, item));
            loadFaceAvatar(holder.statusIcon);
			// Readiness is reset before the new joke items and the page indicator are applied, so
			// a recycled layout starts from its first state.
			holder.jokeLayout.resetReady();
			holder.jokeLayout.setItems(item.jokeItems);
			holder.jokeLayout.updatePageIndicator();
			applyTextSize(holder.headSubtitle);
		} else if ("talk_local".equals(messages.get(position).type)
				|| "local".equals(messages.get(position).type)
				|| "weather".equals(messages.get(position).type)) {

            loadFaceAvatar(holder.statusIcon);
			// Only weather rows show the third container, which holds all the forecast views.
			if (!"weather".equals(messages.get(position).type)) {
				holder.thirdContainer.setVisibility(View.GONE);
			} else {
				holder.thirdContainer.setVisibility(View.VISIBLE);
			}

			if ("talk_local".equals(messages.get(position).type)) {

				// A talk_local row shows its extend layout and action icon only when it is the
				// last row and the item asks for it. Otherwise both are hidden.
				if (position >= messages.size() - 1 && item.showExtend ) {
                    highlightUnread(holder.actionIcon, position);
                    holder.extendLayout.setVisibility(View.VISIBLE);
                    holder.actionIcon.setVisibility(View.VISIBLE);
				} else {
                    holder.extendLayout.setVisibility(View.GONE);

					holder.actionIcon.setVisibility(View.INVISIBLE);
				}
			} else if ("weather".equals(messages.get(position).type)) {

                holder.extendLayout.setVisibility(View.GONE);
				if (position < messages.size() - 1) {
					holder.actionIcon.setVisibility(View.INVISIBLE);
				} else {
					highlightUnread(holder.actionIcon, position);
					holder.actionIcon.setVisibility(View.VISIBLE);
				}
			} else if ("local".equals(messages.get(position).type)) {

                holder.extendLayout.setVisibility(View.GONE);
				holder.actionIcon.setVisibility(View.INVISIBLE);
			}

			String contentText = item.content;
			if (contentText != null) {
				// Text with phone digits becomes blue and underlined over its full length, and
				// taps on it go to CopyTextClickListener with the text. setOnClickListener makes a
				// view clickable again, so calling it after setClickable(false) still lets taps
				// through.
				if (CommonUtil.containsPhoneDigits(contentText)) {
					SpannableString ss = new SpannableString(contentText);
					ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
							contentText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new UnderlineSpan(), 0, contentText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.headSubtitle.setText(ss);
					holder.headSubtitle.setFocusable(false);
					holder.headSubtitle.setClickable(false);
					applyTextSize(holder.headSubtitle);
					holder.headSubtitle.setOnClickListener(new CopyTextClickListener(this, contentText));
				} else {
					holder.headSubtitle.setText(contentText);
					holder.headSubtitle.setFocusable(false);
					holder.headSubtitle.setClickable(false);
				}
			}

			holder.actionIcon.setOnClickListener(new ChatItemClickListener(this, item));
			lastMessage = item;
            // The extend layout is set up for all three types with types 0 to 4. Weather and local
            // rows keep it hidden.
            holder.extendLayout.setup(handler, lastMessage, "0,1,2,3,4",activity);
			if ("weather".equals(messages.get(position).type)) {
                WeatherInfo weatherInfoToday = item.todayWeather;
                WeatherInfo weatherInfoTomorrow = item.tomorrowWeather;
                // When the temperature equals that resource string, only its first two characters
                // are shown. Any other value gets a degree sign, so 23 is shown as 23℃.
                if (weatherInfoToday.getTemperature().equals(activity.getString(2131493205))) {
                    holder.currentTemp.setText(activity.getString(2131493205).substring(0,2));
                } else {
                    holder.currentTemp.setText(weatherInfoToday.getTemperature() + "℃");
                }

                // A missing forecast for tomorrow clears all forecast views.
                if (null != weatherInfoTomorrow) {
                    // suggest[0] and suggest[1] are read below when present. An index name that
                    // matches none of the seven ids in getFollowUpOptions gives an empty array.
                    String[] suggest = getFollowUpOptions(weatherInfoTomorrow.getIndexName());
                    setIconForName(weatherInfoTomorrow.getWeather(), holder.weatherIcon);
                    holder.weatherText.setText(weatherInfoTomorrow.getWeather());
                    // Low and high temperatures are joined by a single space.
                    holder.tempRange.setText(weatherInfoTomorrow.getLowTemp() + " " + weatherInfoTomorrow.getHighTemp());
                    holder.festivalText.setText(weatherInfoTomorrow.getFestival());
                    holder.detailText.setText(weatherInfoTomorrow.getDescription());
                    holder.indexText.setText(weatherInfoTomorrow.getIndexName());
                    holder.tomorrowText.setText(weatherInfoTomorrow.getTomorrowStatus());
                    setIconForName(weatherInfoTomorrow.getIndexIcon(), holder.indexIcon);
                    holder.firstSuggestion.setText(suggest.length > 0 ? suggest[0] : "");

                    holder.secondDayText.setText(weatherInfoTomorrow.getSecondDayStatus());
                    setIconForName(weatherInfoTomorrow.getSecondDayIcon(), holder.secondDayIcon);
                    holder.secondSuggestion.setText(suggest.length > 1 ? suggest[1] : "");

                    holder.thirdDayText.setText(weatherInfoTomorrow.getThirdDayStatus());
                    setIconForName(weatherInfoTomorrow.getThirdDayIcon(), holder.thirdDayIcon);
                } else {
                    // Background resource 0 removes the icon, so a recycled weather view keeps
                    // nothing from its previous row.
                    holder.weatherIcon.setBackgroundResource(0);
                    holder.weatherText.setText("");
                    holder.tempRange.setText("");
                    holder.festivalText.setText("");
                    holder.detailText.setText("");
                    holder.indexText.setText("");
                    holder.tomorrowText.setText("");
                    holder.indexIcon.setBackgroundResource(0);
                    holder.firstSuggestion.setText("");
                    holder.secondDayText.setText("");
                    holder.secondDayIcon.setBackgroundResource(0);
                    holder.secondSuggestion.setText("");
                    holder.thirdDayText.setText("");
                    holder.thirdDayIcon.setBackgroundResource(0);
                }

                CommonUtil.bindReminderButton(holder.statusText, activity, 2);
			}

		} else if ("talk_resp".equals(messages.get(position).type)
				|| "back".equals(messages.get(position).type)) {
			// Uses the static mode field to choose between two bubble backgrounds by the row's
			// distance from the end of the list.
			if (position >= messages.size() - mode) {
				holder.headSubtitle.setBackgroundResource(2130837657);
			} else {
				holder.headSubtitle.setBackgroundResource(2130837653);
			}
			// The expanded flag lives on the holder, and the listeners below get the holder, so
			// they can switch between the plain and edit containers of this view.
			if (holder.expanded) {
				holder.fifthContainer.setVisibility(View.GONE);
				holder.sixthContainer.setVisibility(View.VISIBLE);
			} else {
				holder.sixthContainer.setVisibility(View.GONE);
				holder.fifthContainer.setVisibility(View.VISIBLE);
			}
			// The edit listeners get the holder to read the field and switch containers. The
			// finish listener also gets the item and position to act on the edited row.
			holder.inputField.setOnClickListener(new EditTextClickListener(this, holder));
			holder.headSubtitle.setOnClickListener(new VoiceScrollListener(this, position, holder, item));
			holder.firstButton.setOnClickListener(new VoiceEditFinishListener(this, holder, item, position));
			holder.secondButton.setOnClickListener(new VoiceEditCancelListener(this, holder));

			String contentTxt = messages.get(position).content;
			// The plain text is set first. It is replaced with a span version only when the text
			// is valid and contains phone digits.
			holder.headSubtitle.setText(contentTxt);
			if (StringUtils.isValidText(contentTxt)) {
				if (CommonUtil.containsPhoneDigits(contentTxt)) {
					SpannableString ss = new SpannableString(contentTxt);
					ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
							contentTxt.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new UnderlineSpan(), 0, contentTxt.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.headSubtitle.setText(ss);
					applyTextSize(holder.headSubtitle);
					holder.headSubtitle.setOnClickListener(new CopyTextClickListener(this, contentTxt));
				}
			}
			applyTextSize(holder.headSubtitle);
			// Runs on every bind of these rows, but showGuideOnce acts only once per preferences
			// store.
			showGuideOnce();
		} else if ("chat_error".equals(messages.get(position).type)) {
			holder.headTitle.setText(messages.get(position).caption);
			applyTextSize(holder.headTitle);
			holder.bodyIcon.setVisibility(View.GONE);
			String contentTxt = messages.get(position).content;
			// Text needs both an opening and a closing bracket before tokens are searched for.
			if (contentTxt.contains("[") && contentTxt.contains("]")) {
				SpannableString ss = new SpannableString(contentTxt);
				emoticonTokens = extractEmoticons(contentTxt);
				for (int i = 0; i < emoticonTokens.size(); i++) {
					for (int k = 0; k < smileyNames.length; k++) {
						// A token gets a picture for every smiley name it contains. The span
						// starts at the token's first occurrence: for the text "hi [ab]" and token
						// "[ab]", the span covers 3 to 7.
						if (emoticonTokens.get(i).contains(smileyNames[k])) {
							Drawable drawable = new BitmapDrawable(smileyBitmaps[k]);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
							ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
							int start = contentTxt.indexOf(emoticonTokens.get(i));
							ss.setSpan(span, start, emoticonTokens.get(i).length() + start,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
				}
				holder.headSubtitle.setText(ss);
				applyTextSize(holder.headSubtitle);
				String linkText = AppConstants.siteUrl.replace("http://", "");
				UrlClickableSpan urlSpan = new UrlClickableSpan(AppConstants.siteUrl, activity);
				SpannableString link = new SpannableString(linkText);
				link.setSpan(urlSpan, 0, linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.sideText.setVisibility(View.VISIBLE);
				holder.sideText.append(link);
				holder.sideText.setText(link);
				applyTextSize(holder.sideText);
				holder.sideText.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				holder.headSubtitle.setText(contentTxt);
				applyTextSize(holder.headSubtitle);
				holder.sideText.setVisibility(View.GONE);
			}
		} else if ("scroll_list_index_help".equals(messages.get(position).type)) {
			holder.helpLayout.setOnClickListener(new VoiceRetryClickListener(this));
			// Sends the bare message 153 to the handler on every bind of a help list row.
			handler.sendEmptyMessage(153);
		} else if ("memo".equals(messages.get(position).type)) {
			Memo memo = item.memo;
			// The memo is set before bindViews, which fills the layout's views from it.
			holder.memoLayout.setMemo(memo);
			holder.memoLayout.bindViews();
		} else if ("music".equals(messages.get(position).type)) {
            holder.adapterHeadLayout.bind(item);
            holder.recommendLayout.setData(item);
		} else if ("more_call".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.listContainer = holder.moreServList.getContainer();
            holder.moreServList.setDisplayMode(2);
            holder.moreButton = holder.moreServList.getActionButton();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);
            holder.moreServList.setItems(item.listItems);
            // The callback depends on the item's action: call and send_sms get different
            // listeners. Any other action adds no main callback in this pass.
            if ("call".equals(item.action)) {
                holder.moreServList.setMainCallback(new ItemCallListener(this, item));

            } else if ("send_sms".equals(item.action)) {
                holder.moreServList.setMainCallback(new ItemEditListener(this, item));
            }
        } else if ("hotline_call".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.listContainer = holder.moreServList.getContainer();
            holder.moreButton = holder.moreServList.getActionButton();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);
            holder.moreServList.setItems(item.listItems);
            // Hotline rows always use the dial listener and skip the display mode call that
            // more_call makes.
            holder.moreServList.setMainCallback(new ItemDialListener(this, item));
        } else if ("commodity".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.moreServList.setListMode(3);
            holder.listContainer = holder.moreServList.getContainer();
            holder.moreButton = holder.moreServList.getActionButton();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);
            holder.moreServList.setItems(item.listItems);
            // Commodity rows add a selection callback as well as the main one, both bound to this
            // item.
            holder.moreServList.setSelectCallback(new ItemTextChangeListener(this, item));
            holder.moreServList.setMainCallback(new ItemSearchListener(this, item));
        } else if ("sns".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.moreServList.setListMode(2);
            holder.listContainer = holder.moreServList.getContainer();
            holder.moreButton = holder.moreServList.getActionButton();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);

            holder.moreServList.setItems(item.listItems);
            // sns, open_app and uninstall are bound in the same way and differ only in the main
            // callback they attach.
            holder.moreServList.setMainCallback(new ItemSelectListener(this, item));
        } else if ("open_app".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.moreServList.setListMode(2);
            holder.listContainer = holder.moreServList.getContainer();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);

            holder.moreServList.setItems(item.listItems);

            holder.moreServList.setMainCallback(new ItemCopyListener(this, item));
        } else if ("uninstall".equals(messages.get(position).type)) {

            holder.moreServList.setState(2);
            holder.moreServList.setListMode(2);
            holder.listContainer = holder.moreServList.getContainer();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);

            holder.moreServList.setItems(item.listItems);
            holder.moreServList.setMainCallback(new ItemOpenListener(this, item));

        } else if ("login".equals(messages.get(position).type)) {

            // Login rows take their state and list mode from the inflate pass. Only views, title,
            // items and callback are refreshed here.
            holder.listContainer = holder.moreServList.getContainer();
            holder.moreButton = holder.moreServList.getActionButton();
            holder.statusView = holder.moreServList.getStatusView();
            holder.listView = holder.moreServList.getListView();
            holder.statusView.setText(item.title);

            holder.moreServList.setItems(item.listItems);
            holder.moreServList.setMainCallback(new ItemFavoriteListener(this, item));
        } else if ("two_cmmon_button".equals(messages.get(position).type)) {

            // Both buttons get listeners with only the adapter, not the item.
            holder.confirmButton.setOnClickListener(new PreviousClickListener(this));
            holder.cancelButton.setOnClickListener(new NextClickListener(this));
        } else if ("expand_morecall".equals(messages.get(position).type)) {
            holder.moreServList.setState(2);
            // The handler is set before the expandable list is shown and bound, since binding also
            // receives the handler.
            holder.moreServList.setHandler(handler);
            holder.listContainer = holder.moreServList.getContainer();
            holder.statusView = holder.moreServList.getStatusView();
            holder.statusView.setText(item.title);
            holder.expandList = holder.moreServList.getExpandableList();
            holder.moreServList.showExpandList();
            holder.moreServList.bindExpandList(activity,handler, item);
        } else if ("Knowledge".equals(messages.get(position).type)) {

            // initViews runs before bind, and the holder fields are read from the knowledge layout
            // only after both, so they point at its current views.
            holder.knowledgeLayout.initViews();
            holder.knowledgeLayout.bind(handler, item.knowledge);
            holder.headSubtitle = holder.knowledgeLayout.getTitleView();
            holder.statusIcon = holder.knowledgeLayout.imageView;
            holder.footerText = holder.knowledgeLayout.getBodyView();
            holder.actionIcon = holder.knowledgeLayout.getIconView();
            holder.knowledgeManaultLayout = holder.knowledgeLayout.getActionLayout();
            if (position < messages.size() - 1) {
                holder.actionIcon.setVisibility(View.INVISIBLE);
            } else {
                highlightUnread(holder.actionIcon, position);
                holder.actionIcon.setVisibility(View.VISIBLE);
            }
            holder.actionIcon.setOnClickListener(new ResultShareListener(this, item));
            lastMessage = item;
            loadFaceAvatar(holder.statusIcon);
            String contentTxt = item.content;
            String content = item.detail;
            if (contentTxt != null) {
                holder.headSubtitle.setText(contentTxt);
            }
            // The padding choice follows the detail length: up to 100 characters hides the action
            // layout and uses 1, and longer text shows it and uses 0. A 100-character detail is
            // hidden, 101 is shown. A null detail keeps 0 and leaves the visibility as it was.
            int extendLengthchoices = 0;
            if (content != null) {
                holder.footerText.setText(content);
                if (content.length() <= 100){
                    holder.knowledgeManaultLayout.setVisibility(View.GONE);
                    extendLengthchoices = 1;
                } else {
                    holder.knowledgeManaultLayout.setVisibility(View.VISIBLE);
                    extendLengthchoices = 0;
                }
            }
            holder.extendLayout.setup(handler, item, "0,1,2,3,4",activity);
            holder.extendLayout.applyPadding(extendLengthchoices);
        } else if (AppConstants.showConfirmLayoutKey.equals(messages.get(position).type)) {
            // Numbers are set before the handler on the confirm layout.
            holder.confirmNumberLayout.setNumbers(item.confirmNumbers);
            holder.confirmNumberLayout.setHandler(handler);
        } else if (AppConstants.showAdvertLayoutKey.equals(messages.get(position).type)) {
            // The advert layout finds its child views before binding the ads, on every bind.
            holder.advertLayout.findViews();
            holder.advertLayout.bindAdvert(item.adItems, handler);
        }else if ("item_url".equals(messages.get(position).type)) {

            // item_url rows build a new holder and view on every bind, whatever view was recycled,
            // and show the item's list items as a grid with the action button hidden.
            holder = new ChatLayoutHolder();
            Log.e("ChatAdapter", "holder.voiceSearchListLayout:" + holder.moreServList);
            convertView = inflater.inflate(2130903349, null);
            convertView.setTag(holder);
            holder.moreServList = (MoreServListLayout) convertView.findViewById(R.id.morecall_layout);
            holder.moreServList.setState(1);
            holder.moreServList.setHeader(item.adItems);
            holder.listContainer = holder.moreServList.getContainer();
            holder.listView = holder.moreServList.getListView();
            holder.moreIcon = holder.moreServList.icon;
            holder.titleText = holder.moreServList.nameView;

            holder.statusView = holder.moreServList.getStatusView();
            holder.moreServList.getActionButton().setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.moreIcon.setImageResource(2130837689);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.statusView.setText(item.title);
            applyTextSize(holder.statusView);
            holder.moreServList.setHandler(handler);
            holder.moreServList.setItemsGrid(item.listItems);
            holder.moreServList.setMainCallback(new UrlClickListener(this, item));
        } else if ("congratulation".equals(messages.get(position).type)) {

            // Shows the item's highlight, score and rate.
            holder.congratulationLayout.showResult(item.highlight, item.score, item.hRate);
        } else if ("query_contact".equals(messages.get(position).type)) {

            // The contact is set before the list is refreshed, then the handler is attached.
            holder.queryContactLayout.setContact(item.contact);
            holder.queryContactLayout.refreshList();
            holder.queryContactLayout.setHandler(handler);
            loadFaceAvatar(holder.statusIcon);
        } else if ("select_layout".equals(messages.get(position).type)) {
            holder.selectListLayout.bind(item);
        } else if ("new_contact".equals(messages.get(position).type) || "trans_contact".equals(messages.get(position).type)) {

            holder.addContactLayout.setContactData(item);
        }
		// Marks the row as seen only after binding, so the highlightUnread calls above see a first
		// bind as unseen.
		if (!seenPositions.contains(position)) {
			seenPositions.add(position);
		}
		return convertView;
	}

    /**
     * Reads the face preference. A number in range picks one of the built-in icons by index. A
     * value that is not a number is treated as a file path and decoded if the file exists. For
     * example, "2" picks recoIconResIds[2].
     */
    private void loadFaceAvatar(ImageView imageView) {
        Bitmap bitmap = null;
        SharedPreferences rPref = activity.getSharedPreferences(
                AppConstants.prefsName,
                Context.MODE_PRIVATE);

        String face = rPref.getString("face", null);

        if (StringUtils.hasText(face)) {
            try {
                int index = Integer.parseInt(face);
                // A number outside the table, such as -1, leaves bitmap null and falls through to
                // the reset below.
                if (index >= 0 && index < AppConstants.recoIconResIds.length) {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            AppConstants.recoIconResIds[index]);
                }
            } catch (NumberFormatException e) {
                File faceFile = new File(face);
                if (faceFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(face);
                }
            }
        }

        // Anything that gave no bitmap, such as a missing preference, a missing file or an
        // undecodable image, stores "0" and shows icon 0. Later calls then take the index path.
        if (bitmap == null) {
            SharedPreferences.Editor editor = rPref.edit();
            editor.putString("face", "0");
            editor.commit();
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    AppConstants.recoIconResIds[0]);
        }

        // Every avatar is drawn with a corner radius of 10.
        imageView.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 10));
    }

    /**
     * Chooses a background drawable by comparing the name with weather resource strings. The
     * finally block applies the chosen id even when an exception was caught, and an empty name or
     * a null view gets the first default id.
     */
    private void setIconForName(String name, ImageView imageView) {
		int drawableId = 2130837672;
		try {
			if (StringUtils.hasText(name)) {
				if (imageView != null) {
					String location = activity.getString(2131493543);
					if (name.contains(location)) {
						// Keeps the text from one character past where the location string starts.
						// If it starts at index 2, the name used is everything from index 3 on.
						name = name.substring(name.indexOf(location) + 1);
					}
					if (name.equals(activity.getString(2131493502))) {
						drawableId = 2130837566;
					} else if (name.equals(activity.getString(2131493503))) {
						drawableId = 2130837566;
					} else if (name.equals(activity.getString(2131493505))) {
						drawableId = 2130837572;
					} else if (name.equals(activity.getString(2131493504))) {
						drawableId = 2130837572;
					} else if (name.equals(activity.getString(2131493506))) {
						drawableId = 2130837663;
					} else if (name.equals(activity.getString(2131493507))) {
						drawableId = 2130837663;
					} else if (name.equals(activity.getString(2131493508))) {
						drawableId = 2130837690;
					} else if (name.equals(activity.getString(2131493509))) {
						drawableId = 2130837727;
					} else if (name.equals(activity.getString(2131493510))) {
						drawableId = 2130837728;
					} else if (name.equals(activity.getString(2131493511))) {
						drawableId = 2130837749;
					} else if (name.equals(activity.getString(2131493512))) {
						drawableId = 2130837753;
					} else if (name.equals(activity.getString(2131493513))) {
						drawableId = 2130837753;
					} else if (name.equals(activity.getString(2131493514))) {
						drawableId = 2130837754;
					} else if (name.equals(activity.getString(2131493515))) {
						drawableId = 2130837754;
					} else if (name.equals(activity.getString(2131493516))) {
						drawableId = 2130837778;
					} else if (name.equals(activity.getString(2131493517))) {
						drawableId = 2130837905;
					} else if (name.equals(activity.getString(2131493518))) {
						drawableId = 2130837906;
					} else if (name.equals(activity.getString(2131493519))) {
						drawableId = 2130837904;
					} else if (name.equals(activity.getString(2131493520))) {
						drawableId = 2130838037;
					} else if (name.equals(activity.getString(2131493521))) {
						drawableId = 2130838037;
					} else if (name.equals(activity.getString(2131493522))) {
						drawableId = 2130838037;
					} else if (name.equals(activity.getString(2131493523))) {
						drawableId = 2130838038;
					} else if (name.equals(activity.getString(2131493524))) {
						drawableId = 2130838038;
					} else if (name.equals(activity.getString(2131493525))
							|| name.equals(activity.getString(2131493529))) {
						drawableId = 2130838077;
					} else if (name.equals(activity.getString(2131493530))) {
						drawableId = 2130838123;
					} else if (name.equals(activity.getString(2131493531))) {
						drawableId = 2130838123;
					} else if (name.equals(activity.getString(2131493532))) {
						drawableId = 2130838181;
					} else if (name.equals(activity.getString(2131493533))) {
						drawableId = 2130838253;
					} else if (name.equals(activity.getString(2131493534))) {
						drawableId = 2130838258;
					} else if (name.equals(activity.getString(2131493535))) {
						drawableId = 2130838262;
					} else if (name.equals(activity.getString(2131493536))) {
						drawableId = 2130838281;
					} else if (name.equals(activity.getString(2131493537))) {
						drawableId = 2130838283;
					} else if (name.equals(activity.getString(2131493538))) {
						drawableId = 2130838284;
					} else if (name.equals(activity.getString(2131493539))) {
						drawableId = 2130838284;
					} else if (name.equals(activity.getString(2131493540))) {
						drawableId = 2130838309;
					} else if (name.equals(activity.getString(2131493541))) {
						drawableId = 2130838308;
					} else if (name.equals(activity.getString(2131493542))) {
						drawableId = 2130838578;
					} else {
						// A name that matches no string gets the same drawable as the 2131493525
						// and 2131493529 branch.
						drawableId = 2130838077;
					}
				} else {
					drawableId = 2130837672;
				}
			} else {
				drawableId = 2130837672;
			}

		} catch (Exception e) {
			// getMessage can be null, so String.valueOf turns it into text that can be logged.
			Log.d("ChatAdapter", String.valueOf(e.getMessage()));
			AnalyticsFactory.getAnalytics().trackPage(
					VoiceApplication.getInstance(), "ChatAdapter",
					CommonUtil.stackTraceToString(e));
		} finally {
			imageView.setBackgroundResource(drawableId);
		}
	}

	/**
	 * Treats the seven string ids as a ring. A name equal to one of them returns the next four
	 * strings in ring order, wrapping around. For example, the string of 2131493497 returns those
	 * of 2131493498, 2131493499, 2131493500 and 2131493494. An empty or unmatched name returns an
	 * empty array.
	 */
	private String[] getFollowUpOptions(String name) {
		String[] result = new String[] {};
		if (StringUtils.hasText(name)) {
			if (name.equals(activity.getString(2131493494))) {
				result = new String[] {
						activity.getString(2131493495),
						activity.getString(2131493496),
						activity.getString(2131493497),
						activity.getString(2131493498) };
			} else if (name.equals(activity.getString(2131493495))) {
				result = new String[] {
						activity.getString(2131493496),
						activity.getString(2131493497),
						activity.getString(2131493498),
						activity.getString(2131493499) };
			} else if (name.equals(activity.getString(2131493496))) {
				result = new String[] {
						activity.getString(2131493497),
						activity.getString(2131493498),
						activity.getString(2131493499),
						activity.getString(2131493500) };
			} else if (name.equals(activity.getString(2131493497))) {
				result = new String[] {
						activity.getString(2131493498),
						activity.getString(2131493499),
						activity.getString(2131493500),
						activity.getString(2131493494) };
			} else if (name.equals(activity.getString(2131493498))) {
				result = new String[] {
						activity.getString(2131493499),
						activity.getString(2131493500),
						activity.getString(2131493494),
						activity.getString(2131493495) };
			} else if (name.equals(activity.getString(2131493499))) {
				result = new String[] {
						activity.getString(2131493500),
						activity.getString(2131493494),
						activity.getString(2131493495),
						activity.getString(2131493496) };
			} else if (name.equals(activity.getString(2131493500))) {
				result = new String[] {
						activity.getString(2131493494),
						activity.getString(2131493495),
						activity.getString(2131493496),
						activity.getString(2131493497) };
			}
		}
		return result;
	}

	private static List<String> extractEmoticons(String base) {
		List<String> result = new ArrayList<String>();
		// The reluctant pattern stops at the first closing bracket, so "[a][b]" gives "[a]" and
		// "[b]" and not one long match. An empty pair "[]" alone is not matched because .+ needs
		// at least one character. Tokens keep their brackets.
		Matcher matcher = Pattern.compile("\\[.+?\\]").matcher(base);
		while (matcher.find()) {
			result.add(matcher.group());
		}
		return result;
	}

	/**
	 * Returns null when the asset cannot be opened, and decodeStream also gives null for data it
	 * cannot decode. Callers have to accept null entries.
	 */
	private Bitmap loadAssetBitmap(String fileName) {
		Bitmap result = null;
		AssetManager assetManager = activity.getResources().getAssets();

		try {
			InputStream is = assetManager.open(fileName);
			result = BitmapFactory.decodeStream(is);
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
		}

		return result;
	}

	// Plays the voice tip animation for a position that has not been shown yet.
	private void highlightUnread(View view, int position) {
		// Both conditions are needed: the position has not been bound before, and the voice tip
		// setting stored in prefs is non-zero. The view is then posted with code 2 along with the
		// shared animation.
		if (!seenPositions.contains(position)
				&& prefs.getInt(AppConstants.voiceTipOpenKey, 0) != 0) {
			view.setBackgroundDrawable(loadingAnimation);
			postMessage(2, view);
		}
	}

	private void showGuideOnce() {
		SharedPreferences sysPreferences = activity.getSharedPreferences(
				AppConstants.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sysPreferences.edit();
		// The flag is written before the message is sent, so message 153 with the arg1 drawable id
		// is sent only the first time.
		if (!sysPreferences.getBoolean("isGuideMain2FirstComing", false)) {
			editor.putBoolean("isGuideMain2FirstComing", true);
			editor.commit();
			Message msg = new Message();
			msg.what = 153;
			msg.arg1 = 2130837748;
			handler.sendMessage(msg);
		}
	}

	private void applyTextSize(TextView subtitleView) {
		// A stored value of 1 picks 18; any other value picks 15. TextView.setTextSize(float)
		// treats these as scaled pixels.
		if (1 == CommonUtil.getStoredInt(activity)) {
			subtitleView.setTextSize(18);
		} else {
			subtitleView.setTextSize(15);
		}
	}

	/**
	 * Puts the user's name before the first comma of the greeting. If a comma is found and the
	 * text before it differs from the name, the result is the name, an ASCII comma and the rest.
	 * With greeting "x,hello" and name "y" the result is "y,hello". A greeting without a comma is
	 * returned unchanged.
	 */
	private String personalizeGreeting(String greeting) {
		String username = CommonUtil.getMyName(activity);
		// An empty stored name is replaced with a fixed greeting word.
		if ("".equals(username)) {
			username = "你好";
		}
		int index = greeting.indexOf(",");
		if (index == -1) {
			index = greeting.indexOf("，"); // fullwidth comma
		}
		if (index != -1) {
			String name = greeting.substring(0, index);
			String restString = greeting.substring(index + 1);
			if (!name.equals(username)) {
				greeting = username + "," + restString;
			}
		}
		return greeting;
	}

	/**
	 * Every posted layout or view goes out as message 130, with the caller's code in arg1 and the
	 * object in obj. With no handler the message is dropped silently.
	 */
	private void postMessage(int what, Object posted) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(130, what, 0, posted));
		}
	}
}
