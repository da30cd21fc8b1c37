/*
 * Drives Model through whole arcade games in a real LWJGL window. Each test gets a fresh Model
 * with assets read and a Gamestate that saves to a temporary file, then changes ships, enemies or
 * counters directly and advances play with frames(n), which calls Live on the world n times. The
 * tests cover game modes, the campaign handover, powershot rewards, scoring, medals and weapon
 * upgrades, part damage, missiles, the tactical display, achievements that persist, enemy unlocks
 * and explosion sound timing.
 */
package peli;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

//the arcade game's jobs through Model as View joins it; needs a screen (Xvfb will do)
public class ArcadeTest {

	private Model world;
	private Gamestate tila;
	private File saved;

	@BeforeClass
	public static void openWindow() throws Exception {
		Display.setDisplayMode(new DisplayMode(200, 200));
		Display.create();
	}

	@AfterClass
	public static void closeWindow() {
		Display.destroy();
	}

	@Before
	public void newWorld() throws Exception {
		// Saves go to a temp file, removed in quit, so achievements written by one test never
		// reach the next.
		saved = File.createTempFile("gamestate", null);
		tila = new Gamestate(saved.getPath());
		world = new Model(600, 800, 3, tila, new GameView(200, 3));
		new AssetsReader().readAssets(world, null);
		// The Gamestate gets the Model only after assets are read; its second argument is left
		// null.
		tila.setWorldAndMaailma(world, null);
	}

	@After
	public void quit() {
		// Stops the music before the next test builds another Model.
		world.killMusic();
		saved.delete();
	}

	private void frames(int n) {
		for (int j = 0; j < n; j++) {
			world.Live();
		}
	}

	@Test
	public void everyModeStartsWithItsShips() {
		// Each mode is started and run for a few frames; frames(10) passes as long as nothing
		// throws.
		world.newGame("Game", 0);
		assertEquals("Player1", world.getPlayer(1).getType());
		assertTrue(world.getEnemies().size() > 0);
		frames(10);
		world.newGame("twoPlayer", 0);
		assertNotSame(world.getPlayer(1), world.getPlayer(2));
		world.newGame("ninjaMode", 0);
		assertNotNull(world.getPlayer(1).secondWeapon);
		frames(10);
	}

	@Test
	public void campaignBattleIsFoughtWithTheShipHandedOver() {
		// A ship set before newGame("Campaign", 4) is kept, and the 4 becomes the number of
		// enemies.
		Player ship = world.createNewPlayer(1);
		world.setPlayer(1, ship);
		world.newGame("Campaign", 4);
		assertSame(ship, world.getPlayer(1));
		assertEquals(4, world.getEnemies().size());
		frames(10);
	}

	@Test
	public void normalShotThatDestroysAnEnemyGivesPowershots() throws Exception {
		world.newGame("Game", 0);
		Player p = world.getPlayer(1);
		Enemy e = world.getEnemies().get(0);
		// The enemy is parked 30 units from the player on the y axis and held in Waiting with a
		// long timer so it stays put; both flags make it collidable so the shot counts.
		e.xx = p.xx;
		e.yy = p.yy - 30;
		e.state = "Waiting";
		e.timer = 100000;
		e.checkCollisions = true;
		e.hasEnteredPlayfield = true;
		float before = p.secondWeapon.getQuantity();
		Thread.sleep(300); // the weapon recharges first
		// One press and release fires once; 30 frames give the bullet time to reach the enemy, and
		// the kill adds half a powershot to the second weapon.
		p.setShoot(true);
		p.setShoot(false);
		frames(30);
		assertTrue(e.shields <= 0);
		assertEquals(before + 0.5f, p.secondWeapon.getQuantity(), 0.001f);
	}

	@Test
	public void playerTwosKillCountsForPlayerTwo() {
		world.newGame("twoPlayer", 0);
		world.updatePoints(world.getPlayer(2), 100);
		assertEquals(100, world.getPlayer(2).getScore());
		assertEquals(0, world.getPlayer(1).getScore());
	}

	@Test
	public void levelEndUpgradesLeaveTheFirstWeaponFiringWiderAndFaster() throws Exception {
		world.newGame("Game", 0);
		Player p = world.getPlayer(1);
		// Baseline speed of a bullet copy before any medal, for comparison below.
		float speed = world.getCopyOfBullet(2, p).speed;
		// At this level end both medals are awarded and they change the first weapon: it now fires
		// two bullets, each faster than the baseline.
		tila.checkForMedals(p); // as the level ends
		assertTrue(p.getNewMedals().contains("Quick trigger finger"));
		assertTrue(p.getNewMedals().contains("Acceptable accuracy"));
		Thread.sleep(300); // the weapon recharges first
		assertTrue(p.firstWeapon.Shoot());
		frames(1);
		int shots = 0;
		for (GameEntity e : world.getAll()) {
			if (e.isBullet && ((Bullet) e).getOriginator() == p) {
				assertTrue(e.speed > speed);
				shots++;
			}
		}
		assertEquals(2, shots);
		// Ten shots with no hits withhold the accuracy medal next time; after a Frequency upgrade
		// the weapon is ready again within 600 ms.
		p.howManyFired = 10;
		p.howManyHits = 0;
		tila.checkForMedals(p); // the next level ends with every shot missed
		assertFalse(p.getNewMedals().contains("Acceptable accuracy"));
		p.firstWeapon.upgradeWeapon("Frequency", 500);
		Thread.sleep(600);
		assertTrue(p.firstWeapon.Shoot());
	}

	@Test
	public void shieldlessShipWithABrokenPartMayLiveOn() {
		// Damage is random, so 20 fresh games are tried and the test needs only one where a second
		// shieldless Live leaves the ship Playing.
		int survived = 0;
		for (int j = 0; j < 20; j++) {
			world.newGame("Game", 0);
			Player p = world.getPlayer(1);
			p.shields = 0;
			p.Live(); // the first time something always breaks
			p.shields = 0;
			p.Live();
			if (p.state == "Playing") {
				survived++;
			}
		}
		assertTrue(survived > 0);
	}

	@Test
	public void missileAfterItsDestroyedOwnerEndsQuietly() {
		world.newGame("Game", 0);
		Player p = world.getPlayer(1);
		// No assertion: the test passes if Live on a dead missile whose owner is also dead throws
		// nothing.
		Missile m = new Missile(p, p, world);
		p.setAlive(false);
		m.setAlive(false);
		m.Live();
	}

	@Test
	public void brokenPartLightsItsOwnIndicator() {
		world.newGame("Game", 0);
		Player p = world.getPlayer(1);
		p.shields = 0;
		p.Live();
		// A push in a part's direction stays zero only when that part is broken; its indicator,
		// onPlayer 6 to 9, must then be drawn at animation frame 1, or else hidden at frame 0.
		float[][] directions = { { 1, 0 }, { -1, 0 }, { 0, -1 }, { 0, 1 } }; // blocked by left, right, front, back
		for (int part = 0; part < 4; part++) {
			p.xVector = 0;
			p.yVector = 0;
			p.setDirection(directions[part][0], directions[part][1]);
			boolean broken = p.xVector == 0 && p.yVector == 0;
			Label indicator = p.td.onPlayer.get(6 + part);
			assertEquals(broken, indicator.willBeDrawn);
			assertEquals(broken ? 1 : 0, indicator.animations.get(0).current);
		}
	}

	@Test
	public void targettingLabelFollowsTargetting() {
		world.newGame("Game", 0);
		TacticalDisplay td = world.getPlayer(1).td;
		// onPlayer index 5 is drawn exactly while targetting is on, after each Live.
		td.targetting = true;
		td.Live();
		assertTrue(td.onPlayer.get(5).willBeDrawn);
		td.targetting = false;
		td.Live();
		assertFalse(td.onPlayer.get(5).willBeDrawn);
	}

	@Test
	public void achievementsAreMarkedAndStayAfterRestart() throws Exception {
		// The first check marks "Boot up!" and reports it; the second reports nothing new.
		assertTrue(tila.checkForAchievements().contains("Boot up!"));
		assertTrue(tila.checkForAchievements().isEmpty());
		// A new Gamestate loads the list from element 0 of the saved object array, which shows the
		// mark reached the file.
		Gamestate restarted = new Gamestate(saved.getPath());
		restarted.setAchievements((ArrayList<Achievement>) ((Object[]) Main.load(saved.getPath()))[0]);
		assertTrue(restarted.checkAchievement("Boot up!"));
		assertFalse(restarted.checkAchievement("Reach level 20"));
	}

	@Test
	public void escortComesOnlyOnceUnlocked() {
		Wave escorts = new Wave(new int[] { 15 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 1, 0, 0, world, 1);
		// Enemy type 15 is left out of a wave until "Escort" is unlocked, after which
		// getEnemies(2, 0) gives two.
		assertFalse(world.isEnemyAvailable(15));
		assertTrue(escorts.getEnemies(2, 0).isEmpty());
		world.unLockEnemyType("Escort");
		assertTrue(world.isEnemyAvailable(15));
		assertEquals(2, escorts.getEnemies(2, 0).size());
	}

	@Test
	public void levelTwentyAndTwentyBullseyesGiveTheirAchievements() throws Exception {
		world.newGame("Game", 0);
		// level is private, so reflection sets it to 20.
		Field level = Model.class.getDeclaredField("level");
		level.setAccessible(true);
		level.setInt(world, 20);
		assertTrue(tila.checkForAchievements().contains("Reach level 20"));
		assertTrue(world.isEnemyAvailable(15));
		Player p = world.getPlayer(1);
		Enemy e = world.getEnemies().get(0);
		e.xx = p.xx;
		e.yy = p.yy;
		e.checkCollisions = true;
		e.hasEnteredPlayfield = true;
		// Each pass marks a middle hit and lets the enemy on the player's spot collide; twenty
		// passes earn the bullseye achievement and allow a drone.
		for (int j = 0; j < 20; j++) {
			p.middleShot = true; // as a bullet of p hits the middle
			world.checkAllCollisions();
		}
		assertTrue(tila.checkForAchievements().contains("Attain 20 bullseyes"));
		assertTrue(world.canHaveDrone);
	}

	@Test
	public void explosionsAreHeardOneAfterAnother() throws Exception {
		Music musa = new Music();
		Explosion first = new Explosion();
		Explosion second = new Explosion();
		// The second explosion is queued behind the first and waits until, 100 ms later, Live lets
		// it play.
		musa.getExplosionDelay(first);
		musa.getExplosionDelay(second);
		assertFalse(second.timeIsNow);
		Thread.sleep(100);
		musa.Live();
		assertTrue(second.timeIsNow);
	}
}
