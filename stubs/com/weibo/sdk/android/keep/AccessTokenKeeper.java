// Stand-in for the Sina Weibo SDK: keeps the token in SharedPreferences "com_weibo_sdk_android".
package com.weibo.sdk.android.keep;

import android.content.*;
import com.weibo.sdk.android.*;

public class AccessTokenKeeper {
	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
				.putString("token", token.token()).putLong("expiresTime", token.expiresTime()).commit();
	}
}
