// Stand-in for the Sina Weibo SDK: an access token.
package com.weibo.sdk.android;

import android.text.*;

public record a_2(String token, long expiresTime) {
	public a_2(String token, String expiresIn) {
		this(token, System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
	}

	/** Whether the token is still valid. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
