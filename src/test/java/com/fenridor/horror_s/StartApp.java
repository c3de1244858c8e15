package com.fenridor.horror_s;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric, as Android would start MainActivity, and prints the list that
 * the screen shows: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = startApp();
		System.out.println(activity.getTitle());
		for (int i = 0; i < 20; i++) {
			View row = row(activity, i);
			System.out.println(((TextView) row.findViewById(R.id.tv_title)).getText() + "  ["
					+ ((Button) row.findViewById(R.id.btn_play1)).getText() + "] ["
					+ ((Button) row.findViewById(R.id.btn_setting1)).getText() + "]");
		}
	}

	/** Starts MainActivity and waits until LoadRingtonThread has delivered the twenty tones. */
	static MainActivity startApp() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idleUntil(() -> list(activity).getAdapter().getCount() == 20);
		return activity;
	}

	static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.main_grid_view);
	}

	static View row(MainActivity activity, int position) {
		ListView list = list(activity);
		return list.getAdapter().getView(position, null, list);
	}

	/** Runs the main looper until done holds, for ten seconds at most: the app works on threads. */
	static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
