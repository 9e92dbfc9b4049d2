/*
 * Supplies a fixed five-row list. Rows 0 to 2 show shake-action titles from
 * R.array.listpref_items, with a radio image turned on for the one matching the stored preference.
 * Row 3 is the sensitivity link and row 4 the more-themes row. A fresh view is inflated on every
 * call.
 */
package addon.client.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rentanix.shinyshake.R;

public class ActionAdapter extends BaseAdapter {
	
	private Context context = null;
	private String[] actionTitles = null;
	private String shakeActionKey = null;
	private static final int DEFAULT_INDEX = 0;
	/**
	 * The count is fixed, so listpref_items must hold at least three titles for rows 0 to 2.
	 */
	private static final int itemCount = 5;
	
	public ActionAdapter(Context context) {
		this.context = context;
		actionTitles = context.getResources().getStringArray(R.array.listpref_items);
		shakeActionKey = context.getResources().getString(R.string.prefkey_shake_action);
	}
	
	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object; callers rely on the position or id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		
		if (position < 3) {
			view = inflater.inflate(R.layout.action, null);
			
			TextView actionTitle= view.findViewById(R.id.actionTitle);
			ImageView actionButton = view.findViewById(R.id.actionButton);
			// With no saved choice, the first title counts as selected, so row 0 shows the radio
			// on. The preference is reread for each row, so the list reflects changes whenever it
			// is redrawn.
			String selectedAction = PreferenceManager.getDefaultSharedPreferences(context).getString(shakeActionKey, actionTitles[DEFAULT_INDEX]);
			
			actionTitle.setText(actionTitles[position]);
			
			if (selectedAction.equals(actionTitles[position])) {
				actionButton.setBackgroundResource(R.drawable.radio_on);
			} else {
				actionButton.setBackgroundResource(R.drawable.radio_off);
			}
		} else if (position == 3) {
			view = inflater.inflate(R.layout.sensitivitylink, null);
		} else {
			view = inflater.inflate(R.layout.moretheme, null);
		}
		
		return view;
	}

}
