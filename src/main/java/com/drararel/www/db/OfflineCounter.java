/*
 * Returns a new OfflineStore on every call. All of them share the offline_posts preferences.
 */
package com.drararel.www.db;

import android.content.*;

public class OfflineCounter {
	public static OfflineStore getInstance(Context context) {
		return new OfflineStore(context);
	}
}
