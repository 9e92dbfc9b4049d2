/*
 * Runs the add-on's start as one printed walk-through rather than with assertions. It starts the
 * manifest's launcher activity and prints its button. It then sets up a browser screen with three
 * tabs and an accelerometer and creates the add-on. Finally it prints whether the add-on shows in
 * the add-on bar and what its dialog lists, then shakes to the left. The describe and shake
 * helpers are shared with ExtensionTest.
 */
package mobi.rentanix.shinyshake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import mobi.rentanix.TunnyBrowser.BrowserActivity;
import mobi.rentanix.TunnyBrowser.TabControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The add-on's start, run on its own by the README's start command. Android (Robolectric) starts
 * the launcher activity; then, as the browser (the stand-in in stubs/), it opens tabs, creates
 * the Extension, opens its dialog and shakes the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The package manager resolves the launcher activity from the manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Built with the launch intent and taken through create, start and resume.
		Activity about = Robolectric.buildActivity(launcher, launch).setup().get();
		TextView button = about.findViewById(R.id.doneButton);
		System.out.println("Launcher " + launcher.getSimpleName() + " shows the button: " + button.getText());

		BrowserActivity browser = Robolectric.setupActivity(BrowserActivity.class);
		for (String url : new String[] {"https://example.org/one", "https://example.org/two", "https://example.org/three"}) {
			BrowserActivity.loadUrl(browser, url, true);
		}
		ShadowSensorManager sensors = shadowOf((SensorManager) browser.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registered so the add-on, once created, has an accelerometer to listen to.
		sensors.addSensor(accelerometer);

		Extension extension = new Extension(browser);
		System.out.println("Shown in the add-on bar: " + extension.wantToShowInAddonBar(browser));

		extension.onAddonClick(browser);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Dialog rows: " + ExtensionTest.describe((ListView) dialog.findViewById(R.id.selectAction)));
		System.out.println("Dialog link: " + ((TextView) dialog.findViewById(R.id.getMoreAddon)).getText());
		// Dismissed so that the dialog is closed before the shake.
		dialog.dismiss();

		TabControl tabs = browser.getTabControl();
		System.out.println("Before the shake: tab " + tabs.getCurrentIndex() + " of " + tabs.getTabCount() + ", " + tabs.getCurrentUrl());
		// A swing of 23 is LEFT, moving from tab 2, the last one opened, to tab 1.
		ExtensionTest.shake(sensors, accelerometer, 23);
		System.out.println("Shaken to the left: tab " + tabs.getCurrentIndex() + ", " + tabs.getCurrentUrl());
	}
}
