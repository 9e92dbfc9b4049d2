/*
 * Robolectric tests of the settings screen. One test picks a shake action through its list dialog;
 * the other calls its change callback directly for each preference. Both read back the app's
 * default shared preferences and count the config-changed broadcasts, which come one per accepted
 * change.
 */
package addon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * The same store the screen writes to, read here to check what each change saved.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void choosingAShakeActionStoresItAndBroadcasts() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		Preference shakeAction = settings.findPreference("shake_action");
		assertEquals("Switch tab", shakeAction.getSummary());

		// Row 1 of the preference list is the shake action; clicking it opens its choice dialog,
		// whose row 2 is Stop shake.
		settings.getListView().performItemClick(null, 1, 1);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		list.getListView().performItemClick(null, 2, 2);
		// The list posts its own dismissal to its window, which Robolectric leaves pending.
		list.dismiss();
		// Runs what the clicks and the dismissal posted to the main looper, before the stored
		// value, summary and broadcasts are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Stop shake", prefs.getString("shake_action", null));
		assertEquals("Stop shake", shakeAction.getSummary());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Exactly one broadcast after a single choice, so opening the screen sent none.
		assertEquals(1, broadcasts.size());
		assertEquals("mobi.rentanix.action.extension_config_changed", broadcasts.get(0).getAction());
		assertEquals("package:mobi.rentanix.shinyshake", broadcasts.get(0).getDataString());
	}

	@Test
	public void eachPreferenceStoresItsOwnValueType() {
		// Stored before the screen opens, so the summary must show the stored choice rather than
		// the default Switch tab.
		prefs.edit().putString("shake_action", "Switch theme").commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("Switch theme", settings.findPreference("shake_action").getSummary());

		// Each value keeps its own type in storage under the preference's key: Boolean, String and
		// Integer, and each call is accepted.
		assertTrue(settings.onPreferenceChange(settings.findPreference("pin_to_bar"), false));
		assertTrue(settings.onPreferenceChange(settings.findPreference("shake_action"), "Stop shake"));
		assertTrue(settings.onPreferenceChange(settings.findPreference("sensitivity"), 55));
		assertFalse(prefs.getBoolean("pin_to_bar", true));
		assertEquals("Stop shake", prefs.getString("shake_action", null));
		assertEquals(55, prefs.getInt("sensitivity", 0));
		// One broadcast for each of the three accepted changes.
		assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}
}
