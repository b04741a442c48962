/*
 * Drives GameActivity and GameFinishedActivity under Robolectric: a game starts from an intent
 * carrying a difficulty and a theme prefix, and its board is read back as a flat list of
 * ImageButtons. Each button's tag holds the card it hides, and the drawable it shows is recovered
 * from the resource id that created it, so tests can compare a card's hidden face with what is on
 * screen. Every tap advances the main looper so the flip finishes before the next assertion. The
 * tests cover board sizes and pairing, turn counting, state kept across recreation, the delayed
 * switch to the finished screen, and that screen's text and back key.
 */
package com.zalsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The board, play, recreation, the end of a game and the finished screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static ActivityController<GameActivity> start(int difficulty, String theme) {
		Intent intent = new Intent().putExtra("difficulty", difficulty).putExtra("theme", theme);
		// setup() takes the activity through create, start and resume, so the board is built
		// before any test reads it.
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	static List<ImageButton> buttons(GameActivity game) {
		List<ImageButton> buttons = new ArrayList<ImageButton>();
		TableLayout table = game.findViewById(R.id.TableLayout1);
		// Rows are read top to bottom and buttons left to right, so difficulty 0 gives a list of 3
		// × 6 = 18 buttons in board order.
		for (int y = 0; y < table.getChildCount(); y++) {
			ViewGroup row = (ViewGroup) table.getChildAt(y);
			for (int x = 0; x < row.getChildCount(); x++) buttons.add((ImageButton) row.getChildAt(x));
		}
		return buttons;
	}

	/** The name of the drawable a button shows, such as "theme1_4" or "theme1_back". */
	static String shown(ImageButton button) {
		// This works only for drawables Robolectric created from a resource id; the entry name
		// drops package and type, leaving a plain name such as "theme1_back".
		return button.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	static int card(ImageButton button) {
		// Callers must pass a button whose tag is still set; the recreation test shows that
		// matched cards carry a null tag.
		return ((GameActivity.Card) button.getTag()).ResId;
	}

	static String face(ImageButton button) {
		// The entry name of the hidden face, in the same form shown() returns, so the two compare
		// directly once a card is open.
		return button.getResources().getResourceEntryName(card(button));
	}

	/** Taps a card and lets both halves of its flip run. */
	static void tap(ImageButton button) {
		button.performClick();
		// Each Rotate3dCard half lasts 150 ms, so both halves need 300 ms; 500 ms leaves margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Two buttons of one pair, then a button of another card. */
	static ImageButton[] pairAndOther(List<ImageButton> buttons) {
		ImageButton a = buttons.get(0);
		ImageButton b = null, other = null;
		for (ImageButton button : buttons.subList(1, buttons.size())) {
			// Each face appears exactly twice on a full board, so b is a's partner and other is
			// the first later button with a different face; if only one pair remains, other stays
			// null.
			if (card(button) == card(a)) b = button; else if (other == null) other = button;
		}
		return new ImageButton[] {a, b, other};
	}

	@Test
	public void boardHoldsEachImageTwiceFaceDown() {
		// Each case holds the difficulty, the theme prefix, the expected row count and the buttons
		// per row.
		Object[][] cases = {{0, "theme1_", 3, 6}, {1, "theme2_", 4, 6}, {2, "theme3_", 4, 8}, {2, "theme4_", 4, 8}};
		for (Object[] c : cases) {
			GameActivity game = start((Integer) c[0], (String) c[1]).get();
			TableLayout table = game.findViewById(R.id.TableLayout1);
			assertEquals(c[2], table.getChildCount());
			Map<String, Integer> counts = new HashMap<String, Integer>();
			for (int y = 0; y < table.getChildCount(); y++) assertEquals(c[3], ((ViewGroup) table.getChildAt(y)).getChildCount());
			for (ImageButton button : buttons(game)) {
				assertEquals(c[1] + "back", shown(button));
				counts.merge(face(button), 1, Integer::sum);
			}
			// There is one distinct face per pair, e.g. 4 × 8 / 2 = 16 faces for difficulty 2.
			assertEquals((Integer) c[2] * (Integer) c[3] / 2, counts.size());
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				assertEquals(e.getKey(), 2, (int) e.getValue());
				// The number after the prefix is read, e.g. "theme1_4" gives 4; theme1 allows up
				// to 17 and the other themes up to 16.
				int number = Integer.parseInt(e.getKey().substring(((String) c[1]).length()));
				assertTrue(e.getKey(), number >= 1 && number <= (c[1].equals("theme1_") ? 17 : 16));
			}
		}
	}

	@Test
	public void pairsStayOpenAndOthersTurnBack() {
		GameActivity game = start(0, "theme1_").get();
		ImageButton[] p = pairAndOther(buttons(game));
		ImageButton a = p[0], b = p[1], other = p[2];

		a.performClick();
		// Straight after the click the back still shows, because the face is only drawn once the
		// looper has run the flip.
		assertEquals("theme1_back", shown(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(face(a), shown(a));
		// Tapping the card that is already open counts as one completed turn.
		tap(a);
		assertEquals(1, game.turns);

		tap(other);
		assertEquals(face(other), shown(other));
		tap(b);
		// Opening b turns both a and other face down again, so a mismatched pair stays open until
		// the next tap.
		assertEquals("theme1_back", shown(a));
		assertEquals("theme1_back", shown(other));
		assertEquals(face(b), shown(b));

		String pairFace = face(a);
		tap(a);
		tap(a);
		tap(b);
		assertEquals(4, game.turns);
		assertEquals(pairFace, shown(a));
		assertEquals(pairFace, shown(b));
		assertEquals(8, game.cardsUnknown);
	}

	@Test
	public void recreationKeepsBoardPairsAndTurns() {
		ActivityController<GameActivity> controller = start(1, "theme2_");
		List<ImageButton> before = buttons(controller.get());
		ImageButton[] p = pairAndOther(before);
		String pairFace = face(p[0]);
		int[] pairIds = {p[0].getId(), p[1].getId()};
		int openId = p[2].getId();
		tap(p[0]);
		tap(p[1]);
		tap(p[2]);
		Map<Integer, String> faces = new HashMap<Integer, String>();
		// Only cards whose tag is still set are recorded, because face() cannot be read from
		// matched cards.
		for (ImageButton button : before) if (button.getTag() != null) faces.put(button.getId(), face(button));

		// recreate() destroys the activity and builds a new one, so every value checked below must
		// have come through the saved state.
		GameActivity game = controller.recreate().get();
		for (ImageButton button : buttons(game)) {
			if (button.getTag() != null) assertEquals(faces.get(button.getId()), face(button));
		}
		for (int id : pairIds) {
			assertNull(game.findViewById(id).getTag());
			assertEquals(pairFace, shown((ImageButton) game.findViewById(id)));
		}
		assertEquals(faces.get(openId), shown((ImageButton) game.findViewById(openId)));
		assertEquals(3, game.turns);
		assertEquals(11, game.cardsUnknown);
		// The elapsed time must also carry over, not restart from zero.
		assertTrue(game.elapsedTime > 0);

		for (ImageButton button : buttons(game)) {
			if (button.getTag() != null && button.getId() != openId) {
				// Opening any face-down card other than the open one must continue the turn count
				// from the restored value.
				tap(button);
				break;
			}
		}
		assertEquals(4, game.turns);
	}

	@Test
	public void lastPairOpensFinishedScreenASecondLater() {
		GameActivity game = start(0, "theme3_").get();
		List<ImageButton> buttons = buttons(game);
		// Each loop matches one pair, so 18 cards take nine pairs and nine turns, as the finished
		// intent reports.
		while (!buttons.isEmpty()) {
			ImageButton[] p = pairAndOther(buttons);
			tap(p[0]);
			tap(p[1]);
			buttons.removeAll(Arrays.asList(p[0], p[1]));
		}
		// The last tap has already idled 500 ms without starting the finished screen; the next 500
		// ms bring the total to a second.
		assertNull(shadowOf(game).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(GameFinishedActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(9, intent.getIntExtra("turns", -1));
		assertTrue(intent.getIntExtra("timeInSeconds", -1) >= 0);
		assertEquals("theme3_", intent.getStringExtra("theme"));
		assertEquals(0, intent.getIntExtra("difficulty", -1));
	}

	@Test
	public void finishedScreenShowsResultsAndFallbacks() {
		// 125 seconds should appear as 2:05, that is whole minutes and then seconds padded to two
		// digits.
		Intent intent = new Intent().putExtra("turns", 7).putExtra("timeInSeconds", 125).putExtra("theme", "theme1_");
		GameFinishedActivity done = Robolectric.buildActivity(GameFinishedActivity.class, intent).setup().get();
		assertEquals("Turns: 7", ((TextView) done.findViewById(R.id.textViewTurns)).getText().toString());
		assertEquals("Time: 2:05", ((TextView) done.findViewById(R.id.textViewTime)).getText().toString());
		String quote = ((TextView) done.findViewById(R.id.textViewQuote)).getText().toString();
		assertTrue(quote, Arrays.asList(done.getResources().getStringArray(R.array.theme_quotes)).contains(quote));

		GameFinishedActivity fallback = Robolectric.setupActivity(GameFinishedActivity.class);
		// Without extras the screen falls back to 1000 turns and 600 seconds, shown as 10:00.
		assertEquals("Turns: 1000", ((TextView) fallback.findViewById(R.id.textViewTurns)).getText().toString());
		assertEquals("Time: 10:00", ((TextView) fallback.findViewById(R.id.textViewTime)).getText().toString());
	}

	@Test
	public void finishedBackReturnsToMenu() {
		GameFinishedActivity done = Robolectric.setupActivity(GameFinishedActivity.class);
		// The back key must be consumed, start the menu with FLAG_ACTIVITY_CLEAR_TOP set and
		// finish this screen.
		assertTrue(done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent intent = shadowOf(done).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(done.isFinishing());
	}
}
