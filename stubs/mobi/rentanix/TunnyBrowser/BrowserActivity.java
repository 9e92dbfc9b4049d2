// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package mobi.rentanix.TunnyBrowser;

import android.app.Activity;
import android.os.Bundle;

/**
 * The browser's main screen: its tabs and whether the middle page is shown.
 */
public class BrowserActivity extends Activity {
	private static BrowserActivity instance;
	private final TabControl tabControl = new TabControl();
	private boolean middlePageViewShown;

	/** The running browser screen, or null. */
	public static BrowserActivity getInstance() {
		return instance;
	}

	/** Loads a URL in a new tab, or in the current one. */
	public static void loadUrl(BrowserActivity browser, String url, boolean newTab) {
		browser.tabControl.load(url, newTab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public TabControl getTabControl() {
		return tabControl;
	}

	public void switchToTab(int index) {
		tabControl.setCurrentIndex(index);
	}

	public void showMiddlePageView(boolean show) {
		middlePageViewShown = show;
	}

	public boolean isMiddlePageViewShown() {
		return middlePageViewShown;
	}
}
