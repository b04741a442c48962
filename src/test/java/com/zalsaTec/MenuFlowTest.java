/*
 * Drives the menu screens under Robolectric, from the launcher entry down to the intent that
 * starts a game. Menu buttons open their next screen only after a minify animation ends, so the
 * tap helper clicks, advances the main looper one second and then takes the next started intent.
 * The tests follow the chain from menu to difficulty to theme to game and check the extras passed
 * at each step. They also check the ad banner's placement, the store search intent, the about
 * text, and that back on the menu leaves the activity running.
 */
package com.zalsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menus, from the launcher to the start of a game. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {

	/** Taps a button and lets its minify animation end; returns the activity that this opened. */
	static Intent tap(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		// One second is assumed to cover the minify animation; without idling, no activity would
		// have been started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getNextStartedActivity removes the intent it returns, so each call yields the next one
		// in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	static MenuActivity menu() {
		return Robolectric.setupActivity(MenuActivity.class);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launcherShowsMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalsaTec");
		// The class comes from the manifest's launcher entry, so the test checks whichever
		// activity the manifest names rather than assuming MenuActivity.
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		assertTrue(activity instanceof MenuActivity);

		// These lines only report what is shown; no assertion depends on them.
		System.out.println("Started " + activity.getClass().getSimpleName() + ", showing:");
		RelativeLayout layout = activity.findViewById(R.id.layout);
		for (int id : new int[] {R.id.imageButtonNewGame, R.id.imageButtonMore, R.id.imageButtonAbout}) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
			System.out.println("  " + activity.getResources().getResourceEntryName(id));
		}
		// The banner is expected to be the layout's last child.
		View ad = layout.getChildAt(layout.getChildCount() - 1);
		int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
		assertTrue(ad instanceof AdView);
		// MenuActivity must keep a reference to the same banner view that was added to the layout.
		assertSame(ad, ((MenuActivity) activity).adView);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		System.out.println("  ad banner (stand-in) at the bottom left");
	}

	@Test
	public void newGameOpensDifficultyOnceAnimationEnds() {
		MenuActivity activity = menu();
		activity.findViewById(R.id.imageButtonNewGame).performClick();
		// Nothing starts until the animation ends, so the peek returns null.
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(SelectGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreOpensStoreSearch() {
		Intent intent = tap(menu(), R.id.imageButtonMore);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://play.google.com/store/search?q=pub:Example+Games", intent.getDataString());
		// The flag keeps the store screen from staying in this task after a task reset.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) != 0);
	}

	@Test
	public void aboutShowsAboutText() {
		Intent intent = tap(menu(), R.id.imageButtonAbout);
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// The first child of android.R.id.content is a scrolling container, and its first child is
		// the text view that holds the about string.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void backMovesTaskToBackWithoutFinishing() {
		MenuActivity activity = menu();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The key is consumed but the activity does not finish; by the test's name, the task is
		// moved to the back instead.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void hardOpensThemesWithDifficultyTwo() {
		// The hard button passes difficulty 2 to the theme screen.
		Intent intent = tap(Robolectric.setupActivity(SelectGameActivity.class), R.id.imageButtonHard);
		assertEquals(SelectThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("difficulty", -1));
	}

	@Test
	public void themeThreeOpensGameWithThemeAndDifficulty() {
		// The difficulty given to the theme screen must reach the game unchanged, alongside the
		// chosen theme prefix.
		Intent start = new Intent().putExtra("difficulty", 1);
		Intent intent = tap(Robolectric.buildActivity(SelectThemeActivity.class, start).setup().get(), R.id.imageButtonTheme3);
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("theme3_", intent.getStringExtra("theme"));
		assertEquals(1, intent.getIntExtra("difficulty", -1));
	}
}
