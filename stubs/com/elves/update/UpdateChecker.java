// Stand-in for the update checker: the app only creates it.
package com.elves.update;

import android.content.*;

public class UpdateChecker {
	public UpdateChecker(Context context) {
	}
}
