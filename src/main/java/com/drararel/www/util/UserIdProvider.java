/*
 * Reads the user id saved under id in weiboprefermimi. A value of "" means nobody is logged in.
 */
package com.drararel.www.util;

import android.content.*;

public class UserIdProvider {
	public static String getUserId(Context context) {
		return context.getSharedPreferences("weiboprefermimi", 0).getString("id", "");
	}

	public static String getUid(Context context) {
		return getUserId(context);
	}
}
