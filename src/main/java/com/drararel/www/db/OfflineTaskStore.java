/*
 * Queues post ids in offline_tasks as one string set. Duplicates collapse, and the order returned
 * by getAll is unspecified.
 */
package com.drararel.www.db;

import android.content.*;
import java.util.*;

public class OfflineTaskStore {
	private final SharedPreferences prefs;

	public OfflineTaskStore(Context context) {
		prefs = context.getSharedPreferences("offline_tasks", 0);
	}

	public ArrayList<String> getAll() {
		return new ArrayList<>(prefs.getStringSet("ids", new HashSet<>()));
	}

	public void add(String id) {
		// The set is copied because the set returned by getStringSet must not be modified in
		// place.
		Set<String> ids = new HashSet<>(getAll());
		ids.add(id);
		prefs.edit().putStringSet("ids", ids).commit();
	}

	public void clear() {
		prefs.edit().remove("ids").commit();
	}
}
