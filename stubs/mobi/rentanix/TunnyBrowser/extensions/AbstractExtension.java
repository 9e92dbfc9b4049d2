// Stand-in for the browser that loads the add-on: the browser itself can't be had here.
package mobi.rentanix.TunnyBrowser.extensions;

import android.content.Context;
import android.content.Intent;

/**
 * What the browser gives every add-on it loads: the context it was created with.
 */
public abstract class AbstractExtension {
	private final Context context;

	public AbstractExtension(Context context) {
		this.context = context;
	}

	public void startActivity(Intent intent) {
		context.startActivity(intent);
	}
}
