// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package mobi.rentanix.TunnyBrowser;

import java.util.ArrayList;

/**
 * The browser's tabs, each holding the URL loaded in it, and the current one.
 */
public class TabControl {
	private final ArrayList<String> urls = new ArrayList<String>();
	private int currentIndex = -1;

	public int getTabCount() {
		return urls.size();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public String getCurrentUrl() {
		return urls.get(currentIndex);
	}

	void load(String url, boolean newTab) {
		if (newTab || currentIndex < 0) {
			urls.add(url);
			currentIndex = urls.size() - 1;
		} else {
			urls.set(currentIndex, url);
		}
	}

	void setCurrentIndex(int index) {
		if (index >= 0 && index < urls.size()) {
			currentIndex = index;
		}
	}
}
