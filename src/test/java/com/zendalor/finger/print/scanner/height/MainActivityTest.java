/*
 * Robolectric tests drive MainActivity through its real layout and the sound helper. A held touch
 * on the thumb button shows the scan line and plays a sound, then ends in a height or in the error
 * text. The share, rate and more-apps buttons start store intents, and back opens an exit dialog.
 * Each test gets a set-up activity from launch(). Helpers send touches, run the main looper, read
 * drawable resource ids and pop the next started intent. The timing tests mix real sleeps with the
 * looper's virtual clock, because the result depends on both.
 */
package com.zendalor.finger.print.scanner.height;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Package id that every store link built by the activity must end with.
	 */
	static final String PACKAGE = "com.zendalor.finger.print.scanner.height";

	MainActivity activity;
	Button thumb;
	Button result;
	View line;

	@Before
	public void launch() {
		// Sounds last longer than a test, so idling the looper does not end them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Fields below are looked up only after setup(), when the layout is inflated.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		thumb = activity.findViewById(R.id.button_thumb);
		result = activity.findViewById(R.id.button_result);
		line = activity.findViewById(R.id.imageView_line);
	}

	/**
	 * Down time, event time, x, y and meta state are all zero, since the tests only check how the
	 * action is handled.
	 */
	void touch(int action) {
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Compares backgrounds by the resource id the drawable was created from, not by pixels.
	 */
	int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * getNextStartedActivity removes the intent from the queue, so each call moves on to the next
	 * started activity.
	 */
	String started() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void launchShowsTheScreenAndTheBannerOnceItsAdLoaded() {
		assertEquals(View.INVISIBLE, line.getVisibility());
		assertEquals("", result.getText().toString());
		// create() alone leaves the ad's posted load callback unrun, so the banner is still
		// hidden.
		MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(View.GONE, created.findViewById(R.id.adView).getVisibility());
		// setup() runs the main looper, where the ad loads arrive.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		// InterstitialAd.show() logs under this tag, so any entry means show() ran once the load
		// callback arrived.
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void heldScanShowsAHeightThatTheLiftKeeps() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals(R.drawable.butto_selecter, backgroundOf(thumb));
		assertTrue(MusicAcitivity.IsAudioPlaying());
		// Polls for up to ten rounds of 700 ms real time, about 7 s, and stops as soon as the
		// result text is non-empty.
		for (int i = 0; i < 10 && result.length() == 0; i++) {
			Thread.sleep(700);
			idle();
		}
		String height = result.getText().toString();
		// Accepts text such as "Your height: 5 ft 7.5 in" or "Your height: 6 ft 3 in".
		assertTrue(height, height.matches("Your height: (5|6) ft \\d(\\.\\d)? in"));
		assertEquals(R.drawable.result_true, backgroundOf(result));
		assertEquals(View.INVISIBLE, line.getVisibility());
		// The media info gives each sound 60000 ms, so the finish sound is still playing here.
		assertTrue(MusicAcitivity.IsAudioPlaying());

		// Lifting after a result must keep that height and only reset the thumb's look.
		touch(MotionEvent.ACTION_UP);
		assertEquals(height, result.getText().toString());
		assertEquals(R.drawable.button, backgroundOf(thumb));
		assertEquals(View.INVISIBLE, line.getVisibility());
	}

	@Test
	public void liftAfterTheSweepEndsButBeforeTheNextCheckShowsAHeight() {
		touch(MotionEvent.ACTION_DOWN);
		// The sweep takes 3 s on the looper's clock; the timer's checks run on the wall clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		// No wall-clock time has passed, so no timer check has run, yet a height is expected: the
		// lift itself must see that the sweep is done.
		touch(MotionEvent.ACTION_UP);
		String height = result.getText().toString();
		assertTrue(height, height.matches("Your height: (5|6) ft \\d(\\.\\d)? in"));
		assertEquals(R.drawable.result_true, backgroundOf(result));
	}

	@Test
	public void earlyLiftFailsTheScan() {
		touch(MotionEvent.ACTION_DOWN);
		// The lift follows the press with no looper or wall time in between.
		touch(MotionEvent.ACTION_UP);
		assertEquals(activity.getString(R.string.error), result.getText().toString());
		assertEquals(R.drawable.result_erro, backgroundOf(result));
		assertEquals(View.INVISIBLE, line.getVisibility());
		assertTrue(MusicAcitivity.IsAudioPlaying());
	}

	@Test
	public void heightsStayInTheirRangesWithOneDecimalAtMost() {
		for (int feet = 5; feet <= 6; feet++) {
			for (int i = 0; i < 200; i++) {
				activity.FunctRandom(feet);
				// For "Your height: 5 ft 7.5 in", index 2 holds the feet and index 4 the inches.
				String[] words = result.getText().toString().split(" ");
				assertEquals(String.valueOf(feet), words[2]);
				assertTrue(words[4], words[4].matches("\\d(\\.\\d)?"));
				float inch = Float.parseFloat(words[4]);
				// Five feet allows 4 to 9 inches and six feet allows 2 to 4 inches, both ends
				// included.
				assertTrue(words[4], feet == 5 ? inch >= 4 && inch <= 9 : inch >= 2 && inch <= 4);
			}
		}
	}

	@Test
	public void shareOffersTheStoreLink() {
		activity.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.hasExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));
	}

	@Test
	public void rateOpensTheStorePage() {
		activity.findViewById(R.id.ratebtn).performClick();
		assertEquals("market://details?id=" + PACKAGE, started());
	}

	@Test
	public void moreAppsOpensTheStoreSearch() {
		activity.findViewById(R.id.morebtn).performClick();
		assertEquals("market://search?q=exampledev", started());
	}

	@Test
	public void moreAppsFallsBackToTheWebWithoutAStoreApp() {
		String web = "http://play.google.com/store/search?q=exampledev";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web search URI resolves to an activity.
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the market URI fails and the web fallback is used.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.morebtn).performClick();
		assertEquals(web, started());
	}

	@Test
	public void backShowsTheDialogAndOnlyItsExitCloses() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(3, dialog.getListView().getCount());

		// Item 0 opens the rating page, item 1 the store search, and only item 2 finishes the
		// activity.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("market://details?id=" + PACKAGE, started());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("market://search?q=exampledev", started());
		assertFalse(activity.isFinishing());
		shadowOf(dialog).clickOnItem(2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundPlaysAndStops() {
		// playAudio first releases any earlier player, so IsAudioPlaying reflects only this sound.
		MusicAcitivity.playAudio(activity, R.raw.finish_sound);
		assertTrue(MusicAcitivity.IsAudioPlaying());
		MusicAcitivity.stopAudio();
		assertFalse(MusicAcitivity.IsAudioPlaying());
	}
}
