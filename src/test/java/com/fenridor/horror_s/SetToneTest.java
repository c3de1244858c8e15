/*
 * Robolectric tests of a row's Set button and of the five options it offers afterwards. pressSet
 * clicks Set, runs the main looper until two more dialogs have shown (the progress dialog, then
 * the options dialog) and returns the options list; pick clicks an option by position. The tests
 * check the copy written to SettingDialog.filePath, the media store insert and system setting for
 * ringtone, alarm and notification, the share chooser, and the contact picker and its result. They
 * also check the toasts for a deleted file, a refused insert and a failed copy.
 */
package com.fenridor.horror_s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetToneTest {

	/** Presses a row's Set and waits until "Save As a" shows; answers its options list. */
	private static ListView pressSet(MainActivity activity, int position) {
		// The count is relative because one test presses Set three times on the same activity, so
		// each wait must be for two dialogs beyond those already shown.
		int shown = ShadowDialog.getShownDialogs().size();
		StartApp.row(activity, position).findViewById(R.id.btn_setting1).performClick();
		// The app does its work on threads, so the looper is idled repeatedly rather than once;
		// the second new dialog is the options list.
		StartApp.idleUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	private static void pick(ListView options, int position) {
		// The position doubles as the row id, and no row view is passed.
		options.performItemClick(null, position, position);
	}

	@Test
	public void setSavesTheRowsToneThenOffersFiveOptions() throws Exception {
		MainActivity activity = StartApp.startApp();
		ListView options = pressSet(activity, 2);

		byte[] tone;
		try (InputStream in = activity.getResources().openRawResource(R.raw.ringtone_3)) {
			// Reads the raw bytes of ringtone_3, the tone of row 2, to compare them byte for byte
			// with the saved copy.
			tone = in.readAllBytes();
		}
		assertArrayEquals(tone, Files.readAllBytes(new File(SettingDialog.filePath).toPath()));
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The dialog shown just before the options list is the progress dialog, whose text should
		// begin with "Downloaded ".
		Dialog progress = dialogs.get(dialogs.size() - 2);
		assertTrue(((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString()
				.startsWith("Downloaded "));
		assertEquals(5, options.getAdapter().getCount());
		// The options by position: 0 ringtone, 1 alarm, 2 notification, 3 contact, 4 Share.
		assertEquals("Share", options.getAdapter().getItem(4));
	}

	@Test
	public void ringtoneAlarmAndNotificationEachSetTheirOwnDefault() {
		MainActivity activity = StartApp.startApp();
		String[] settings = { Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
				Settings.System.NOTIFICATION_SOUND };
		// Row and option share the index here: row 0 is set as ringtone, row 1 as alarm, row 2 as
		// notification.
		for (int option = 0; option < 3; option++) {
			pick(pressSet(activity, option), option);

			List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver())
					.getInsertStatements();
			// Only the latest insert belongs to this pass; inserts from earlier passes stay in the
			// list.
			ContentValues inserted = inserts.get(inserts.size() - 1).getContentValues();
			assertEquals(SettingDialog.filePath, inserted.getAsString(MediaStore.MediaColumns.DATA));
			String set = Settings.System.getString(activity.getContentResolver(), settings[option]);
			// The setting must start with the insert uri followed by a slash; on failure the
			// message shows the actual value.
			assertTrue(set, set.startsWith(inserts.get(inserts.size() - 1).getUri() + "/"));
			// Settings that later passes will set must still be empty, proving each option writes
			// only its own setting.
			for (int other = option + 1; other < 3; other++) {
				assertNull(Settings.System.getString(activity.getContentResolver(), settings[other]));
			}
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aSavedFileThatIsGoneIsReported() {
		MainActivity activity = StartApp.startApp();
		ListView options = pressSet(activity, 0);
		// Deleting the copy after the options show, but before a pick, makes the chosen option
		// meet a missing file.
		assertTrue(new File(SettingDialog.filePath).delete());

		pick(options, 0);

		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		// The failed pick must leave the ringtone setting unset.
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void shareOffersTheSavedFile() {
		MainActivity activity = StartApp.startApp();
		// Row 7, option 4, which is Share.
		pick(pressSet(activity, 7), 4);

		// Share is expected to open a chooser that wraps an ACTION_SEND carrying the saved file.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void contactGetsTheSavedToneFromThePicker() {
		MainActivity activity = StartApp.startApp();
		pick(pressSet(activity, 1), 3);

		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, picker.intent.getType());
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, picker.requestCode);
		// A cancelled pick must write nothing to the contacts provider.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(activity.getContentResolver()).getUpdateStatements().isEmpty());

		// Any contact uri will do; the id only gives the result a concrete row.
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));

		ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver())
				.getUpdateStatements().get(0);
		// The first update must go to the picked contact's uri, with the saved file's uri as
		// CUSTOM_RINGTONE.
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void aToneThatTheMediaStoreRefusesIsNotReportedAsSet() {
		MainActivity activity = StartApp.startApp();
		// Set is pressed before the provider is swapped, so the copy finishes normally and only
		// the pick meets the refusing media store.
		ListView options = pressSet(activity, 0);
		// A media store that refuses the row: its insert gives no uri.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
		});

		pick(options, 0);

		// A null insert uri must be reported with this error instead of the "Set" toast.
		assertEquals("Error--Not saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCopyThatFailsToastsItsErrorAndClosesTheProgress() throws Exception {
		MainActivity activity = StartApp.startApp();
		// Kept so the finally block can restore the storage root for later tests.
		File storage = Environment.getExternalStorageDirectory();
		// External storage that can't be written to: its root is a plain file.
		ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", null).toPath());
		try {
			// Clicked directly rather than through pressSet, because a failed copy shows no
			// options dialog to wait for.
			StartApp.row(activity, 0).findViewById(R.id.btn_setting1).performClick();

			// Waits for any toast instead of a dialog count.
			StartApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
			// The progress dialog must be dismissed on failure as well.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		}
	}
}
