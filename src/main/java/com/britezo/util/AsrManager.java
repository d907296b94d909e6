package com.britezo.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Pair;

import com.britezo.VoiceApplication;
import com.britezo.app.ContactGroup;
import com.britezo.app.ContactInfo;
import com.britezo.common.AppConstants;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts as the speech features use them. loadContacts reads them into memory with
 * the pinyin of each name, hands the names to the online recognizer as its "contact" lexicon and
 * to the offline grammar. Spoken names are then matched by name or by pinyin (so that a
 * homophone of the heard name still finds the contact), and numbers are looked up back to their
 * contact.
 *
 * Match results are JSON: one number gives {"call_name":name,"call_num":number}; several give
 * {"more_call":[{"call_name","call_num","phone_type"}, ...]}; none gives "". The contact list and
 * the last match are also kept as {"contacts":[{"user_name":name,"phone_nos":[{"phone_no",
 * "phone_type"}, ...]}, ...]}.
 */
public final class AsrManager {
	private static AsrManager instance = null;

	/** Used by ContactQueryListener for the lexicon upload. */
	SpeechRecognizer recognizer = null;
	LexiconListener lexiconListener = null;
	int updateResult = 0;

	/** The phone numbers of all contacts, one entry per number, in name order. */
	private volatile List<Entry> entries = new ArrayList<Entry>();
	private volatile boolean loading = false;
	private volatile boolean cancelled = false;
	private volatile long lastActiveTime = 0L;
	private volatile String lastResult = "";

	/** One phone number of a contact. */
	private static final class Entry {
		long contactId;
		String name;
		/** Lower-case letters only, e.g. "zhangsan". */
		String pinyin;
		String number;
		int type;
		String typeLabel;
	}

	private AsrManager() {
	}

	public static synchronized AsrManager getInstance() {
		if (instance == null) {
			instance = new AsrManager();
		}
		return instance;
	}

	/** When recognition last started (see reset), in epoch millis; 0 before the first time. */
	public final long getLastActiveTime() {
		return lastActiveTime;
	}

	/** Called as recognition starts: the idle time before mobile data is switched off begins anew. */
	public final void reset() {
		lastActiveTime = System.currentTimeMillis();
	}

	/** False while contacts are being loaded. */
	public final boolean isReady() {
		return !loading;
	}

	/** Stops a load in progress; the contacts loaded before stay. */
	public final void cancel() {
		cancelled = true;
	}

	/** Forgets the contacts and the last match, then loads the contacts again. */
	public final void clearData() {
		entries = new ArrayList<Entry>();
		lastResult = "";
		loadContacts();
	}

	/**
	 * Reads the contacts again. Then the names go to the recognizer's "contact" lexicon (through
	 * ContactQueryListener, which uploads only when they changed) and to the offline grammar. A
	 * cancelled load changes nothing.
	 */
	public final void loadContacts() {
		Context context = VoiceApplication.getInstance();
		loading = true;
		cancelled = false;
		try {
			List<Entry> loaded = readContacts(context);
			if (cancelled) {
				return;
			}
			entries = loaded;
			StringBuilder names = new StringBuilder();
			for (String name : groupByContact(loaded).keySet()) {
				names.append(name).append('\n');
			}
			CommonUtil.saveContactNameGrammar(names.toString());
			if (recognizer == null) {
				recognizer = SpeechRecognizer.createRecognizer(context, null);
				lexiconListener = new LexiconUpdateListener(this);
			}
			CommonUtil.queryContactNames(context, new ContactQueryListener(this));
		} catch (Exception e) {
			Log.e("ContactMgr", "loading the contacts failed: " + e);
		} finally {
			loading = false;
		}
	}

	/** Adds the phone's contacts, one ContactInfo per number, to the list. */
	public static void loadContacts(Context context, List contacts) {
		for (Entry entry : readContacts(context)) {
			contacts.add(new ContactInfo(entry.name, entry.number));
		}
	}

	/** How many contacts (with at least one number) are loaded. */
	public final int getContactCount() {
		return groupByContact(entries).size();
	}

	/**
	 * The loaded contacts that have at least minNumbers phone numbers, in the "contacts" JSON
	 * form.
	 */
	public final String getContactsJson(int minNumbers) {
		List<Entry> kept = new ArrayList<Entry>();
		for (List<Entry> contact : groupByContact(entries).values()) {
			if (contact.size() >= minNumbers) {
				kept.addAll(contact);
			}
		}
		return toContactsJson(kept);
	}

	/** The contacts of the last match that found any, in the "contacts" JSON form; "" before. */
	public final String getLastResult() {
		return lastResult;
	}

	/**
	 * Finds the contacts the spoken name means: those named exactly name, else those whose name
	 * sounds like pinyin (compared without spaces, tones or case). With a type of 0 or more only
	 * the numbers of that phone type count, unless none is of that type. With listAll the result
	 * is always the "more_call" form, even for a single number.
	 */
	public final String matchPinyin(String pinyin, int type, boolean listAll, String name) {
		List<Entry> all = entries;
		List<Entry> found = new ArrayList<Entry>();
		for (Entry entry : all) {
			if (entry.name.equals(name)) {
				found.add(entry);
			}
		}
		if (found.isEmpty()) {
			// the callers pass the heard name itself (Chinese) or its pinyin
			String wanted = letters(PinyinUtil.toPinyin(pinyin, false));
			for (Entry entry : all) {
				if (wanted.length() > 0 && entry.pinyin.equals(wanted)) {
					found.add(entry);
				}
			}
		}
		found = ofType(found, type);
		if (found.isEmpty()) {
			return "";
		}
		lastResult = toContactsJson(found);
		try {
			JSONObject result = new JSONObject();
			if (found.size() == 1 && !listAll) {
				result.put("call_name", found.get(0).name);
				result.put("call_num", found.get(0).number);
				return result.toString();
			}
			JSONArray more = new JSONArray();
			for (Entry entry : found) {
				JSONObject call = new JSONObject();
				call.put("call_name", entry.name);
				call.put("call_num", entry.number);
				call.put("phone_type", entry.typeLabel);
				more.put(call);
			}
			result.put("more_call", more);
			return result.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * The first contact of a match result (see matchPinyin) with its number; null for an empty
	 * or unreadable result.
	 */
	public static ContactInfo getFirstContact(String matchResult) {
		if (!StringUtils.isNotEmpty(matchResult)) {
			return null;
		}
		try {
			JSONObject result = new JSONObject(matchResult);
			JSONObject call = result.has("more_call") ? result.getJSONArray("more_call").getJSONObject(0) : result;
			ContactInfo contact = new ContactInfo();
			contact.addName(call.getString("call_name"));
			ArrayList<String> numbers = new ArrayList<String>();
			numbers.add(call.getString("call_num"));
			contact.setNumbers(numbers);
			return contact;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The contact that has this phone number, with its numbers (only those of the phone type when
	 * type is 0 or more and it has any). A number no contact has gives a group named after the
	 * number, holding just that number.
	 */
	public static ContactGroup findContact(String number, int type) {
		List<Entry> all = getInstance().entries;
		long contactId = -1;
		String key = numberKey(number);
		for (Entry entry : all) {
			if (numberKey(entry.number).equals(key)) {
				contactId = entry.contactId;
				break;
			}
		}
		ContactGroup group = new ContactGroup();
		if (contactId == -1) {
			group.setName(number);
			group.getNumbers().add(new Pair<String, String>(number, ""));
			return group;
		}
		List<Entry> numbers = new ArrayList<Entry>();
		for (Entry entry : all) {
			if (entry.contactId == contactId) {
				numbers.add(entry);
			}
		}
		numbers = ofType(numbers, type);
		group.setName(numbers.get(0).name);
		for (Entry entry : numbers) {
			group.getNumbers().add(new Pair<String, String>(entry.number, entry.typeLabel));
		}
		return group;
	}

	/** { contact name or "", number } for a number, e.g. an SMS sender. */
	public static String[] getNameAndNumber(String number) {
		String key = numberKey(number);
		for (Entry entry : getInstance().entries) {
			if (numberKey(entry.number).equals(key)) {
				return new String[] { entry.name, number };
			}
		}
		return new String[] { "", number };
	}

	/**
	 * Saves a new contact with a mobile number in the phone's contacts. False when the contacts
	 * provider refuses it.
	 */
	public final boolean addContact(Context context, String number, String name) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			Log.e("ContactMgr", "adding contact " + name + " failed: " + e);
			return false;
		}
	}

	/** All phone numbers of the phone's contacts, by name; empty when they cannot be read. */
	private static List<Entry> readContacts(Context context) {
		List<Entry> result = new ArrayList<Entry>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.CommonDataKinds.Phone.TYPE,
							ContactsContract.CommonDataKinds.Phone.LABEL },
					null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				if (!StringUtils.isNotEmpty(name) || !StringUtils.isNotEmpty(number)) {
					continue;
				}
				Entry entry = new Entry();
				entry.contactId = cursor.getLong(0);
				entry.name = name.trim();
				entry.pinyin = letters(PinyinUtil.toPinyin(entry.name, false));
				entry.number = number.replaceAll("[\\s-]", "");
				entry.type = cursor.getInt(3);
				entry.typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(),
						entry.type, cursor.getString(4)).toString();
				result.add(entry);
			}
		} catch (Exception e) {
			Log.e("ContactMgr", "reading the contacts failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** The entries by contact, keyed by name; contacts of the same name share one list. */
	private static Map<String, List<Entry>> groupByContact(List<Entry> list) {
		Map<String, List<Entry>> contacts = new LinkedHashMap<String, List<Entry>>();
		for (Entry entry : list) {
			List<Entry> numbers = contacts.get(entry.name);
			if (numbers == null) {
				numbers = new ArrayList<Entry>();
				contacts.put(entry.name, numbers);
			}
			numbers.add(entry);
		}
		return contacts;
	}

	private static String toContactsJson(List<Entry> list) {
		try {
			JSONArray contacts = new JSONArray();
			for (Map.Entry<String, List<Entry>> contact : groupByContact(list).entrySet()) {
				JSONArray phones = new JSONArray();
				for (Entry entry : contact.getValue()) {
					JSONObject phone = new JSONObject();
					phone.put(AppConstants.phoneNoKey, entry.number);
					phone.put("phone_type", entry.typeLabel);
					phones.put(phone);
				}
				JSONObject item = new JSONObject();
				item.put("user_name", contact.getKey());
				item.put("phone_nos", phones);
				contacts.put(item);
			}
			return new JSONObject().put("contacts", contacts).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** The entries of that phone type, or all of them when type is below 0 or none has it. */
	private static List<Entry> ofType(List<Entry> list, int type) {
		if (type < 0) {
			return list;
		}
		List<Entry> typed = new ArrayList<Entry>();
		for (Entry entry : list) {
			if (entry.type == type) {
				typed.add(entry);
			}
		}
		return typed.isEmpty() ? list : typed;
	}

	/** The digits of a number without the country code 86, so "+86 138-0013-8000" is "13800138000". */
	private static String numberKey(String number) {
		String digits = number == null ? "" : number.replaceAll("\\D", "");
		if (digits.startsWith("86") && digits.length() == 13) {
			digits = digits.substring(2);
		}
		return digits;
	}

	/** Only the lower-case letters, e.g. "Zhang San" gives "zhangsan". */
	private static String letters(String text) {
		return text == null ? "" : text.toLowerCase().replaceAll("[^a-z]", "");
	}
}
