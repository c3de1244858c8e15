/*
 * Shows the bundled tones in a list and sets a picked contact's ringtone. onCreate gives the list
 * view an adapter that starts empty, then starts LoadRingtonThread with this activity as its
 * ResultLoadListner; onResultLoad appends each tone it hands back. Each row's play and set buttons
 * share one ListviewBtnClickListner that holds the row's raw id and position. When the contact
 * picker started with SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE returns OK, onActivityResult
 * writes the file at SettingDialog.filePath as that contact's custom ringtone.
 */
package com.fenridor.horror_s;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the bundled tones, each row with play and set, and receives the contact picked for a
 * saved tone.
 */
public class MainActivity extends Activity implements ResultLoadListner {
	/**
	 * Starts empty and is only appended to by onResultLoad, so rows keep the order in which tones
	 * are delivered.
	 */
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.listview_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh row is inflated on every call rather than reusing convertView, so each
				// row gets its own listener bound to its own position.
				View row = getLayoutInflater().inflate(R.layout.listview_row, parent, false);
				RingtoneDetails detail = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(detail.getTitle());
				// One listener serves both buttons and receives the raw id, the position and this
				// activity.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						detail.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started only after setAdapter, so any tones it delivers already have a list to go to.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// ArrayAdapter notifies on change by default, so the new rows appear without a separate
		// notify call.
		adapter.addAll(details);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The contact picked for SettingDialog's saved tone gets it as its ringtone.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// The value is the file uri of the saved copy as a string; data.getData() is the
			// picked contact's uri, so only that contact is updated.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
		}
	}
}
