/*
 * Shows a tip for three seconds. A hide still pending from an earlier tip can cut a newer tip
 * short.
 */
package com.drararel.www.util;

import android.app.*;
import android.view.*;
import android.widget.*;

public class ViewTextUtils {
	public static void showHeadTip(Activity activity, TextView view, String text) {
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		view.postDelayed(() -> view.setVisibility(View.GONE), 3000);
	}
}
