/*
 * Robolectric tests drive the quiz through its public widgets and check four things: the launch
 * path, a full timed round, how answers are laid out, and leaving the quiz. startRound builds
 * MainActivity, clicks iniciar and idles the main looper so that posted work runs. wait advances
 * the looper's fake clock, so the round's 60-second timer and toast cancellations fire at once.
 * The InterstitialAd used here is loaded after loadAd and shows a dialog; dismissing that dialog
 * clears loaded and calls onAdClosed, which ends the round.
 */
package com.selnenix.mgam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import com.google.android.gms.ads.InterstitialAd;
import java.time.Duration;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MgamTest {

	/**
	 * Runs every main-looper task due within the given fake time; wait(0) runs only tasks that are
	 * already due.
	 */
	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Music startRound() {
		Music quiz = Robolectric.setupActivity(MainActivity.class);
		quiz.iniciar.performClick();
		wait(0);
		return quiz;
	}

	private static String score() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title check makes sure this is the score dialog, because the ad dialog has only a
		// message.
		assertEquals(dialog.getContext().getString(R.string.avg), shadowOf(dialog).getTitle());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void launchOpensMainActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.selnenix.mgam");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		// The launch intent resolves to Splash, which must start MainActivity and finish itself.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void roundAsksScoresAndEndsWhenTheAdCloses() {
		Music quiz = startRound();
		Button[] answers = {quiz.answ1, quiz.answ2, quiz.answ3};
		assertEquals("59", quiz.title.getText().toString());
		assertEquals(View.GONE, quiz.iniciar.getVisibility());
		assertEquals(View.VISIBLE, quiz.question.getVisibility());
		assertEquals(View.VISIBLE, quiz.answ2.getVisibility());
		assertEquals(quiz.getString(R.string.question) + " " + quiz.countries[quiz.x].toUpperCase() + "?", quiz.question.getText().toString());
		// n is the 1-based position of the right button, so answers[n - 1] answers correctly.
		answers[quiz.n - 1].performClick();
		assertEquals(quiz.getString(R.string.correct), ShadowToast.getTextOfLatestToast());
		wait(500);
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		// The right city is read before the click, because answering moves to a new question and
		// changes x.
		String right = quiz.cities[quiz.x].toUpperCase();
		// n % 3 always picks a wrong button: n=1 clicks answ2, n=2 clicks answ3, n=3 clicks answ1.
		answers[quiz.n % 3].performClick();
		assertEquals(quiz.getString(R.string.incorrect) + ": " + right, ShadowToast.getTextOfLatestToast());
		wait(60000);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(View.GONE, quiz.iniciar.getVisibility());
		ad.dismiss();
		wait(0);
		assertEquals(quiz.getString(R.string.title_activity_main), quiz.title.getText().toString());
		assertEquals(View.VISIBLE, quiz.iniciar.getVisibility());
		assertEquals(View.GONE, quiz.answ1.getVisibility());
		// One right answer out of two gives 50%.
		assertEquals("50%", score());
		// The dismiss cleared loaded, so this shows that a new ad was requested when the round
		// ended.
		assertTrue(quiz.mInterstitialAd.isLoaded());
	}

	@Test
	public void roundWithoutAdOrAnswerEndsAtOnceWithZero() {
		Music quiz = startRound();
		// This ad was never loaded, so when time runs out the round ends without showing an ad.
		quiz.mInterstitialAd = new InterstitialAd(quiz);
		wait(60000);
		assertEquals(View.VISIBLE, quiz.iniciar.getVisibility());
		assertEquals("0%", score());
	}

	@Test
	public void rightCityGoesToButtonNBesideTwoNeighbours() {
		Music quiz = startRound();
		Button[] answers = {quiz.answ1, quiz.answ2, quiz.answ3};
		int last = quiz.cities.length - 1;
		for (int i = 0; i < 200; i++) {
			int x = quiz.x;
			HashSet<String> shown = new HashSet<>(), neighbours = new HashSet<>();
			for (int b = 0; b < 3; b++) {
				// Each label starts with a letter and a dot; substring(2) strips them to leave the
				// city.
				assertEquals("ABC".charAt(b) + ".", answers[b].getText().subSequence(0, 2).toString());
				if (b != quiz.n - 1) shown.add(answers[b].getText().toString().substring(2));
			}
			assertEquals(quiz.cities[x].toUpperCase(), answers[quiz.n - 1].getText().toString().substring(2));
			// For example, x=0 expects cities 1 and 2, and x=5 (not last) expects cities 4 and 6.
			for (int c : x == 0 ? new int[] {1, 2} : x == last ? new int[] {x - 1, x - 2} : new int[] {x - 1, x + 1})
				neighbours.add(quiz.cities[c].toUpperCase());
			assertEquals(neighbours, shown);
			// Cycling i % 3 mixes right and wrong clicks, and both must move on to a fresh
			// question.
			answers[i % 3].performClick();
		}
	}

	@Test
	public void leaveClosesTheQuizAndItsRound() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Music quiz = controller.get();
		quiz.iniciar.performClick();
		quiz.findViewById(R.id.imageView1).performClick();
		assertTrue(quiz.isFinishing());
		controller.destroy();
		wait(60000);
		// After destroy, the round's timer must not show an ad once time runs out.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
