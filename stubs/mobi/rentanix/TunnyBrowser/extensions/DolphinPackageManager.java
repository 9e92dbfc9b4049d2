// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package mobi.rentanix.TunnyBrowser.extensions;

import java.util.ArrayList;

/**
 * The themes installed in the browser, in the order they were installed. The list is the
 * browser's own state: whoever plays the browser adds to it.
 */
public class DolphinPackageManager {
	private static final ArrayList<Theme> installedThemes = new ArrayList<Theme>();

	public static ArrayList<Theme> getInstalledThemes() {
		return installedThemes;
	}
}
