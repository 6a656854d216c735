/*
 * Mutable color resource ids that are read each time a theme is applied, so reassigning one
 * affects only later calls.
 */
package com.drararel.www.util;

public class ThemeColors {
	public static int titleBarBackground = android.R.color.holo_red_dark;
	public static int titleTextColor = android.R.color.white;
	public static int contentBackground = android.R.color.background_light;
	public static int headToastBackground = android.R.color.holo_orange_light;
	public static int headToastTextColor = android.R.color.black;
}
