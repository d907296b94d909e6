package com.britezo.app;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the main screen's chat. {@code type} chooses the row layout in ChatAdapter;
 * the other fields carry what that row shows and speaks. Each kind of row subclasses it and
 * says in {@link #save()} what happens when the user has edited its text.
 */
public abstract class ChatItem {

	public String type;
	public String action;
	public String title;
	public String caption;
	public String name;
	/** The text the row shows. */
	public String content;
	public String detail;
	public String url;
	/** The text read aloud for the row. */
	public String speakText;
	public String answerId;
	public String questionId;
	/** The user's question that an answer row replies to. */
	public String knowledge;
	/** Which extra actions the row offers, as "0,1,2"; null offers none. */
	public String extendTypes;
	public String confirmNumbers;
	public double startLatitude;
	public double startLongitude;

	public boolean fromUser;
	public boolean voice;
	/** After reading, go on with the next joke or news entry. */
	public boolean needSpeak;
	/** After reading, listen for the user's answer. */
	public boolean needTalk;
	/** Read speakText aloud when the row is added. */
	public boolean needVoice;
	public boolean boldEnabled;
	public boolean textOnly;
	public boolean matched;
	public boolean highlight;
	public boolean showExtend;
	public boolean isEducationItem;
	public boolean needDelete;

	public float score;
	public float hRate;

	/** The entries of a list row (mostly AppInfo2). */
	public ArrayList listItems;
	public ArrayList mapItems;
	public ArrayList helpItems;
	public ArrayList groups;
	public ArrayList jokeItems;
	public ArrayList newsEntries;
	public List recommendApps;

	public ContactInfo contact;
	public Memo memo;
	public PromotionInfo adItems;
	public WeatherInfo todayWeather;
	public WeatherInfo tomorrowWeather;

	/** Called when the user has edited the item's text. */
	public abstract void save();
}
