/*
 * Plays one raw tone: startPlaying builds a MediaPlayer from the resource id and activity given at
 * construction and starts it.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw tone from its start.
 */
public class RingtonePlayer {
	private Activity activity;
	private int mediaId;

	public RingtonePlayer(int mediaId, Activity activity) {
		this.mediaId = mediaId;
		this.activity = activity;
	}

	public void startPlaying() {
		// MediaPlayer.create also prepares the player, so start can follow at once.
		MediaPlayer player = MediaPlayer.create(activity, mediaId);
		player.start();
	}
}
