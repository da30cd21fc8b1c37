/*
 * Checks single classes apart from a running game: the hiscore table, achievement conditions,
 * Brain's order cycle, Atom's temperature colours, key rebinding in the options, the clock-driven
 * timing of Animation, Explosion and Label, and how GameEntity stores its frames.
 */
package peli;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;

public class RulesTest {

	@Test
	public void hiscoreTableKeepsTheBestTenLowestFirst() throws Exception {
		Hiscoretable taulu = new Hiscoretable();
		// Scores 100 to 1100 go in and only ten stay, lowest first, so 100 drops out, 200 heads
		// the list and p11 ends it; 150 would not enter, 250 would.
		for (int j = 1; j <= 11; j++) {
			taulu.putNewScore(j * 100, "p" + j, "");
		}
		assertEquals(10, taulu.getScores().size());
		assertEquals(200, (int) taulu.getScores().get(0));
		assertEquals("p11", taulu.getNames().get(9));
		assertFalse(taulu.checkScores(150));
		assertTrue(taulu.checkScores(250));
		// The table survives Java serialization with its names intact.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(taulu);
		Hiscoretable read = (Hiscoretable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(taulu.getNames(), read.getNames());
	}

	@Test
	public void achievementNeedsEveryConditionInTheTriggers() {
		HashMap<String, Boolean> conditions = new HashMap<String, Boolean>();
		conditions.put("a", true);
		conditions.put("b", true);
		Achievement a = new Achievement("x", "", "", conditions, true, false);
		HashMap<String, Boolean> triggers = new HashMap<String, Boolean>();
		triggers.put("a", true);
		// Every condition must be present and true in the triggers: a missing b and a false b both
		// fail.
		assertFalse(a.areConditionsMet(triggers));
		triggers.put("b", false);
		assertFalse(a.areConditionsMet(triggers));
		triggers.put("b", true);
		assertTrue(a.areConditionsMet(triggers));
	}

	@Test
	public void brainGivesItsOrdersInTurnAndStartsOver() {
		Brain b = new Brain(new Idea("Move", null));
		b.addOrder(new Idea("Wait", 10));
		// The pointer wraps: Move, Wait, then next is (1 + 0 + 1) % 2 = 0; copyMe copies the
		// orders but not next, so the copy also starts at Move.
		assertEquals("Move", b.getNewOrder(0).type);
		assertEquals("Wait", b.getNewOrder(0).type);
		assertEquals("Move", b.copyMe().getNewOrder(0).type);
		assertEquals("Move", b.getNewOrder(0).type);
	}

	@Test
	public void atomsCoolFromBrightToDark() {
		Atom a = new Atom(0, 0, 1, 0, 0, 2000);
		// At 2000: 2000/6 = 333 and (2000-300)/10 = 170 both clamp to 127, and (2000-1200)/10 =
		// 80. At 600: 100, 30, and -60 clamped to 0.
		a.setColorToTheTemperature();
		assertArrayEquals(new byte[] { 127, 127, 80 }, a.getColor());
		a.temperature = 600;
		a.setColorToTheTemperature();
		assertArrayEquals(new byte[] { 100, 30, 0 }, a.getColor());
		a.temperature = 0;
		a.setColorToTheTemperature();
		assertArrayEquals(new byte[] { 0, 0, 0 }, a.getColor());
	}

	@Test
	public void reboundKeysAreTheOnesTheGameReads() {
		View.Optiot valinnat = new View(800, 800, 3, null, null).new Optiot(800, 800);
		String[][] rebound = { { "Missiles and Targetting", "M" }, { "Hyperspace", "H" }, { "Toggle Sound", "F2" } };
		for (String[] r : rebound) {
			for (View.Optio o : valinnat.optiot) {
				// Only the option named in r is highlighted, so changeHighlightedOption rebinds
				// that one to the key named in r[1].
				o.box.highlight = o.name == r[0];
			}
			valinnat.changeHighlightedOption(r[1]);
		}
		assertEquals(Keyboard.KEY_M, valinnat.MISSILE);
		assertEquals(Keyboard.KEY_H, valinnat.HYPERSPACE);
		assertEquals(Keyboard.KEY_F2, valinnat.TOGGLESOUND);
	}

	@Test
	public void framesAndFadesFollowTheClockBelowASecond() throws Exception {
		Animation a = new Animation(new Atom[0]);
		a.addFrame(new Atom[0]);
		Thread.sleep(600); // two frames a second
		a.Live(true);
		assertEquals(1, a.current);
		Explosion boom = new Explosion();
		// A hitTime half a lifetime ago gives about half opacity.
		boom.hitTime = Sys.getTime() - boom.timeToLive / 2;
		assertEquals(0.5f, boom.getAlpha(), 0.1f);
		Label incident = new Label(0, 0, null, "incident", 0, 0, false);
		// A label shown 4000 clock ticks ago is past its fade and marked for removal.
		incident.lastTime = Sys.getTime() - 4000; // shown, faded out
		incident.Live();
		assertTrue(incident.removeMe);
	}

	@Test
	public void everyFrameOfAnEntityKeepsAllItsAtoms() {
		ArrayList<ArrayList<Atom>> frames = new ArrayList<ArrayList<Atom>>();
		for (int size = 1; size <= 2; size++) {
			ArrayList<Atom> frame = new ArrayList<Atom>();
			for (int j = 0; j < size; j++) {
				frame.add(new Atom(j, 0, 1, 0, 0, 0));
			}
			frames.add(frame);
		}
		GameEntity e = new GameEntity(frames);
		// rep[1][1] exists only if the second frame keeps both its atoms.
		assertNotNull(e.rep[1][1]);
	}
}
