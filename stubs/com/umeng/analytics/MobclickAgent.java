// Stand-in for Umeng analytics: logs what it is given; online parameters come from SharedPreferences "umeng_online_config".
package com.umeng.analytics;

import android.content.*;
import android.util.*;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId, String label) {
		Log.i("MobclickAgent", "event " + eventId + " " + label);
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "pause " + context);
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "resume " + context);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", 0).getString(key, "");
	}
}
