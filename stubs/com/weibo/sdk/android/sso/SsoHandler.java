// Stand-in for the Sina Weibo sign-in: it signs nobody in, it answers cancel.
package com.weibo.sdk.android.sso;

import android.app.*;
import android.os.*;

public class SsoHandler {
	public SsoHandler(Activity activity) {
	}

	public void authorize(AuthListener listener) {
		// Always answers onCancel at once, so onComplete never runs; the SDK's handler instead
		// opens a Weibo sign-in.
		listener.onCancel();
	}

	public interface AuthListener {
		void onComplete(Bundle values);

		void onCancel();

		void onWeiboException(Exception e);

		void onError(String message);
	}
}
