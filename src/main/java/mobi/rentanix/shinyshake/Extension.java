/*
 * Adds a shake control to the host browser. A shake left or right switches to the neighbouring tab
 * or theme, or does nothing, depending on a stored choice. The constructor opens the add-on's own
 * package context, initialises BrowserPackageName, and then initExtension loads resources,
 * preference keys and the sensor before applying the stored settings. Tapping the add-on shows a
 * dialog of choices. Picking an action stores it and calls refreshConfig again, which updates the
 * action field that onShake reads. Other rows open settings or a link.
 */
package mobi.rentanix.shinyshake;

import addon.client.SettingsActivity;
import addon.client.ShakeSensor;
import addon.client.adapter.ActionAdapter;
import addon.util.BrowserPackageName;
import addon.util.DolphinPackageUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentanix.android.util.ThemeManager;

import java.util.ArrayList;

import mobi.rentanix.TunnyBrowser.BrowserActivity;
import mobi.rentanix.TunnyBrowser.TabControl;
import mobi.rentanix.TunnyBrowser.extensions.AbstractExtension;
import mobi.rentanix.TunnyBrowser.extensions.DolphinPackageManager;
import mobi.rentanix.TunnyBrowser.extensions.Theme;

public class Extension extends AbstractExtension implements ShakeSensor.OnShakeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * These values equal positions in shakeActionEntries, the resource array. refreshConfig turns
	 * the stored string into one of these indices.
	 */
	private static final int SWITCH_TAB = 0;
	private static final int SWITCH_THEME = 1;
	private static final int STOP_SHAKE = 2;

	private static final int DEFAULT_SENSITIVITY = 80;
	private static final int DEFAULT_INDEX = 0;

	private static final String LINK_MORE_THEME="http://home.browser-vendor.example/AddonTheme/Theme.aspx?method=getFeaturedPlugins&pkg=mobi.rentanix.TunnyBrowser&ver=27";	

	public static final String PACKAGE_NAME = "mobi.rentanix.shinyshake";
	public static final String TAG = "Shiny Shake";
	public static final int VERSION_CODE_DOP_QUALIFIED_HD_EN = 150;
	private String mlinkMoreAddon;
	/**
	 * Stays null if the package lookup in the constructor fails. In that case initExtension never
	 * runs and every field below stays null.
	 */
	private Context addonContext = null;
	private String prefkeyPinToBar = null;
	private String prefkeyShakeAction = null;
	private String prefkeySensitivity = null;
	private String[] shakeActionEntries = null;

	private Drawable iconDrawable = null;

	private Context browserContext = null;
	private ShakeSensor shakeSensor = null;
	private int sensitivity = 0;
    
	private Resources addonResources = null;
	private int action = 0;
	private Drawable dialogIcon = null;
	private String dialogTitle = null;
	private ActionAdapter actionAdapter = null;
	private Dialog dialog = null;
	private BrowserActivity browserActivity = null;
	
	public Extension(Context context) {
		super(context);
		browserContext = context;

		//切换到插件包的上下文
		try {
			// The passed context belongs to the browser. The add-on's resources and preferences
			// can only be read through its own package context.
			addonContext = context.createPackageContext(PACKAGE_NAME,
					Context.CONTEXT_IGNORE_SECURITY);
			BrowserPackageName.init(addonContext);
			
			initExtension();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	public boolean wantToShowInAddonBar(Context context) {
		// Defaults to true, so the add-on shows in the bar until the user turns pinning off.
		return PreferenceManager.getDefaultSharedPreferences(
				addonContext).getBoolean(prefkeyPinToBar, true);
	}

	public Drawable getAddonBarIcon(Context context) {
		Drawable drawable = null;
				
		//根据浏览器是否支持海豚开放平台，选择相应的图标
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try{
			// A missing package is swallowed. packageInfo stays null and the legacy icon is
			// chosen.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		}catch (PackageManager.NameNotFoundException e) {
			
		}
    	// The icon depends on the host's package name and version code, not on the add-on.
    	if(packageInfo != null && DolphinPackageUtils.isDolphinOpenPlatformSupported(packageInfo.packageName, packageInfo.versionCode)){
    		drawable = addonContext.getResources().getDrawable(R.drawable.ic_addonbar);		
    	}else{
    		drawable = addonContext.getResources().getDrawable(R.drawable.ic_addonbar_legacy);			
    	}
    	
		return drawable;
	}

	public int onAddonClick(BrowserActivity browser) {
		browser.showMiddlePageView(true);
		// Kept so that the toasts and openLink, which run later from dialog callbacks, have an
		// activity to use.
		this.browserActivity = browser;  

		AlertDialog.Builder builder = new AlertDialog.Builder(browser);

		View root = LayoutInflater.from(addonContext).inflate(
				R.layout.dialog, null);
		setHooks(root);

		builder.setTitle(dialogTitle);
		builder.setView(root);
		// Kept so that onItemClick and onClick can dismiss the dialog.
		dialog = builder.show();

		return 0;
	}

	private void setHooks(View v) {
		ListView listview = v.findViewById(R.id.selectAction);
		listview.setAdapter(actionAdapter);
		listview.setOnItemClickListener(this);
		
		TextView  textview = v.findViewById(R.id.getMoreAddon);
		textview.setOnClickListener(this);
	}

	public void refreshConfig(Context context) {
		// The stored string is matched against the entries. If nothing matches, this.action keeps
		// its previous value. For example, a stored value equal to shakeActionEntries[1] sets
		// action to 1, SWITCH_THEME.
		String action = PreferenceManager.getDefaultSharedPreferences(
				addonContext).getString(prefkeyShakeAction,
				shakeActionEntries[DEFAULT_INDEX]);
		for (int i = 0; i < shakeActionEntries.length; ++i) {
			if (shakeActionEntries[i].equals(action)) {
				this.action = i;
				break;
			}
		}

		sensitivity = PreferenceManager.getDefaultSharedPreferences(
				addonContext).getInt(prefkeySensitivity, DEFAULT_SENSITIVITY);
		shakeSensor.setSensitivity(sensitivity);

		// STOP_SHAKE stops detection. For any other action, detection starts only when it is not
		// already active, so a running sensor is not started twice.
		if (this.action == STOP_SHAKE) {
			shakeSensor.stopDetect();
		} else if (shakeSensor.getActiveState() == false) {
			shakeSensor.startDetect();
		}
	}

	@Override
	public void onShake(int direction) {
		// Uses the static instance rather than browserActivity, so shakes work even before the
		// dialog has ever been opened.
		BrowserActivity browser = BrowserActivity.getInstance();
		if (browser == null) {
			return;
		}

		switch (action) {
		case SWITCH_TAB: {
			// Any direction other than LEFT is treated as right.
			if (direction == ShakeSensor.LEFT) {
				switchToLeftTab();
			} else {
				switchToRightTab();
			}
			break;
		}
		case SWITCH_THEME: {
			if (direction == ShakeSensor.LEFT) {
				switchToPrevTheme();
			} else {
				switchToNextTheme();
			}
			break;
		}
		// STOP_SHAKE and any unknown index do nothing.
		default:
			break;
		}
	}

	private void initExtension() {
		actionAdapter = new ActionAdapter(addonContext);

		addonResources = addonContext.getResources();

		dialogIcon = addonResources.getDrawable(R.drawable.ic_launcher);
		dialogTitle = addonResources.getString(R.string.app_name);

		iconDrawable = addonResources.getDrawable(R.drawable.ic_addonbar);
		prefkeyPinToBar = addonResources.getString(R.string.prefkey_pin_to_bar);
		prefkeyShakeAction = addonResources
				.getString(R.string.prefkey_shake_action);
		prefkeySensitivity = addonResources
				.getString(R.string.prefkey_sensitivity);
		shakeActionEntries = addonResources.getStringArray(R.array.listpref_items);

		shakeSensor = new ShakeSensor(browserContext);
		shakeSensor.setOnShakeListener(this);

		// Reads shakeActionEntries and drives shakeSensor, so it must come after both are set.
		refreshConfig(null);
		
		//初始化更多addon的链接
		initAddonLoadLink();
	}

	private void switchToLeftTab() {
		BrowserActivity browser = BrowserActivity.getInstance();
		if (browser == null) {
			return;
		}

		TabControl tabs = browser.getTabControl();
		if (tabs == null) {
			return;
		}

		try {
			/*
			 * 当存在两页或两页以上的时候
			 */
			int nTabCount = tabs.getTabCount();
			// With zero or one tab there is nowhere to switch.
			if (nTabCount > 1) {
				int index = tabs.getCurrentIndex();
				// Wraps to the last tab. With three tabs, index 0 becomes 2.
				if ((--index) < 0) {
					index = nTabCount - 1;
				}
				browser.switchToTab(index);
			}
		} catch (NullPointerException e) {
		}
	}

	private void switchToRightTab() {
		BrowserActivity browser = BrowserActivity.getInstance();
		if (browser == null) {
			return;
		}

		TabControl tabs = browser.getTabControl();
		if (tabs == null) {
			return;
		}

		try {
			/*
			 * 当存在两页或两页以上的时候
			 */
			int nTabCount = tabs.getTabCount();
			if (nTabCount > 1) {
				int index = tabs.getCurrentIndex();
				// Wraps to the first tab. With three tabs, index 2 becomes (2+1)%3 = 0.
				index = (index + 1) % nTabCount;
				browser.switchToTab(index);
			}
		} catch (NullPointerException e) {
		}
	}

	private void switchToNextTheme() {
		ArrayList<Theme> themes = DolphinPackageManager.getInstalledThemes();
		// With fewer than two installed themes there is nothing to cycle through.
		if (themes == null || themes.size() <= 1) {
			return;
		}

		ThemeManager themeManager = ThemeManager.getInstance(browserContext);
		String currentTheme = themeManager.getCurrentTheme();
		int nThemeCount = themes.size();
		// If the current theme is not in the list, the loop ends without changing anything.
		for (int i = 0; i < nThemeCount; ++i) {
			if (themes.get(i).getPackageName().equals(currentTheme)) {
				// With three themes and the current one at index 2, (2+1)%3 selects index 0.
				themeManager.setTheme(themes.get((i + 1) % nThemeCount)
						.getPackageName());
				return;
			}
		}
	}

	private void switchToPrevTheme() {
		ArrayList<Theme> themes = DolphinPackageManager.getInstalledThemes();
		if (themes == null || themes.size() <= 1) {
			return;
		}

		ThemeManager themeManager = ThemeManager.getInstance(browserContext);
		String currentTheme = themeManager.getCurrentTheme();
		int nThemeCount = themes.size();
		for (int i = 0; i < nThemeCount; ++i) {
			if (themes.get(i).getPackageName().equals(currentTheme)) {
				int index = i;
				// With three themes and the current one at index 0, this wraps to index 2.
				if ((--index) < 0) {
					index = nThemeCount - 1;
				}
				themeManager.setTheme(themes.get(index)
						.getPackageName());
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		// Rows 0 to 2 are the three actions, row 3 opens settings, and any later row opens the
		// theme link.
		if(index < 3){
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(addonContext);
			SharedPreferences.Editor e = sp.edit();
			e.putString(prefkeyShakeAction, shakeActionEntries[index]);
			// commit writes synchronously, so refreshConfig reads back the new value on the next
			// line.
			e.commit();
			refreshConfig(null);
			dialog.dismiss();
			// The toast shows the chosen entry's text as confirmation.
			Toast.makeText(browserActivity, shakeActionEntries[index],
					Toast.LENGTH_SHORT).show();
		}else if(index == 3){
			dialog.dismiss();
			Intent intent = new Intent(addonContext, SettingsActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
		}else{
			dialog.dismiss();
			openLink(LINK_MORE_THEME);
		}
		
	}
	private void initAddonLoadLink(){
		/**根据当前语言资源选择更多addon的链接**/
		String curLanguage = addonContext.getString(R.string.link_more_addon);
		if(curLanguage.equals("values")){
			mlinkMoreAddon  ="http://home.browser-vendor.example/addontheme/addon.aspx?method=getFeaturedPlugins&pkg=mobi.rentanix.tunnybrowser&ver=27";
		}else if(curLanguage.equals("values-ja")){
			mlinkMoreAddon  ="http://www.browser-vendor.example/jp/addonjp.php";
		}else if(curLanguage.equals("values-ko")){
			mlinkMoreAddon  ="http://www.browser-vendor.example/kr/addonkr.php";
		}else{
			mlinkMoreAddon  ="http://home.browser-vendor.example/addontheme/addon.aspx?method=getFeaturedPlugins&pkg=mobi.rentanix.tunnybrowser&ver=27";
		}
	}
	
	/**
	 * 点击更多addon事件
	 */
	@Override
	public void onClick(View v) {
		// Handles taps on the getMoreAddon text set up in setHooks.
		dialog.dismiss();
		openLink(mlinkMoreAddon);

	}
	/**
	 * 进入到相应的链接地址
	 * @param linkAddr : 存储链接
	 */
	private void openLink(String linkAddr) {
		// Opens the link in browserActivity, which onAddonClick sets before the dialog that leads
		// here is shown.
		BrowserActivity.loadUrl(browserActivity,linkAddr,true);

	}

	public void onDisable() {
		// Stops the sensor whatever action is stored.
		shakeSensor.stopDetect();
	}

	public void onEnable() {
		// Starts detection even when the stored action is STOP_SHAKE. Only refreshConfig applies
		// that setting.
		shakeSensor.startDetect();
	}
}
