// Stand-in for the QQ SDK: it signs nobody in (login answers cancel); a share is logged and reported sent.
package com.tencent.tauth;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.*;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	/**
	 * Answers synchronously. The SDK answers later, through the activity result.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Log.i("Tencent", "QQ " + params);
		listener.onComplete(null);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		Log.i("Tencent", "Qzone " + params);
		listener.onComplete(null);
	}
}
