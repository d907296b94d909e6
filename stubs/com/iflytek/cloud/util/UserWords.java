// Stand-in for the iFlytek speech SDK's UserWords: a hot-word list, written as the SDK's JSON
// ({"userword":[{"name":"default","words":[...]}]}).
package com.iflytek.cloud.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWords {
	private final List<String> words = new ArrayList<String>();

	public UserWords() {
	}

	/**
	 * Adds the words to the default group. False when there is nothing to add.
	 */
	public boolean putWords(ArrayList<?> newWords) {
		if (newWords == null || newWords.isEmpty()) {
			return false;
		}
		for (Object word : newWords) {
			words.add(String.valueOf(word));
		}
		return true;
	}

	@Override
	public String toString() {
		try {
			JSONObject group = new JSONObject();
			group.put("name", "default");
			group.put("words", new JSONArray(words));
			JSONObject root = new JSONObject();
			root.put("userword", new JSONArray().put(group));
			return root.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
