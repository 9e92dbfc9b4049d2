// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package com.rentanix.android.util;

import android.content.Context;

/**
 * The browser's current theme, named by its package.
 */
public class ThemeManager {
	private static ThemeManager instance;
	private String currentTheme;

	public static synchronized ThemeManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public String getCurrentTheme() {
		return currentTheme;
	}

	public void setTheme(String packageName) {
		currentTheme = packageName;
	}
}
