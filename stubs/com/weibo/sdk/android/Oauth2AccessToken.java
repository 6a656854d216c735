// Stand-in for the Sina Weibo SDK: an access token.
package com.weibo.sdk.android;

import android.text.*;

public record Oauth2AccessToken(String token, long expiresTime) {
	public Oauth2AccessToken(String token, String expiresIn) {
		this(token, System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
