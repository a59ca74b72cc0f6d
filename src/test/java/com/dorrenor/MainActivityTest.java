/*
 * Robolectric tests of MainActivity that check, through Android shadows, what it shows and sends:
 * the status text, the ad banner, the first-run shortcut and dialog, the airplane-mode flip, the
 * rating dialog's buttons and the exit paths. Helpers build the activity, optionally marking a
 * later run in the PREFS file; they also read recorded broadcasts and started activities, and move
 * the main looper's clock. Robolectric resets application state between tests, so each test sets
 * the preferences it depends on before calling start.
 */
package com.dorrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;
import com.selrevan.signalbooster.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * For a later run, first=false is committed before the activity is built, since setup takes a
	 * different path on it; a first run writes nothing.
	 */
	private MainActivity start(boolean firstRun) {
		if (!firstRun)
			prefs().edit().putBoolean("first", false).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	/**
	 * Every broadcast sent since the test began, in order, so index 0 is the first one the
	 * activity sent.
	 */
	private List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/**
	 * Pops the next started-activity intent, or gives null when none is left.
	 */
	private Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private String status(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.text)).getText().toString();
	}

	/**
	 * Advances the main looper's clock and runs every message due by then; idle(0) runs only what
	 * is already due.
	 */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Runs what the click posted and returns whichever dialog is latest afterwards, which is a new
	 * one when the click opened another.
	 */
	private AlertDialog click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A later run idled past its 10 s refresh (the "Help us out !" dialog shows while isWilling). */
	private MainActivity refreshed() {
		MainActivity activity = start(false);
		// 10 s equals the five 2 s status steps walked in
		// refreshFlipsAirplaneModeAndBackThenStepsToRating, after which the status reads
		// "Finished!".
		idle(10);
		return activity;
	}

	@Test
	public void launchShowsStatusBannerAndMenu() {
		MainActivity activity = start(true);
		assertEquals("Checking Network requirements please be patient.", status(activity));
		ViewGroup layout = activity.findViewById(R.id.layout);
		// The banner must be the layout's last child, that is, added after the inflated views.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void firstRunAddsShortcutAndAttentionThenRefreshes() {
		start(true);
		// The shortcut broadcast is sent during setup, before the dialog is answered, and stays
		// the only broadcast until then.
		Intent shortcut = broadcasts().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Signal Booster", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("com.selrevan.signalbooster:drawable/icon", ((Intent.ShortcutIconResource) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
		assertEquals(MainActivity.class.getName(), ((Intent) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		assertEquals(1, broadcasts().size());
		assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Answering the Attention dialog records that the first run is over and starts the
		// refresh, whose first broadcast is the airplane-mode change.
		click(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(prefs().getBoolean("first", true));
		assertEquals("android.intent.action.AIRPLANE_MODE", broadcasts().get(1).getAction());
	}

	@Test
	public void laterRunRefreshesAtOnceEvenWhenTheBannerFails() {
		MainActivity activity = start(false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Initializing...", status(activity));

		// With no active network the stub AdView answers with NETWORK_ERROR, and a fresh activity
		// must still show the refresh status.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("Initializing...", status(start(false)));
	}

	@Test
	public void refreshFlipsAirplaneModeAndBackThenStepsToRating() {
		// Airplane mode starts on, so the refresh first broadcasts state false and then state
		// true, and the setting ends at 1 as it began.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		MainActivity activity = start(false);
		assertFalse(broadcasts().get(0).getBooleanExtra("state", true));
		assertTrue(broadcasts().get(1).getBooleanExtra("state", false));
		assertEquals(1, Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
		// Each of the five statements shows for 2 s: step 0 is checked right after start and step
		// 4 at 8 s, and at 10 s the status reads "Finished!".
		for (int step = 0; step < 5; step++, idle(2))
			assertEquals(activity.statements[step], status(activity));
		assertEquals("Finished!", status(activity));
		assertEquals("Help us out !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void noRatingDialogWhenNotWilling() {
		// With isWilling false beforehand, the refresh still finishes but asks nothing.
		prefs().edit().putBoolean("isWilling", false).commit();
		assertEquals("Finished!", status(refreshed()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOpensMarketAndStopsAsking() {
		refreshed();
		click(AlertDialog.BUTTON_POSITIVE);
		Intent market = started();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.selrevan.signalbooster"), market.getData());
		assertFalse(prefs().getBoolean("isWilling", true));
	}

	@Test
	public void rateLinkFallsBackToWebPageWithoutMarketApp() {
		// Only a browser resolves the web page, and checkActivities makes starting an unresolved
		// intent throw ActivityNotFoundException, so the market URI cannot start. The test then
		// expects the web page to be started instead.
		Uri page = Uri.parse("http://play.google.com/store/apps/details?id=com.selrevan.signalbooster");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Clicks the link view on the screen directly, without the rating dialog.
		start(false).findViewById(R.id.link).performClick();
		assertEquals(page, started().getData());
		assertFalse(prefs().getBoolean("isWilling", true));
	}

	@Test
	public void laterKeepsAsking() {
		refreshed();
		// isWilling is set false first, so reading true below shows that the neutral button wrote
		// it.
		prefs().edit().putBoolean("isWilling", false).commit();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs().getBoolean("isWilling", false));
	}

	@Test
	public void uninstallNamesThisApp() {
		refreshed();
		// The negative button opens a second dialog instead of uninstalling; that dialog's
		// positive button starts the delete.
		assertEquals("Just a moment!", shadowOf(click(AlertDialog.BUTTON_NEGATIVE)).getTitle());
		click(AlertDialog.BUTTON_POSITIVE);
		Intent delete = started();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:com.selrevan.signalbooster"), delete.getData());
	}

	@Test
	public void contactMailsAndStopsAskingWhileKiddingCloses() {
		refreshed();
		// The first negative click opens "Just a moment!", and that dialog's negative button
		// starts the mail.
		click(AlertDialog.BUTTON_NEGATIVE);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Uri.parse("mailto:support@developer.example"), started().getData());
		assertFalse(prefs().getBoolean("isWilling", true));

		refreshed();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(click(AlertDialog.BUTTON_NEUTRAL).isShowing());
	}

	@Test
	public void exitButtonAndBackKeyFinish() {
		MainActivity activity = start(false);
		// button1 is the exit button, checked here alongside the back key.
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());

		activity = start(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
