// Stand-in for the Tencent Weibo SDK: reads what its sign-in keeps in SharedPreferences "ANDROID_SDK".
package com.tencent.weibo.sdk.android.api.util;

import android.content.*;

public class Util {
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).getString(key, "");
	}
}
