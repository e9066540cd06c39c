/*
 * Lists other games from a raw text resource. The constructor parses each line into a title and
 * package pair and puts a click listener on the list. The adapter methods then serve those pairs
 * as plain text rows. A tap builds a store details link from the tapped row's package and starts
 * it through ArbGlobalGame.act.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The games of a raw list, one "title|package" a line, a row each; a tap on a row opens that
 * game's store page.
 */
public class ArbAdapterMoreGames extends BaseAdapter {

	private final Context context;
	private final List<String[]> games = new ArrayList<String[]>();

	public ArbAdapterMoreGames(ListView listView, int rawId) {
		context = listView.getContext();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(rawId), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Splits on a literal bar; a line without exactly two fields is skipped, e.g.
					// "a|b|c", or "Title|" because split drops the empty tail.
					String[] game = line.split("\\|");
					if (game.length == 2)
						games.add(new String[] {game[0].trim(), game[1].trim()});
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// A read error is reported under Error0004; games parsed before the error stay in the
			// list.
			ArbGlobalGame.Error(ArbMessageGame.Error0004, e);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes games directly, so it holds only while this adapter
				// backs the list unfiltered.
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + games.get(position)[1]));
				ArbGlobalGame.act.startActivity(myIntent);
			}
		});
	}

	public int getCount() {
		return games.size();
	}

	public Object getItem(int position) {
		return games.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row is taken to be a TextView made here; text size and padding are set only
		// when a row is created.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			text.setPadding(24, 24, 24, 24);
		}
		text.setText(games.get(position)[0]);
		return text;
	}
}
