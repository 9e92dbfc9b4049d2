/*
 * Robolectric tests of the add-on as the browser activity drives it: creating it, opening its
 * dialog, shaking the phone and refreshing its settings. Each test starts a fresh browser screen
 * with an accelerometer registered and empties the static installed-theme list. Tests read and
 * write the app's default shared preferences, where the shake action, pin and sensitivity are
 * stored. Shakes go through the sensor manager to every registered listener after two idle
 * seconds. Effects are read from the tab control, the theme manager and the started intents.
 */
package mobi.rentanix.shinyshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import addon.client.SettingsActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentanix.android.util.ThemeManager;

import java.time.Duration;

import mobi.rentanix.TunnyBrowser.BrowserActivity;
import mobi.rentanix.TunnyBrowser.TabControl;
import mobi.rentanix.TunnyBrowser.extensions.DolphinPackageManager;
import mobi.rentanix.TunnyBrowser.extensions.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Extension as the browser (the stand-in in stubs/) creates and calls it. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
	private BrowserActivity browser;
	private TabControl tabs;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	private SharedPreferences prefs;

	@Before
	public void startBrowser() {
		browser = Robolectric.setupActivity(BrowserActivity.class);
		tabs = browser.getTabControl();
		// The shadow both registers sensors and lists the listeners the add-on has registered,
		// which the start and stop tests count.
		sensors = shadowOf((SensorManager) browser.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Registered so the add-on finds an accelerometer to listen to.
		sensors.addSensor(accelerometer);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The list is static, so without this it would carry themes over from an earlier test.
		DolphinPackageManager.getInstalledThemes().clear();
	}

	/**
	 * After a second at rest, swings the phone along X: a small move one way, then one back of the
	 * given size (positive gives LEFT, negative RIGHT).
	 */
	static void shake(ShadowSensorManager sensors, Sensor accelerometer, float swing) {
		// Idling two seconds advances the clock and runs posted work, so the one-gesture-a-second
		// limit lets this shake through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// For a swing of 23 the readings are 0, 0, -2, 23; for -23 they are 0, 0, 2, -23.
		for (float x : new float[] {0, 0, -2 * Math.signum(swing), swing}) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
		}
	}

	private void shake(float swing) {
		shake(sensors, accelerometer, swing);
	}

	private void openTabs(int count) {
		for (int i = 0; i < count; i++) {
			// Each URL opens a new tab that becomes current, so after three tabs the current index
			// is 2.
			BrowserActivity.loadUrl(browser, "https://example.org/" + i, true);
		}
	}

	private void store(int key, String value) {
		// Keys are resource strings looked up in the browser's resources.
		prefs.edit().putString(browser.getString(key), value).commit();
	}

	private Dialog openDialog(Extension extension) {
		// Clicking the add-on shows its dialog, which is fetched as the latest one shown.
		extension.onAddonClick(browser);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void loadingStartsDetectionUnlessStopShakeIsChosen() {
		new Extension(browser);
		// One listener while the stored action is not Stop shake.
		assertEquals(1, sensors.getListeners().size());

		store(R.string.prefkey_shake_action, "Stop shake");
		new Extension(browser);
		// Still one: the second add-on, created with Stop shake stored, registers nothing, and the
		// first stays registered.
		assertEquals(1, sensors.getListeners().size());
	}

	@Test
	public void moreAddonsLinkFollowsTheLanguageOfTheResources() {
		String[][] links = {
				{"ja", "http://www.browser-vendor.example/jp/addonjp.php"},
				{"ko", "http://www.browser-vendor.example/kr/addonkr.php"}};
		for (String[] link : links) {
			// Switches the resource language, so the more-add-ons link loads that language's page
			// into the current tab.
			RuntimeEnvironment.setQualifiers(link[0]);
			openDialog(new Extension(browser)).findViewById(R.id.getMoreAddon).performClick();
			assertEquals(link[1], tabs.getCurrentUrl());
		}
	}

	@Test
	public void addonBarFollowsThePinSettingAndTheBrowsersVersion() {
		Extension extension = new Extension(browser);
		// Pinned by default; storing false for pin_to_bar hides it.
		assertTrue(extension.wantToShowInAddonBar(browser));
		prefs.edit().putBoolean("pin_to_bar", false).commit();
		assertFalse(extension.wantToShowInAddonBar(browser));

		// The newer icon needs the browser's package at version 150; version 149, or any other
		// package, gets the legacy one.
		assertEquals(R.drawable.ic_addonbar, addonBarIcon(extension, "mobi.rentanix.TunnyBrowser", 150));
		assertEquals(R.drawable.ic_addonbar_legacy, addonBarIcon(extension, "mobi.rentanix.TunnyBrowser", 149));
		assertEquals(R.drawable.ic_addonbar_legacy, addonBarIcon(extension, "org.other.browser", 150));
	}

	/** The icon that the extension gives a browser of that package, installed at that version. */
	private int addonBarIcon(Extension extension, final String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// Makes the package manager report this package at this version.
		shadowOf(browser.getPackageManager()).installPackage(info);
		// The wrapper reports the given package as its own, so the add-on looks up that package's
		// version rather than the test app's.
		Context browserContext = new ContextWrapper(browser) {
			@Override
			public String getPackageName() {
				return packageName;
			}
		};
		// The icon is named by the resource id that the returned drawable was loaded from.
		return shadowOf(extension.getAddonBarIcon(browserContext)).getCreatedFromResId();
	}

	@Test
	public void dialogRowMarksTheChosenActionAndStoresANewOne() {
		Extension extension = new Extension(browser);
		Dialog dialog = openDialog(extension);
		// Opening the dialog also shows the browser's middle page.
		assertTrue(browser.isMiddlePageViewShown());
		ListView rows = dialog.findViewById(R.id.selectAction);
		assertEquals(5, rows.getAdapter().getCount());
		// Five rows: the three actions with their radio marks, then Sensitivity and Get more
		// themes; with nothing stored, Switch tab is marked.
		assertEquals("Switch tab radio_on, Switch theme radio_off, Stop shake radio_off, Sensitivity, Get more themes", describe(rows));

		// Choosing row 1 stores Switch theme, toasts its name and closes the dialog; a reopened
		// dialog marks it.
		rows.performItemClick(null, 1, 1);
		assertEquals("Switch theme", prefs.getString("shake_action", null));
		assertEquals("Switch theme", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertEquals("Switch tab radio_off, Switch theme radio_on, Stop shake radio_off, Sensitivity, Get more themes",
				describe((ListView) openDialog(extension).findViewById(R.id.selectAction)));
	}

	/** The dialog's rows as they read: each action's title and mark, then the other rows' text. */
	static String describe(ListView rows) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Builds a fresh view for each row, with no view passed in for reuse.
			View row = rows.getAdapter().getView(i, null, rows);
			if (i > 0) {
				text.append(", ");
			}
			// Rows without an action title are plain text views.
			if (row.findViewById(R.id.actionTitle) == null) {
				text.append(((TextView) row).getText());
			} else {
				// The button's background drawable gives the mark, named by its resource entry,
				// such as radio_on.
				int mark = shadowOf(row.findViewById(R.id.actionButton).getBackground()).getCreatedFromResId();
				text.append(((TextView) row.findViewById(R.id.actionTitle)).getText()).append(' ')
						.append(rows.getResources().getResourceEntryName(mark));
			}
		}
		return text.toString();
	}

	@Test
	public void dialogOpensSettingsTheMoreThemesPageAndTheMoreAddonsPage() {
		Extension extension = new Extension(browser);
		((ListView) openDialog(extension).findViewById(R.id.selectAction)).performItemClick(null, 3, 3);
		Intent settings = shadowOf(browser).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		Dialog dialog = openDialog(extension);
		((ListView) dialog.findViewById(R.id.selectAction)).performItemClick(null, 4, 4);
		assertFalse(dialog.isShowing());
		assertEquals(1, tabs.getTabCount());
		assertEquals("http://home.browser-vendor.example/AddonTheme/Theme.aspx?method=getFeaturedPlugins&pkg=mobi.rentanix.TunnyBrowser&ver=27",
				tabs.getCurrentUrl());

		// The more-add-ons link also opens a new tab, bringing the count to two.
		openDialog(extension).findViewById(R.id.getMoreAddon).performClick();
		assertEquals(2, tabs.getTabCount());
		assertEquals("http://home.browser-vendor.example/addontheme/addon.aspx?method=getFeaturedPlugins&pkg=mobi.rentanix.tunnybrowser&ver=27",
				tabs.getCurrentUrl());
	}

	@Test
	public void shakeSwitchesTheTabOrTheThemeAsChosenWrappingRound() {
		openTabs(3);
		Extension extension = new Extension(browser);
		int[] tabAfterEachShake = new int[4];
		for (int i = 0; i < 4; i++) {
			// Swings of 23, -23, -23, 23 give LEFT, RIGHT, RIGHT, LEFT.
			shake(i == 1 || i == 2 ? -23 : 23);
			tabAfterEachShake[i] = tabs.getCurrentIndex();
		}
		// From tab 2: LEFT goes to 1, RIGHT to 2, RIGHT past the last wraps to 0, and LEFT before
		// the first wraps to 2.
		assertArrayEquals(new int[] {1, 2, 0, 2}, tabAfterEachShake);

		installThemes("theme.a", "theme.b", "theme.c");
		ThemeManager themes = ThemeManager.getInstance(browser);
		themes.setTheme("theme.a");
		store(R.string.prefkey_shake_action, "Switch theme");
		// The add-on picks up the stored Switch theme only when refreshConfig is called.
		extension.refreshConfig(browser);
		String[] themeAfterEachShake = new String[4];
		for (int i = 0; i < 4; i++) {
			// Now the swings give RIGHT, LEFT, LEFT, RIGHT.
			shake(i == 1 || i == 2 ? 23 : -23);
			themeAfterEachShake[i] = themes.getCurrentTheme();
		}
		// Themes follow install order: RIGHT goes a to b, LEFT b to a, LEFT wraps a to c, RIGHT
		// wraps c to a. Meanwhile the tab stays where it was.
		assertArrayEquals(new String[] {"theme.b", "theme.a", "theme.c", "theme.a"}, themeAfterEachShake);
		assertEquals(2, tabs.getCurrentIndex());
	}

	private void installThemes(String... packageNames) {
		for (String packageName : packageNames) {
			DolphinPackageManager.getInstalledThemes().add(new Theme(packageName));
		}
	}

	@Test
	public void refreshConfigAndEnablingStartAndStopDetection() {
		openTabs(3);
		Extension extension = new Extension(browser);
		// A swing of 10 falls short at the default sensitivity, so tab 2 stays current.
		shake(10);
		assertEquals(2, tabs.getCurrentIndex());
		prefs.edit().putInt("sensitivity", 100).commit();
		// Sensitivity 100, read in by refreshConfig, lets the same swing move LEFT to tab 1.
		extension.refreshConfig(browser);
		shake(10);
		assertEquals(1, tabs.getCurrentIndex());

		store(R.string.prefkey_shake_action, "Stop shake");
		extension.refreshConfig(browser);
		// Stop shake unregisters the listener; choosing an action again registers exactly one.
		assertTrue(sensors.getListeners().isEmpty());
		store(R.string.prefkey_shake_action, "Switch tab");
		extension.refreshConfig(browser);
		assertEquals(1, sensors.getListeners().size());

		// Disabling and enabling the add-on stop and restart detection the same way.
		extension.onDisable();
		assertTrue(sensors.getListeners().isEmpty());
		extension.onEnable();
		assertEquals(1, sensors.getListeners().size());
	}

	@Test
	public void unmatchedStoredActionKeepsThePreviousOne() {
		openTabs(3);
		installThemes("theme.a", "theme.b");
		ThemeManager.getInstance(browser).setTheme("theme.a");
		store(R.string.prefkey_shake_action, "Switch theme");
		Extension extension = new Extension(browser);
		store(R.string.prefkey_shake_action, "Spin round");
		// An unknown stored action leaves Switch theme in force.
		extension.refreshConfig(browser);
		shake(23);
		// With two themes, a LEFT from a wraps round to b, and the tab stays at 2.
		assertEquals("theme.b", ThemeManager.getInstance(browser).getCurrentTheme());
		assertEquals(2, tabs.getCurrentIndex());
	}
}
