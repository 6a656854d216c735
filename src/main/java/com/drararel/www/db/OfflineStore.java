/*
 * Keeps downloaded posts as raw JSON text in the SharedPreferences offline_posts, with one entry
 * per TYPE tab keyed by the tab's name. getCount parses every tab just to count it.
 */
package com.drararel.www.db;

import android.content.*;
import com.drararel.www.activity.offlinedownload.OfflineDownloadListener.TYPE;
import com.drararel.www.bean.*;
import java.util.*;

public class OfflineStore {
	private final SharedPreferences prefs;

	public OfflineStore(Context context) {
		prefs = context.getSharedPreferences("offline_posts", 0);
	}

	public void save(TYPE tab, String posts) {
		prefs.edit().putString(tab.name(), posts).commit();
	}

	/**
	 * A tab that was never saved reads as "[]", so it gives an empty list.
	 */
	public ArrayList<ListItemObject> read(TYPE tab) {
		return ListItemObject.parseList(prefs.getString(tab.name(), "[]"));
	}

	public int getCount() {
		int count = 0;
		for (TYPE tab : TYPE.values()) {
			count += read(tab).size();
		}
		return count;
	}

	public void clear() {
		prefs.edit().clear().commit();
	}
}
