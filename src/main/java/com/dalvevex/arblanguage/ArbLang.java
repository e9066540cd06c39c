/*
 * Builds an English-to-target phrase map from two raw text files read line by line, then answers
 * lookups with the translation or with the phrase unchanged. load must run before lookups give
 * translations; setDefault empties the map so every phrase comes back as given. setLayoutLang
 * walks a layout and replaces each text view's text with its lookup.
 */
package com.dalvevex.arblanguage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates English phrases through raw language files: one phrase a line, line N of each file
 * being the same phrase.
 */
public class ArbLang {

	public enum TConvertType {None, EngToArb, EngToLat}

	private final Context context;
	private final Map<String, String> phrases = new HashMap<String, String>();

	public ArbLang(Context context) {
		this.context = context;
	}

	/**
	 * Reads the English file and the file the convert type names: EngToArb the second, EngToLat
	 * the third, None none. An id of 0 reads nothing.
	 */
	public void load(int en, int ar, int tr, TConvertType type) {
		phrases.clear();
		// None gives target id 0, which readLines turns into an empty list, and so an empty map.
		int target = type == TConvertType.EngToArb ? ar : type == TConvertType.EngToLat ? tr : 0;
		List<String> english = readLines(en);
		List<String> translated = readLines(target);
		// Pairs stop at the shorter file; an English line that repeats keeps the later
		// translation.
		for (int i = 0; i < english.size() && i < translated.size(); i++)
			phrases.put(english.get(i), translated.get(i));
	}

	private List<String> readLines(int resID) {
		List<String> lines = new ArrayList<String>();
		if (resID == 0)
			return lines;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resID), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null)
					lines.add(line.trim());
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// A read failure drops every line, so a failed file yields no translations rather than
			// a partial set.
			lines.clear();
		}
		return lines;
	}

	public String getLang(String value) {
		String result = phrases.get(value);
		return result != null ? result : value;
	}

	public String getLang(int resID) {
		return getLang(context.getString(resID));
	}

	public void setDefault() {
		phrases.clear();
	}

	public void setLayoutLang(LinearLayout layout) {
		setGroupLang(layout);
	}

	private void setGroupLang(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				// Applies to every descendant that is a TextView, buttons included; nested groups
				// are walked recursively.
				text.setText(getLang(text.getText().toString()));
			} else if (view instanceof ViewGroup) {
				setGroupLang((ViewGroup) view);
			}
		}
	}
}
