/*
 * Loads a fixed list of twenty bundled tones and hands it to the hosting activity one item at a
 * time, behind a "Loading..." progress dialog. The constructor casts the activity to
 * ResultLoadListner, so the activity must implement it or a ClassCastException is thrown, and it
 * shows the dialog right away, before execute is called. doInBackground builds the list off the UI
 * thread and publishes each entry in turn. AsyncTask runs onProgressUpdate on the UI thread, where
 * each entry goes to the listener, and then onPostExecute closes the dialog.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenridor.horror_s.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress values are RingtoneDetails items and there is no result value, so Void is returned.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * Display titles, paired in order with raw resources ringtone_1 to ringtone_20 in
	 * getRingtoneDetails, so title n labels resource n.
	 */
	private static final String RINGTONE_TITLE_1 = "Horror 1";
	private static final String RINGTONE_TITLE_2 = "Horror 2";
	private static final String RINGTONE_TITLE_3 = "Horror 3";
	private static final String RINGTONE_TITLE_4 = "Horror 4";
	private static final String RINGTONE_TITLE_5 = "Horror 5";
	private static final String RINGTONE_TITLE_6 = "Horror 6";
	private static final String RINGTONE_TITLE_7 = "Horror 7";
	private static final String RINGTONE_TITLE_8 = "Horror 8";
	private static final String RINGTONE_TITLE_9 = "Horror 9";
	private static final String RINGTONE_TITLE_10 = "Horror 10";
	private static final String RINGTONE_TITLE_11 = "Horror 11";
	private static final String RINGTONE_TITLE_12 = "Horror 12";
	private static final String RINGTONE_TITLE_13 = "Horror 13";
	private static final String RINGTONE_TITLE_14 = "Horror 14";
	private static final String RINGTONE_TITLE_15 = "Horror 15";
	private static final String RINGTONE_TITLE_16 = "Horror 16";
	private static final String RINGTONE_TITLE_17 = "Horror 17";
	private static final String RINGTONE_TITLE_18 = "Horror 18";
	private static final String RINGTONE_TITLE_19 = "Horror 19";
	private static final String RINGTONE_TITLE_20 = "Horror 20";

	/**
	 * The hosting activity itself, held for as long as the task lives.
	 */
	private ResultLoadListner resultLoadListner;
	private ProgressDialog dialog;

	/**
	 * Must be called on the UI thread because it creates and shows a dialog. An AsyncTask instance
	 * can be executed only once, so each load needs a new object.
	 */
	public LoadRingtonThread(Activity activity) {
		this.resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> _details = getRingtoneDetails();
		for (int i = 0, length = _details.size(); i < length; i++) {
			RingtoneDetails detail = _details.get(i);
			publishProgress(detail);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// The listener receives the varargs array as it stands, here holding a single entry,
		// rather than the bare item.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The isShowing check skips dismissing a dialog that has already closed.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Builds a new list on every call, in the fixed order 1 to 20, so index i holds
	 * ringtone_(i+1). It touches no views and can run on any thread. Each block repeats the same
	 * three steps: set the raw resource id, set the title and append. Adding a tone needs a new
	 * raw file, a title constant and one more block.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
		final RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		final RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);

		final RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);

		final RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);

		final RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		final RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);

		final RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		final RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);

		final RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);

		final RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		final RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		final RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);

		final RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);

		final RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);

		final RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);

		final RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);

		final RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);

		final RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);

		final RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);

		final RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);

		// The list always has exactly twenty items and is a new object on each call, so the caller
		// may change it freely.
		return details;
	}

}
