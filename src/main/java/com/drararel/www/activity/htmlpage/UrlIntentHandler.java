/*
 * Single callback that receives an Intent and a fromCreate flag.
 */
package com.drararel.www.activity.htmlpage;

import android.content.*;

public interface UrlIntentHandler {
	void handleOpenUrl(Intent intent, boolean fromCreate);
}
