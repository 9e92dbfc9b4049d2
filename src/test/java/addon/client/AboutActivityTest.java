/*
 * Robolectric tests of the about screen's single button, whose label and click result depend on
 * whether the browser's package is installed. Before each test, a loopback server takes the place
 * of the HTTP proxy. This lets a test read and answer the GET that a Download click sends. Setup
 * and teardown set and clear the JVM's proxy properties around every test. Each Download test must
 * accept that request itself.
 */
package addon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import mobi.rentanix.shinyshake.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	/** Stands for the network: the Download click's GET reaches this proxy on this machine. */
	private ServerSocket proxy;

	@Before
	public void pointHttpAtLocalProxy() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of one is enough for the single
		// expected connection.
		proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Makes accept throw after ten seconds, so a run where no request arrives fails instead of
		// hanging.
		proxy.setSoTimeout(10000);
		// A client that consults the default proxy selector, as HttpClient's system route planner
		// does, now sends plain HTTP requests to this socket.
		System.setProperty("http.proxyHost", proxy.getInetAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	@After
	public void closeProxy() throws Exception {
		proxy.close();
		// Cleared so that later tests don't send requests to the closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void doneClosesTheScreenWhenTheBrowserIsInstalled() {
		PackageInfo browser = new PackageInfo();
		browser.packageName = "mobi.rentanix.TunnyBrowser";
		// With this package known to the package manager, the button reads Done and its click
		// starts nothing.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		Button button = about.findViewById(R.id.doneButton);
		assertEquals("Done", button.getText().toString());
		button.performClick();
		assertTrue(about.isFinishing());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void downloadOpensTheMarketSendsTheGetAndCloses() throws Exception {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		Button button = about.findViewById(R.id.doneButton);
		assertEquals("Download", button.getText().toString());
		button.performClick();
		// Without the browser installed, the click starts the market view and still finishes the
		// screen.
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=mobi.rentanix.TunnyBrowser", market.getDataString());
		assertTrue(about.isFinishing());
		assertGetReachesTheProxy();
	}

	private void assertGetReachesTheProxy() throws Exception {
		try (Socket request = proxy.accept()) {
			// Through a proxy, the request line carries the absolute URL rather than only the
			// path.
			assertEquals("GET http://bit.ly/clr74a HTTP/1.1",
					new BufferedReader(new InputStreamReader(request.getInputStream())).readLine());
			// An empty 204 reply lets the client finish reading its response.
			request.getOutputStream().write("HTTP/1.1 204 No Content\r\n\r\n".getBytes("US-ASCII"));
		}
	}

	@Test
	public void downloadWithoutAMarketAppSaysSo() throws Exception {
		// Makes startActivity fail when no activity resolves the intent, as on a device with no
		// market app; the GET is still expected afterwards.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		about.findViewById(R.id.doneButton).performClick();
		assertEquals("Market application donot installed", ShadowToast.getTextOfLatestToast());
		assertTrue(about.isFinishing());
		assertGetReachesTheProxy();
	}

	@Test
	public void settingsMenuItemOpensSettings() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		RoboMenu menu = new RoboMenu(about);
		about.onCreateOptionsMenu(menu);
		about.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
		assertEquals(SettingsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
