/*
 * Lazily creates one process-wide ShareManager. The method is synchronized, so concurrent first
 * calls cannot create two.
 */
package com.drararel.www.net;

import android.content.*;
import com.drararel.www.listener.*;

public class ShareManager {
	private static ShareManager instance;

	public static synchronized ShareManager getInstance(Context context, RequestListener listener) {
		return instance == null ? instance = new ShareManager() : instance;
	}
}
