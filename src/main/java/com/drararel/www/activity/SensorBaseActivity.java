/*
 * Base activity that paints its content background and its buttons from the resource ids held in
 * ThemeColors.
 */
package com.drararel.www.activity;

import android.app.*;
import android.os.*;
import android.widget.*;
import com.drararel.www.util.*;

public class SensorBaseActivity extends Activity {

	/**
	 * Runs after onCreate, so a subclass's setContentView has already filled the content view that
	 * gets painted here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		applyTheme();
	}

	public void applyTheme() {
		findViewById(android.R.id.content).setBackgroundResource(ThemeColors.contentBackground);
	}

	public void applyButtonTheme(Button button, boolean onTitleBar) {
		button.setBackgroundResource(onTitleBar ? ThemeColors.titleBarBackground : ThemeColors.headToastBackground);
		button.setTextColor(getResources().getColor(onTitleBar ? ThemeColors.titleTextColor : ThemeColors.headToastTextColor));
	}
}
