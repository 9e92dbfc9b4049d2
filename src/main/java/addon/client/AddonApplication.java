/*
 * Initializes BrowserPackageName with the base context when the process starts, before any
 * activity runs.
 */
package addon.client;

import addon.util.BrowserPackageName;

import android.app.Application;

public class AddonApplication extends Application {
	
	@Override
    public void onCreate() {
        super.onCreate();
        BrowserPackageName.init(getBaseContext());
    }
}
