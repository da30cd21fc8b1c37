/*
 * Loads the game's pictures and fills the Model's tables: letter glyphs, gauge animations, the
 * player ship, bullet, enemy and boss blueprints, explosions, brains and waves, while readButtons
 * fills the View's button pictures. Every picture goes through read, which splits the image into
 * equal-width frames and turns each visible pixel into an Atom with a halved colour. plus then
 * measures a frame's reach from its centre for the coordinate limits. Each enemy blueprint's type
 * is linked to an explosion key registered in explosionBluePrints. An IOException while reading a
 * picture is rethrown unchecked with the picture's name.
 */
package peli;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

//reads the game's pictures from the classpath: each non-transparent pixel becomes an Atom;
//a picture of several frames holds them side by side, all of the same width
public class AssetsReader {

	/**
	 * Each character has its own one-frame picture, read with top-left coordinates and stored in
	 * labelReps under the character plus ".png".
	 */
	private static final String GLYPHS = "abcdefghijklmnopqrstuvwxyz0123456789_";
	private static final String[] BUTTONS = { "title.png", "title2.png", "attack.png", "start1.png",
			"start2.png", "achievements.png", "campaignoptions.png", "help.png", "hiscores.png",
			"1ploptions.png", "2ploptions.png", "campaign.png", "backtomainmenu.png", "smaller.png",
			"bigger.png" };
	private static final String[] GAUGES = { "gauge.png", "shieldgauge.png", "targetting.png",
			"leftthrusters.png", "rightthrusters.png", "frontthrusters.png", "backthrusters.png",
			"firstweapon.png", "engineoutput.png" };
	/**
	 * Frame counts for GAUGES, index by index; every gauge needs an entry here in the same order,
	 * or readAssets reads the wrong number of frames or runs past the end of this array.
	 */
	private static final int[] GAUGE_FRAMES = { 9, 7, 1, 2, 2, 2, 2, 2, 1 };

	public void readAssets(Model world, Labels l) {
		for (char c : GLYPHS.toCharArray()) {
			world.labelReps.put(c + ".png", read(c + ".png", 1, false));
		}
		for (int j = 0; j < GAUGES.length; j++) {
			Animation a = animation(read(GAUGES[j], GAUGE_FRAMES[j], true));
			a.type = 2; // the tactical display picks the frame itself
			world.animations.put(GAUGES[j], a);
		}

		Atom[][] ship = read("player1.png", 3, true); // straight, left, right
		Player p = new Player(world.getXsize() / 2, world.getYsize() * 2 / 3, world, false);
		for (Atom[] frame : ship) {
			p.animations.add(new Animation(frame));
		}
		world.zoo.put("Player1", p);
		// The limits come from the straight frame only.
		world.playerXplus = plus(ship[0], true);
		world.playerYplus = plus(ship[0], false);

		world.bulletBluePrints.add(bullet("1", false, true, 500, 1f, "bullet1.png"));
		world.bulletBluePrints.add(bullet("2", true, false, 500, 3f, "bullet2.png"));
		world.bulletBluePrints.add(bullet("3", true, false, 3000, 4f, "bullet3.png"));
		world.droneRep = read("drone.png", 1, true);

		Explosion small = new Explosion(0.95f, 3000, 1, 15, 0.1f, 10, 30, 1000, 0);
		Explosion big = new Explosion(0.97f, 4000, 2, 20, 0.2f, 12, 40, 1500, 1);
		big.sampleBufferPos = 1;
		// Keys 0 and 1 are the explosion numbers passed to enemy below, which records them per
		// enemy type in entitiesAndExplosions.
		world.explosionBluePrints.put(0, small);
		world.explosionBluePrints.put(1, big);

		// type, picture, shields, points, weapon, explosion, locked
		enemy(world, 1, "enemy1.png", 1000, 30, 1, 0, false);
		enemy(world, 4, "enemy4.png", 2000, 50, 2, 1, false);
		enemy(world, 5, "enemy5.png", 1000, 40, 1, 0, false);
		enemy(world, 15, "enemy15.png", 3000, 100, 4, 1, true); // the Escort
		enemy(world, 100, "enemy100.png", 1000, 30, 1, 0, false); // the campaign's enemy fleet
		// Bosses get their picture as an animation rather than through setRep, and no explosion
		// entry is recorded for their types.
		boss(world, 0, "platform.png");
		boss(world, 2, "powerpoint.png");
		boss(world, 3, "bossweapon.png");

		Brain zigzag = new Brain(new Idea("Move", new float[] { 20, 15 }));
		zigzag.addOrder(new Idea("Move", new float[] { -20, 15 }));
		zigzag.enemyType = 5;
		world.brainBluePrints.add(zigzag);
		Brain stalker = new Brain(new Idea("Move", new float[] { 0, 20 }));
		stalker.addOrder(new Idea("Wait", 500));
		stalker.enemyType = 4;
		world.brainBluePrints.add(stalker);

		// enemies, x and y offsets, parents, min and max level, amount and its increase, skip, Model, type
		world.waves.add(new Wave(new int[] { 1 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 3, 1, 0, world, 1));
		world.waves.add(new Wave(new int[] { 4, 4 }, new int[] { 12 }, new int[] { 0 }, new int[] { 0, 0 }, 2, 0, 0, 0.5f, 0, world, 2));
		world.waves.add(new Wave(new int[] { 5 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 1, 0.5f, 0, world, 1));
		world.waves.add(new Wave(new int[] { 15 }, new int[0], new int[0], new int[] { 0 }, 1, 0, 1, 0.2f, 0, world, 4));
	}

	public void readButtons(View view) {
		for (String name : BUTTONS) {
			view.buttonReps.put(name, read(name, 1, true));
		}
	}

	private Bullet bullet(String type, boolean deadlyToEnemies, boolean deadlyToPlayer, int shields, float speed,
			String picture) {
		Atom[][] rep = read(picture, 1, true);
		Bullet b = new Bullet(type, deadlyToEnemies, deadlyToPlayer, shields, speed, rep, null);
		b.setCoordLimits(plus(rep[0], true), plus(rep[0], false));
		return b;
	}

	private void enemy(Model world, int type, String picture, int shields, int points, int weapon,
			int explosion, boolean locked) {
		Enemy e = new Enemy(0, 0, 0, world, type, false, locked);
		e.setRep(read(picture, 1, true));
		e.setCoordLimits(plus(e.rep[0], true), plus(e.rep[0], false));
		e.shields = shields;
		e.setPoints(points);
		e.weaponType = weapon;
		world.enemyBluePrints.add(e);
		// Keyed by type, so a second enemy of the same type would replace the first one's
		// explosion.
		world.entitiesAndExplosions.put(type, explosion);
	}

	private void boss(Model world, int type, String picture) {
		Enemy e = new Enemy(0, 0, 0, world, type, false, false);
		Atom[][] rep = read(picture, 1, true);
		e.isBoss = true;
		e.addAnimation(animation(rep));
		e.setCoordLimits(plus(rep[0], true), plus(rep[0], false));
		world.enemyBluePrints.add(e);
	}

	// half the width or height of a frame, rounded up
	private int plus(Atom[] frame, boolean x) {
		// A centred frame 9 pixels wide has x from -4 to 4, so 5 is returned; a frame 10 wide has
		// x from -5 to 4 and gives 6.
		float most = 0;
		for (Atom a : frame) {
			most = Math.max(most, Math.abs(x ? a.x_coord : a.y_coord));
		}
		return (int) most + 1;
	}

	private Animation animation(Atom[][] frames) {
		Animation a = new Animation(frames[0]);
		for (int j = 1; j < frames.length; j++) {
			a.addFrame(frames[j]);
		}
		return a;
	}

	// centred: coordinates from the middle of the frame, else from its top left corner
	Atom[][] read(String name, int frames, boolean centred) {
		BufferedImage image;
		// The name is looked up at the classpath root; try-with-resources closes the stream
		// whether or not reading succeeds.
		try (InputStream in = AssetsReader.class.getResourceAsStream("/" + name)) {
			image = ImageIO.read(in);
		} catch (IOException e) {
			throw new UncheckedIOException(name, e);
		}
		// Integer division, so columns past the last whole frame are never read: a picture 20 wide
		// with 3 frames gives frames 6 wide and skips 2 columns.
		int width = image.getWidth() / frames;
		int height = image.getHeight();
		Atom[][] palautus = new Atom[frames][];
		for (int f = 0; f < frames; f++) {
			ArrayList<Atom> atoms = new ArrayList<Atom>();
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = image.getRGB(f * width + x, y);
					// Any non-zero alpha counts as visible, so partly transparent pixels become
					// full atoms.
					if ((argb >>> 24) != 0) {
						// Each 8-bit channel is shifted down one bit into 0 to 127, so it fits a
						// signed byte without turning negative: red 255 becomes 127, 200 becomes
						// 100.
						byte[] color = { (byte) ((argb >> 17) & 127), (byte) ((argb >> 9) & 127),
								(byte) ((argb >> 1) & 127) };
						// With centring, column 0 of a frame 9 wide lands at x = -4; atoms are
						// added row by row, left to right.
						atoms.add(centred ? new Atom(x - width / 2, y - height / 2, 1, color)
								: new Atom(x, y, 1, color));
					}
				}
			}
			palautus[f] = atoms.toArray(new Atom[atoms.size()]);
		}
		return palautus;
	}
}
