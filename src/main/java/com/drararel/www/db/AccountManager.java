/*
 * Has no state. The constructor accepts a Context and keeps nothing.
 */
package com.drararel.www.db;

import android.content.*;

public class AccountManager {
	public AccountManager(Context context) {
	}
}
