// Stand-in for the Sina Weibo SDK: keeps the token in SharedPreferences "com_weibo_sdk_android".
package com.weibo.sdk.android.b;

import android.content.*;

public class a_2 {
	public static void a(Context context, com.weibo.sdk.android.a_2 token) {
		context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
				.putString("token", token.token()).putLong("expiresTime", token.expiresTime()).commit();
	}
}
