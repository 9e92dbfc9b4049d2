/*
 * Loads the preference screen from XML and registers itself as the change listener for three
 * preferences. On each change it writes the new value through the preference's editor, commits,
 * and broadcasts a config-change intent so that other components can reload. The shake-action
 * summary always shows the stored value, starting from the default switch_tab text.
 */
package addon.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import mobi.rentanix.shinyshake.R;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	
	/**
	 * Action string of the broadcast sent after every accepted change; receivers must filter on
	 * exactly this value.
	 */
	private static final String ACTION_EXTENSION_CONFIG_CHANGE = "mobi.rentanix.action.extension_config_changed";
    /**
     * Preferences are told apart by getOrder(), so these values must match the order attributes in
     * R.xml.preference. A preference with any other order writes nothing, yet the commit and the
     * broadcast still happen.
     */
    private static final int ORDER_PIN_TO_BAR       = 1;
    private static final int ORDER_SHAKE_ACTION     = 2;
    private static final int ORDER_SENSITIVITY      = 3;

    private CheckBoxPreference pinToBarPreference = null;
    private ListPreference shakeActionPreference = null;
    private Preference sensitivityPreference = null;
    
    private String prefKeyShakeAction = null;
    private String defShakeAction = null;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        prefKeyShakeAction = getString(R.string.prefkey_shake_action);
        // Summary text used when no shake action has been saved yet.
        defShakeAction = getString(R.string.switch_tab);
        
        addPreferencesFromResource(R.xml.preference);
       
        // The casts require the XML to declare a checkbox and a list preference under these keys.
        // A missing key yields null and fails when the listener is attached below.
        pinToBarPreference = (CheckBoxPreference)findPreference(getText(R.string.prefkey_pin_to_bar));
        shakeActionPreference = (ListPreference)findPreference(getText(R.string.prefkey_shake_action));
        sensitivityPreference = findPreference(getText(R.string.prefkey_sensitivity));
        
        pinToBarPreference.setOnPreferenceChangeListener(this);
        shakeActionPreference.setOnPreferenceChangeListener(this);
        sensitivityPreference.setOnPreferenceChangeListener(this);
        shakeActionPreference.setSummary(PreferenceManager.getDefaultSharedPreferences(this).getString(prefKeyShakeAction, defShakeAction));
	}
    
    /**
     * Returning true also lets the preference apply and persist the value itself, so both writes
     * store the same value.
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final int order = preference.getOrder();

        SharedPreferences.Editor ed = preference.getEditor();
        switch (order) {
        case ORDER_PIN_TO_BAR:
            // A CheckBoxPreference delivers a Boolean; the cast depends on that type.
            ed.putBoolean(preference.getKey(), (Boolean) newValue);
            break;
        case ORDER_SHAKE_ACTION:
            ed.putString(preference.getKey(), (String) newValue);
            // The summary is updated at once so the screen reflects the new choice without
            // reloading.
            preference.setSummary((CharSequence) newValue);
            break;
        case ORDER_SENSITIVITY:
            ed.putInt(preference.getKey(), (Integer) newValue);
            break;
        }
        // commit() writes synchronously, so receivers of the broadcast read the new value.
        ed.commit();
        notifyConfigChanged();
        return true;
    }

    /**
     * Sends broadcast to notify that extension configuration changed.<br>
     */
    private void notifyConfigChanged() {
        // Notify that extension setting changed.
        Intent intent = new Intent(ACTION_EXTENSION_CONFIG_CHANGE, Uri.parse("package:mobi.rentanix.shinyshake"));
        sendBroadcast(intent);
    }
}
