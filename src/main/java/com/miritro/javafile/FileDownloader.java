/*
 * Copies a raw audio resource into a newly named mp3 file in external storage while a
 * non-cancelable progress dialog reports the bytes copied, then passes the new file's path to
 * SettingDialog. startDownload builds the dialog on the calling thread, which therefore has to be
 * the UI thread, and runs the copy on a new background thread. That thread touches views only
 * through runOnUiThread, and it shares downloadedSize, totalSize, pb, cur_val and dialog with the
 * runnables it posts. showProgress must run before downloadFile, because every posted runnable and
 * showError use the dialog and views it creates.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenridor.horror_s.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {
	Activity activity;
	Dialog dialog;
	TextView cur_val;
	String localStoreFilePath;
	String downloadedFileName;
	/**
	 * Running count of bytes written, updated by the copy loop and read by each posted progress
	 * runnable.
	 */
	int downloadedSize = 0;
	/**
	 * Byte length of the resource, used both as the progress bar maximum and as the percentage
	 * denominator.
	 */
	int totalSize = 0;
	ProgressBar pb;
	int dwnload_file_id;

	public FileDownloader(Activity context, int file_id) {
		this.activity = context;
		this.dwnload_file_id = file_id;
	}

	public void startDownload() {
		showProgress(dwnload_file_id);
		// The copy runs off the UI thread so that the dialog can keep redrawing while bytes are
		// written.
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile();
			}
		}).start();
	}

	/* Copies the raw resource to external storage in chunks */
	void downloadFile() {

		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			long sec = SystemClock.elapsedRealtime();
			// Milliseconds since boot vary the name from one copy to the next; 123456 ms, for
			// example, gives tone123456.mp3.
			downloadedFileName = "tone" + sec + ".mp3";
			File file = new File(SDCardRoot, downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();

			FileOutputStream fileOutput = new FileOutputStream(file);

			/*
			 * Getting the stream which can be used to read bytes from a raw
			 * resource
			 */
			InputStream inputStream = activity.getResources().openRawResource(
					dwnload_file_id);
			// A second handle on the same resource is opened only to read its length and is closed
			// at once. The cast to int keeps lengths up to Integer.MAX_VALUE.
			AssetFileDescriptor sampleFD = activity.getResources()
					.openRawResourceFd(dwnload_file_id);
			totalSize = (int) sampleFD.getLength();
			sampleFD.close();
			// Views may only be changed on the UI thread, so the maximum is posted there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pb.setMax(totalSize);
				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0; // used to store a temporary size of the buffer

			// read returns -1 at end of stream, and the > 0 test also stops on a zero-length read.
			// Each chunk posts one update, so a 50,000-byte resource read in full buffers posts 49
			// updates: 48 of 1024 bytes and one of 848.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb.setProgress(downloadedSize);
						// The float cast keeps the ratio from truncating to 0 before it is scaled.
						// 25,600 of 51,200 bytes gives 50.0, shown as "Downloaded 25KB / 50KB
						// (50%)", with KB figures cut down by integer division.
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize / 1024
								+ "KB / " + totalSize / 1024 + "KB ("
								+ (int) per + "%)");
					}
				});
			}
			fileOutput.close();
			inputStream.close();

			// The dialog is closed and the save options are opened only after both streams have
			// closed, so the file is complete when SettingDialog reads it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					SettingDialog settingdialog = new SettingDialog(activity,
							localStoreFilePath);
					settingdialog.showDialog();
				}
			});

		} catch (final Exception e) {
			// Any exception from creating the file, opening the resource or copying ends here: the
			// progress dialog is closed and the error is shown as a toast.
			showError("Error : Please check your internet connection " + e);
		}
	}

	/**
	 * Called from the worker thread, so both dismissing the dialog and showing the long toast are
	 * posted to the UI thread.
	 */
	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	void showProgress(int file_id) {
		dialog = new Dialog(activity);

		// Android requires window features to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");

		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.green_progress));

	}
}
