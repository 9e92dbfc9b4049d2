// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package mobi.rentanix.TunnyBrowser.extensions;

/**
 * An installed browser theme, known by its package.
 */
public class Theme {
	private final String packageName;

	public Theme(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
