/*
 * Small view and state helpers: toasts, network type, a login check and prompt, and dip to pixel
 * conversion.
 */
package com.drararel.www.util;

import android.app.*;
import android.content.*;
import android.net.*;
import android.text.*;
import android.widget.*;
import com.drararel.www.activity.base.*;

public class DisplayUtils {
	/**
	 * LENGTH_SHORT is 0, so negative durations such as -1 become short toasts.
	 */
	public static Toast makeToast(Context context, String text, int duration) {
		return Toast.makeText(context, text, Math.max(duration, Toast.LENGTH_SHORT));
	}

	public static String getNetworkType(Context context) {
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// Gives "" when no network is connected, otherwise the numeric type, for example "1" for
		// Wi-Fi.
		return info == null || !info.isConnected() ? "" : String.valueOf(info.getType());
	}

	public static boolean isLogin(SharedPreferences prefs) {
		return !TextUtils.isEmpty(prefs.getString("id", ""));
	}

	public static void showLoginDialog(Activity activity, int type, String title, String message, int from) {
		BaseActvityWithLoadDailog base = (BaseActvityWithLoadDailog) activity;
		new AlertDialog.Builder(activity).setTitle("请先登录").setItems(new String[] { "新浪微博", "QQ" }, (dialog, which) -> {
			if (which == 0) {
				base.ssoHandler.authorize(base);
			} else {
				base.tencent.login(activity, "all", base);
			}
		}).show();
	}

	/**
	 * Rounds half up. At density 1.5, 3 dip gives 4.5 + 0.5 = 5 px.
	 */
	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
