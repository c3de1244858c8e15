/*
 * Shows a list of uses for a copied audio file and acts on the one chosen. It can register the
 * file in the media store and make it the default ringtone, alarm or notification sound, start a
 * contact picker, or share the file. The constructor stores the path and creates the dialog,
 * showDialog fills and shows the list, and onItemClick acts on the row position and then closes
 * the dialog. filePath is static, so it outlives this object, and each new instance overwrites it.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fenridor.horror_s.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	public static String filePath;
	private Activity act;
	private Dialog dialog;
	private String[] optionArray;

	public SettingDialog(Activity act, String path) {
		this.act = act;
		filePath = path;

		dialog = new Dialog(act);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);

		ListView listView = (ListView) dialog
				.findViewById(R.id.main_grid_view);
		// Row order in this string array must match cases 0 to 4 in onItemClick.
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		ArrayAdapter<String> _modeAdapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(_modeAdapter);
		listView.setOnItemClickListener(this);	
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,

	long id) {

	// Alarm sets the third flag and notification the second, matching useToneAs's parameter order.
	// Any other position only closes the dialog.
	switch (position) {
	case 0:
	// Ring tone
	this.useToneAs(true, false, false);
	break;
	case 1:
	// Alarm
	this.useToneAs(false, false, true);
	break;
	case 2:
	// Notification
	this.useToneAs(false, true, false);
	break;
	case 3:
	// Contact
		this.contactRingtone();
	break;
	case 4:
	// Share
	this.shareRingtone();
	break;
	}
	dialog.dismiss();

	}
	public void shareRingtone() {
		// This assumes the ringtone is in the filePath storage location.
		File ringtoneFile = new File(filePath);
		Uri ringtoneUri = Uri.fromFile(ringtoneFile);

		// Create the intent instance and start the picker.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("audio/*");
		i.putExtra(Intent.EXTRA_STREAM, ringtoneUri);
		act.startActivity(Intent.createChooser(i, "Share Via"));

	}

	public void contactRingtone() {

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

		// The picked contact comes back to the activity's onActivityResult under this request
		// code.
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	/**
	 * Inserts a media-store row for the file and makes it one system default, reporting the
	 * outcome in a short toast. If the file is missing, nothing is inserted and "Error--404" is
	 * shown.
	 */
	public void useToneAs(boolean ring, boolean notification, boolean alarm) {
		File ringtoneFile = new File(filePath);
		if (ringtoneFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			// The row is always flagged as ringtone, notification and alarm; the boolean arguments
			// only decide which default is set.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// Insert it into the database
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile
					.getAbsolutePath());
			// insert returns null when the row is not stored, and that case is handled below.
			Uri newUri = act.getContentResolver().insert(uri, values);

			// set ringtone
			String result = "Set";
			try {
				// Only the first true flag is applied, checked in the order ring, notification,
				// alarm. A row that the media store refused sets nothing.
				if (newUri == null) {
					result = "Error--Not saved";
				} else if (ring) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", "" + ringtoneFile.getAbsolutePath());
				} else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path", "" + ringtoneFile.getAbsolutePath());
				} else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", "" + ringtoneFile.getAbsolutePath());
				}
			} catch (Throwable t) {
				t.printStackTrace();
				result = "Error : " + t;
			}

			Toast.makeText(act, result, Toast.LENGTH_SHORT).show();
		} else {
			Log.i("file path", "" + ringtoneFile.getAbsolutePath());

			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();

		}

	}
}
