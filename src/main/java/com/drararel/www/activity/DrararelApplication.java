/*
 * Sets the static appContext and the one shared FinalHttp client when the process starts, before
 * any activity can use them.
 */
package com.drararel.www.activity;

import android.app.*;
import android.content.*;
import net.tsz.afinal.*;

public class DrararelApplication extends Application {
	public static Context appContext;
	public static FinalHttp httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		httpClient = new FinalHttp();
	}
}
