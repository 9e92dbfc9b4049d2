/*
 * Shows the about screen, whose single button does one of two things. If DolphinPackageUtils
 * reports at least one installed package, the button reads Done and just closes the screen.
 * Otherwise it reads Download: it opens the download page from BrowserPackageName, sends a
 * background GET to a short link, and closes. The options menu opens SettingsActivity.
 */
package addon.client;

import addon.util.BrowserPackageName;
import addon.util.DolphinPackageUtils;
import addon.util.HttpClient;
import addon.util.MenuHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import mobi.rentanix.shinyshake.R;

import org.apache.http.client.methods.HttpGet;

public class AboutActivity extends Activity {
	private Button doneButton;
	/**
	 * Fetched by a background GET each time the download button is pressed; the response is
	 * ignored.
	 */
	private static final String BITLY_URL = "http://bit.ly/clr74a";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MenuHelper.setMenuTheme(this, R.style.IconMenu, R.style.ExpandedMenu);
		setContentView(R.layout.about);
		doneButton = findViewById(R.id.doneButton);
		
		// The button's label and behaviour are fixed here, once per creation, from whether the
		// returned list is empty.
		if (DolphinPackageUtils.getInstalledDolphinPackages(this).size() != 0) {
			doneButton.setText(R.string.done);
			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AboutActivity.this.finish();
				}
			});
		} else {
			doneButton.setText(R.string.download);
			
			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadFromMarket(BrowserPackageName.getDolphinBrowserDownloadPage());
					// The request runs off the main thread because Android does not allow network
					// calls on the UI thread. Failures are only printed, so the user never sees
					// them.
					new Thread() {
						@Override
						public void run() {
							HttpClient httpClient = HttpClient.newInstance();
							HttpGet get = new HttpGet(BITLY_URL);
							try {
								httpClient.execute(get);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}.start();
					// The activity finishes right after the thread starts; the thread is not tied
					// to the activity, so the request still completes.
					AboutActivity.this.finish();
				}
			});
		}
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {     
	    getMenuInflater().inflate(R.menu.aboutmenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {	
		 switch(item.getItemId()) {
			 case R.id.menu_settings: {
				  Intent intentToSetting = new Intent(this, SettingsActivity.class);
				  this.startActivity(intentToSetting);
				  break;
			 }
		 }
		 // The base result is returned even after launching settings.
		 return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * True only when the package named by BrowserPackageName is installed with versionCode 21 or
	 * higher. For example, 20 gives false, and a missing package also gives false through
	 * NameNotFoundException.
	 */
	private boolean isTunnyBrowserInstalled() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(BrowserPackageName.getPackageName(), 0);
			if (packageInfo.versionCode >= 21) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	

	
	/**
	 * If startActivity throws, for instance because no app handles the URI, a long toast is shown
	 * instead of crashing.
	 */
	private void downloadFromMarket(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			AboutActivity.this.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(AboutActivity.this, "Market application donot installed", Toast.LENGTH_LONG).show();
		}
	}
}
