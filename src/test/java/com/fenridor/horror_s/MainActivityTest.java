/*
 * Robolectric tests of the tone list. After StartApp.startApp has waited for all twenty tones, the
 * rows must read "Horror 1" to "Horror 20" in order and the newest dialog must be closed. Pressing
 * a row's play must create exactly one player, for that row's raw tone, and start it.
 */
package com.fenridor.horror_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheTwentyTonesInOrderAndClosesTheLoadingDialog() {
		MainActivity activity = StartApp.startApp();
		for (int i = 0; i < 20; i++) {
			TextView title = (TextView) StartApp.row(activity, i).findViewById(R.id.tv_title);
			assertEquals("Horror " + (i + 1), title.getText().toString());
		}
		// The newest shown dialog is expected to be the loading dialog, closed once loading has
		// finished.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void playStartsTheRowsOwnTone() {
		// Stands in for the phone's decoder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Collects the shadow of every MediaPlayer created, so the test can count them and check
		// their source.
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity activity = StartApp.startApp();

		StartApp.row(activity, 4).findViewById(R.id.btn_play1).performClick();

		assertEquals(1, players.size());
		// Row 4 is the fifth tone, so its resource is ringtone_5, matching the title "Horror 5".
		assertEquals(R.raw.ringtone_5, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}
}
