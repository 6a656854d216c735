/*
 * Shows a toast only once per TypeControl value, remembering this under the value's name in the
 * prefs tip_popup. The -1 duration becomes a short toast in makeToast.
 */
package com.drararel.www.activity;

import android.app.*;
import android.content.*;
import com.drararel.www.util.*;

public class TipPopUp {
	public enum TypeControl {
		dingtie
	}

	public static void show(Activity activity, TypeControl type) {
		SharedPreferences prefs = activity.getSharedPreferences("tip_popup", 0);
		if (!prefs.getBoolean(type.name(), false)) {
			prefs.edit().putBoolean(type.name(), true).commit();
			DisplayUtils.makeToast(activity, "顶一下，好帖让更多人看到", -1).show();
		}
	}
}
