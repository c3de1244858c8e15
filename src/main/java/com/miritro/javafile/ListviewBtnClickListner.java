/*
 * Handles the two buttons of one list row. Play previews the row's raw resource through a new
 * RingtonePlayer, and setting starts a FileDownloader copy of the same resource; any other view id
 * does nothing.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.fenridor.horror_s.R;

public class ListviewBtnClickListner implements View.OnClickListener{
	Activity activity;
	int mediaId;
	int position;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int mediaId,int position,Activity activity) {
		this.position=position;
		this.activity=activity;
		this.mediaId=mediaId;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play1:
		// Each play click replaces the stored player with a new one.
		player=new RingtonePlayer(mediaId,activity);
		player.startPlaying();
			break;
		case R.id.btn_setting1:
			FileDownloader downloader = new FileDownloader(activity,mediaId);
			downloader.startDownload();
			break;
		default:
			break;
		}
		
	}

}
