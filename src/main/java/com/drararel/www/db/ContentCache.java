/*
 * Holds nothing. Its constructor takes a Context without storing it.
 */
package com.drararel.www.db;

import android.content.*;

public class ContentCache {
	public ContentCache(Context context) {
	}
}
