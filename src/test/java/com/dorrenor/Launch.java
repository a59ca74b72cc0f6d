/*
 * Runs MainActivity under Robolectric and prints a timeline of what it shows and sends, checking
 * nothing. launch builds the activity, then moves the main looper on one second at a time. After
 * each step, report prints only what changed since its last call: the status text, a newly shown
 * dialog, new broadcasts and started activities. tap clicks queued labels while they can be found.
 * The fields status, dialog and broadcasts remember what was already printed, and second stamps
 * every line.
 */
package com.dorrenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrevan.signalbooster.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: starts MainActivity under Robolectric as a phone would and prints what it does, in
 * 1 s steps of app time for 20 s. Run by mvn -q test -Dtest=Launch "-Dtap=label,label", which taps
 * those buttons in order as each shows, in the dialog showing, else on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	Application app = RuntimeEnvironment.getApplication();
	MainActivity activity;
	/**
	 * Last status text printed; it is null at start, so the first report always prints the status.
	 */
	String status;
	/**
	 * Last dialog reported, so each dialog is printed once even while ShadowAlertDialog keeps
	 * returning it as the latest.
	 */
	AlertDialog dialog;
	/**
	 * Count of broadcast intents already printed; the shadow's list only grows, so report prints
	 * from this index on.
	 */
	int broadcasts;
	/**
	 * A field rather than a loop local so that print can stamp every line with it.
	 */
	int second;

	@Test
	public void launch() {
		String tap = System.getProperty("tap", "");
		// An empty property must give no taps, because "".split(",") yields one empty string,
		// which tap would then search for.
		List<String> taps = new ArrayList<>(Arrays.asList(tap.isEmpty() ? new String[0] : tap.split(",")));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Second 0 reports the state right after setup; each later round first advances the clock
		// one second, running every message due by then.
		for (; second <= 20; second++) {
			if (second > 0)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			report();
			// Taps run in order and stop at the first label not found, which stays queued for
			// later seconds. For example, with two labels where only the first shows at 3 s, the
			// first is tapped at 3 s and the second waits. The report after each tap catches what
			// it caused.
			while (!taps.isEmpty() && tap(taps.get(0))) {
				taps.remove(0);
				report();
			}
			// Ends the run early once the activity finishes, printing "finished" stamped with the
			// current second.
			if (activity.isFinishing()) {
				print("finished");
				return;
			}
		}
	}

	private void report() {
		String now = ((TextView) activity.findViewById(R.id.text)).getText().toString();
		if (!now.equals(status))
			print("status: " + (status = now));
		// The latest dialog stays returned after it is dismissed, so it is printed only when it is
		// new and still showing.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d != dialog && d.isShowing()) {
			dialog = d;
			String buttons = "";
			// Only visible buttons are listed, since AlertDialog hides the buttons that were never
			// set.
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
				if (d.getButton(which).getVisibility() == View.VISIBLE)
					buttons += " [" + d.getButton(which).getText() + "]";
			print("dialog: " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage() + buttons);
		}
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; broadcasts < sent.size(); broadcasts++) {
			Intent intent = sent.get(broadcasts);
			String extras = "";
			Bundle bundle = intent.getExtras();
			// An intent without extras has a null bundle.
			for (String key : bundle == null ? new ArrayList<String>() : bundle.keySet())
				extras += " " + key + "=" + bundle.get(key);
			print("broadcast: " + intent.getAction() + extras);
		}
		// getNextStartedActivity removes each intent it returns, so this loop drains the queue and
		// prints each start once.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
			print("start activity: " + intent.getAction() + " " + intent.getData());
	}

	private boolean tap(String label) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Searches the showing dialog first, so a label present both there and on the screen hits
		// the dialog.
		View root = (d != null && d.isShowing() ? d.getWindow() : activity.getWindow()).getDecorView();
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches case-insensitive substrings, so the exact check below keeps
		// only views whose whole text equals label, and isShown skips hidden ones.
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found)
			if (view.isShown() && ((TextView) view).getText().toString().equals(label)) {
				print("tap: " + label);
				view.performClick();
				// Runs what the click posted without moving the clock, so the following report
				// sees its effect in the same second.
				shadowOf(Looper.getMainLooper()).idle();
				return true;
			}
		return false;
	}

	private void print(String line) {
		System.out.println("[" + second + " s] " + line);
	}
}
