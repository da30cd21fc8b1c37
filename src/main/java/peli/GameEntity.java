/*
 * Base class for players, bullets and enemies. It keeps the entity's atom grid, its shields, a
 * state string and timing based on Sys.getTime. Live recomputes delta from lastTime on each frame
 * and retires a "Destroyed" entity after boom.timeToLive. getAlpha depends on that delta, so Live
 * has to run before getAlpha to get a current value. didItHit and youWereHit handle collisions and
 * shield exchange. Explode and coolDown drive the atom-based explosion from the boom settings.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class GameEntity extends Entity {
	protected int[][] repInt;
	protected String type;
	protected float speed;
	protected int shields;
	private boolean alive = true; // the life of the GameEntity changes to false
									// when it ends animating death
	protected long delta; // between the system time and lastTime
	protected long lastTime;
	protected int explosionDelay;
	protected float xVector;// movement vector used for the players
	protected float yVector;
	protected String state;
	protected long timer; // duration of the fadings
	boolean indestructable = false;
	protected Explosion boom; // the data for explosion animation is collected
								// from this
	public boolean hasEnteredPlayfield = true;
	protected float xUnitVector;
	protected float yUnitVector;
	protected float length;
	protected boolean hasFired;
	protected Model world;// this is a point of reference, the model class which
							// contains this GameEntity
	protected int xsize, ysize, zoomlevel;
	boolean deadlyToPlayer;
	boolean deadlyToEnemies;

	public int getxPlus() {
		return xPlus;
	}

	public int getyPlus() {
		return yPlus;
	}

	boolean isPlayer = false;
	boolean isBullet;// for making a distinction between player and bullet
	boolean pause;
	boolean isHit;
	boolean middleShot = false;// set when a bullet of this entity hits the
								// very middle of its target
	protected int xborder;
	protected int yborder;
	protected int xPlus = 1;
	protected int yPlus = 1;
	public int boomDelayFactor;
	private long thisTime;
	protected int randomSeed;
	protected float explosionRadius;
	boolean increasesPowershots = false; // these add to the powershot counter

	int breakdown = 0;

	/**
	 * Turns each inner list into one row of rep. The outer array is first allocated using the
	 * width of the first row, then each row is replaced by an array of that row's own length. An
	 * empty outer list throws at t.get(0).
	 */
	GameEntity(ArrayList<ArrayList<Atom>> t) {
		this.setAlive(true);
		rep = new Atom[t.size()][t.get(0).size()];
		int p = 0;
		for (ArrayList<Atom> a : t) {
			rep[p] = a.toArray(new Atom[a.size()]);
			p++;
		}
		this.boom = new Explosion();
		isHit = false;

	}

	GameEntity() {
		this.setAlive(true);
		willBeDrawn = true;
		this.boom = new Explosion();
		timer = 5000;
	}

	public void setCoordLimits(int x, int y) {
		xPlus = x;
		yPlus = y;

	}

	/**
	 * The query point is wrapped into the field once, and y below zero wraps only when inTheField
	 * is set. Each atom's absolute position is then compared within one unit on both axes, first
	 * as it is and then wrapped. For example, with xsize 800, x 805 becomes 5, and an atom at
	 * realX 804.5 wraps to 4.5 and matches.
	 */
	public boolean didItHit(float x, float y, boolean inTheField) {
		if (x > xsize) {
			x -= xsize;
		} else if (x < 0) {
			x += xsize;
		}
		if (y > ysize) {
			y -= ysize;
		} else if (y < 0 && inTheField) {
			y += ysize;
		}

		for (Atom a : this.getRep()) {

			float realX = a.x_coord + xx;
			float realY = a.y_coord + yy;
			if (realX - x <= 1 && realX - x >= -1 && realY - y <= 1
					&& realY - y >= -1) {
				return true;
			} else {
				if (realX >= xsize) {
					realX -= xsize;
				}
				if (realY >= ysize) {
					realY -= ysize;
				}
				if (realX < 0) {
					realX += xsize;
				}
				if (realY < 0 && hasEnteredPlayfield) {
					realY += ysize;
				}
				if (realX - x <= 1 && realX - x >= -1 && realY - y <= 1
						&& realY - y >= -1) {
					return true;
				}

			}

		}
		return false;
	}

	public void youWereHit(GameEntity e, boolean firstHit) {

		// apu keeps the attacker's shields from before the subtraction, so both sides of the
		// exchange use the original values. For example, this entity at 30 and e at 50 gives e 20
		// and this -20, which is then clamped to 0.
		int apu = e.shields;
		if (firstHit && shields > 0) {
			e.shields = e.shields - shields;
			shields = shields - apu;
		}
		if (shields < 0) {
			shields = 0;
		}

		isHit = true;
		// A player's damageTaken grows by the attacker's shields from before the hit.
		if (isPlayer) {
			((Player) this).damageTaken = ((Player) this).damageTaken + apu;
		}
		// An enemy below 1000 shields is destroyed by any hit.
		if (type == "Enemy" && shields < 1000) {
			shields = 0;
		}

		if (isBullet) {
			if (type == "Drone") {
				shields = 1000;
				isHit = false;
			}
			// This cast requires the bullet's originator to be a Player. Otherwise a
			// ClassCastException is thrown.
			if (type == "Missile1" || type == "Missile2") {
				shields = 0;
				((Player) ((Bullet) this).originator).hitsWithMissiles++;
			}
			if (this.deadlyToPlayer) {
				shields = 0;
			}
			// String.matches needs the whole type to match, so only a type of exactly "2" counts.
			if (this.type.matches("2")) {
				((Player) ((Bullet) this).originator).hitsWithFirstWeapon++;
			}
			if (this.type.matches("3")) {
				((Player) ((Bullet) this).originator).hitsWithSecondWeapon++;
			}
			// This rule comes after the missile and deadly-to-player rules, so it overrides them
			// and leaves an enemy laser with 10 shields.
			if (type == "Enemy Laser") {
				shields = 10;
			}

			// Once shields reach zero or below, the bullet stops being drawn and
			// collision-checked, and enters the "Destroyed" fade.
			if (shields <= 0) {
				if (increasesPowershots) {
					((Player) ((Bullet) this).originator).howManyHits++;
					((Player) ((Bullet) this).originator).addShot2Amount();
				}
				this.willBeDrawn = false;
				this.checkCollisions = false;
				this.state = "Destroyed";
			}
		}
		// Comparing x positions truncated to int treats a hit in the same column as a middle shot
		// and flags it on the bullet's originator.
		if ((int) e.xx == (int) xx) {
			if (e.isBullet) {
				((Bullet) e).originator.middleShot = true;// the bullet hit the
															// very middle of
															// this entity
			}

		}

	}

	public void setFired() {
		hasFired = true;
	}

	/**
	 * Unpausing shifts lastTime back by the delta stored at the last Live call. For example, if
	 * delta was 400 when paused, the next delta starts again from 400 and leaves out the paused
	 * time. This works only if delta is not recomputed while paused.
	 */
	public void togglePause() {

		if (pause) {
			pause = false;
			lastTime = Sys.getTime() - delta; // this is the trick for pause. To
												// cancel out the uptime used for
												// the pause in the player
												// animations and effects
		} else {
			pause = true;
		}

	}

	/**
	 * The fade uses delta from the last Live call. With timer 5000 and delta 1000, "Fading out"
	 * gives 0.8 and "Fading in" gives 0.2. "Destroyed" fades over boom.timeToLive instead.
	 */
	public float getAlpha() {
		if (state == "Destroyed") {
			return ((float) boom.timeToLive - delta) / boom.timeToLive;
		} else if (state == "Fading out") {
			return ((float) this.timer - delta) / this.timer;
		} else if (state == "Fading in") {
			return 1f - ((float) this.timer - delta) / this.timer;
		}

		return 1;
	}

	/**
	 * Each new random value is drawn per atom, so every atom gets its own scatter speed.
	 */
	public void Explode() {
		Random rand = new Random();
		// Without boom settings, each atom gets a random divisor in [-40, 40) and moves by
		// (coordinate + 1) divided by that divisor.
		if (boom == null) {
			System.out.println("Ou Nou!");
			for (Atom a : this.getRep()) {
				this.explosionRadius = rand.nextFloat() * 80 - 40;
				a.setXVector((a.x_coord + 1) / this.explosionRadius);
				a.setYVector((a.y_coord + 1) / this.explosionRadius);
			}

			return;
		} else {

			for (Atom a : this.getRep()) {
				// Temperature falls with distance from the entity's origin: an atom at (3,4) with
				// temperature 3000 gets 3000 / 5 = 600. An atom at (0,0) divides by zero and the
				// cast gives Integer.MAX_VALUE.
				a.temperature = (int) (boom.temperature * (1 / Math.sqrt(a.x_coord
						* a.x_coord + a.y_coord * a.y_coord)));
				a.setColorToTheTemperature();
				// With randomFactorial 15 and staticFactorial 0.1, the radius lies in [0.01,
				// 9.01). Each atom's vector is its offset times that radius / 50, so atoms farther
				// out fly faster along their own direction.
				this.explosionRadius = (float) (Math.pow(
						rand.nextFloat() * boom.randomFactorial / 5F, 2) + boom.staticFactorial / 10);
				a.setXVector((a.x_coord * explosionRadius / 50));
				a.setYVector((a.y_coord * explosionRadius / 50));
			}
		}

	}

	/**
	 * Lowers temperature by 5 per call only while it is above 6, so a hot atom settles between 2
	 * and 6. The color is refreshed on every call.
	 */
	public void coolDown() {
		for (Atom a : this.getRep()) {
			if (a.temperature > 6) {
				a.temperature = a.temperature - 5;
			}
			a.setColorToTheTemperature();
		}
	}

	public String getState() {
		return this.state;
	}

	public void setState(String s) {
		this.state = s;
	}

	public double getSpeed() {
		return speed;
	}

	public boolean isAlive() {
		return alive;
	}

	public void moveIt() {
		// Players move by their raw vector. Everything else moves along its unit direction scaled
		// by speed.
		if (type == "Player1" || type == "Player2") {
			xx = xx + xVector;
			yy = yy + yVector;
		} else {
			xx = xx + xUnitVector * speed;
			yy = yy + yUnitVector * speed;

		}

	}

	public void Live() {

		if (!this.isAlive()) {
			return;
		}
		delta = Sys.getTime() - lastTime;
		// Turning "Label" into "Destroyed" resets lastTime, so the destruction fade counts from
		// this frame.
		if (this.state == "Label") {
			this.state = "Destroyed";
			this.lastTime = Sys.getTime();
		}
		if (delta > boom.timeToLive && this.state == "Destroyed") {
			this.alive = false;
		}

	}

	public int getShields() {
		return shields;
	}

	public String getType() {
		return this.type;
	}

	public long getTimer() {
		return timer;
	}

	public void setTimer(long l) {
		this.timer = l;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public int getRandomSeed() {
		return randomSeed;
	}

	/**
	 * Bullets are skipped. The early return happens when the entity's margins lie fully inside the
	 * borders. Otherwise atom offsets are wrapped: when b is true, by absolute position against
	 * the borders, and when false, by offsets beyond xPlus or yPlus. Entities that are deadly to
	 * the player are not wrapped vertically in one of the two directions. For example, with
	 * xborder 800, xx 790 and offset 15, the absolute position is 805, so the offset becomes -785
	 * and the atom is drawn at 5.
	 */
	public void checkScreenOverflow(boolean b) {
		if (isBullet) {
			return;
		}
		if (this.xx + this.xPlus < this.xborder && this.xx - this.xPlus > 0
				&& this.yy + this.yPlus < this.yborder && this.yy - this.yPlus > 0) {
			return;
		} else {

			for (Atom a : this.getRep()) {
				if (b) {
					if (a.x_coord + this.xx > this.xborder) {
						a.x_coord -= this.xborder;
					}
					if (a.x_coord + this.xx < 0) {
						a.x_coord += this.xborder;
					}
					if (a.y_coord + this.yy > this.yborder) {
						a.y_coord -= this.yborder;
					}
					if (a.y_coord + this.yy < 0) {
						if (!deadlyToPlayer) {
							a.y_coord += this.yborder;
						}
					}
				} else {
					if (a.x_coord < -xPlus) {
						a.x_coord += this.xborder;
					}
					if (a.x_coord > xPlus) {
						a.x_coord -= this.xborder;
					}
					if (a.y_coord < -yPlus) {
						a.y_coord += this.yborder;
					}
					if (a.y_coord > yPlus) {
						if (!deadlyToPlayer) {
							a.y_coord -= this.yborder;
						}
					}
				}
			}
		}
	}
}
